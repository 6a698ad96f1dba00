/*
 * Pages a ViewPager through a fixed list of fragments, using each fragment's view as the page
 * object. It also gives NiceTabLayout a title per page and the same icon for every page. To show a
 * page, instantiateItem adds the fragment to the FragmentManager if needed and runs the
 * transaction at once so its view exists. It then attaches that view to the container. destroyItem
 * only detaches the view, so the fragment stays added for the next time the page appears.
 */
package com.galvovex.product.question.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.product.R;
import com.galvovex.product.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;

public class QuestionFragmentPagerAdapter extends PagerAdapter implements NiceTabLayout.TabIconProvider {
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public QuestionFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getPageIconResId(int position) {
        return R.drawable.icon;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page objects are the fragment views themselves, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as removed after a data
        // change and create them all again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getFragment(position);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            // The fragment is added with no container id and tagged with its class name, so its
            // view is placed by hand below instead of by the transaction.
            ft.add(fragment, fragment.getClass().getName());
            ft.commitAllowingStateLoss();
            // Running pending transactions now lets the fragment create its view before the check
            // below.
            this.fragmentManager.executePendingTransactions();
        }
        // Attaches the view only if it has no parent, since adding a view that already has one
        // throws.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    public Fragment getFragment(int position) {
        // Also records the last requested fragment in currentFragment.
        this.currentFragment = this.fragments.get(position);
        return this.currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
