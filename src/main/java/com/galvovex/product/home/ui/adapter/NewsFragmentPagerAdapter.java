/*
 * Pages a list of titled fragments. Each fragment is added to the FragmentManager without a
 * container, and its root view is placed into the pager directly. instantiateItem adds a fragment
 * on first use and records it in addedFragments. updateData removes recorded fragments missing
 * from the new list, swaps in the new lists and notifies the pager. Because getItemPosition
 * returns POSITION_NONE, every data change makes the pager destroy and re-create all pages.
 */
package com.galvovex.product.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.product.R;
import com.galvovex.product.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPagerAdapter extends PagerAdapter implements NiceTabLayout.TabIconProvider {

    /**
     * The fragment most recently returned by getFragment.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    // The fragments this pager has added to the FragmentManager, so updateData can remove the
    // ones the new list no longer holds (callers clear and refill the list they passed in).
    private List<Fragment> addedFragments = new ArrayList<>();

    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the fragment's root view, which instantiateItem returns.
        return view == object;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getPageIconResId(int i) {
        // Every tab gets the same icon.
        return R.drawable.icon;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached here. The fragment stays added until updateData removes it.
        if (container != null && object != null) {
            try {
                container.removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getFragment(position);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The fragment is added with its class name as tag and no container id.
            // executePendingTransactions runs the add at once, so the fragment's view exists
            // before the check below.
            ft.add(fragment, fragment.getClass().getName());
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            addedFragments.add(fragment);
        }

        // A view that already has a parent is not added a second time.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }

        return fragment.getView();
    }

    public Fragment getFragment(int position) {
        currentFragment = fragments.get(position);
        return currentFragment;
    }

    public void updateData(List<Fragment> fragments, List<String> titles) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment old : addedFragments) {
            // A recorded fragment is removed only if it is still added and absent from the new
            // list. A fragment in both lists stays added, and retainAll keeps its record.
            if (old.isAdded() && !fragments.contains(old)) {
                ft.remove(old);
            }
        }
        addedFragments.retainAll(fragments);
        ft.commitAllowingStateLoss();
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }
}
