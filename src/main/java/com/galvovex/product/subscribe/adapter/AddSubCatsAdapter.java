/*
 * Pages a list of subscription-category fragments inside a ViewPager, using each fragment's own
 * view as the page. instantiateItem adds the fragment to the FragmentManager without a container,
 * runs the transaction at once, and then attaches the fragment's view to the pager container.
 * destroyItem only detaches that view. setFragments swaps the list, and because getItemPosition
 * always answers POSITION_NONE, the pager rebuilds every page.
 */
package com.galvovex.product.subscribe.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.product.subscribe.ui.AddSubsCatFragment;

import java.util.ArrayList;
import java.util.List;

public class AddSubCatsAdapter extends PagerAdapter {

	private List<AddSubsCatFragment> fragments = new ArrayList<>();
	private FragmentManager fragmentManager;
	private AddSubsCatFragment currentFragment;

	public AddSubCatsAdapter(FragmentManager fragmentManager,
			List<AddSubsCatFragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// getFragment also records the fragment it returns in currentFragment.
		AddSubsCatFragment fragment = getFragment(position);
		if (!fragment.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(fragment, fragment.getClass().getName());
			ft.commitAllowingStateLoss();
			// Executing pending transactions immediately lets the fragment create its view before
			// the checks below read getView().
			fragmentManager.executePendingTransactions();
		}

		// A view that already has a parent is still attached from an earlier call, and
		// ViewGroup.addView would throw if it were added again.
		if (fragment.getView() != null
				&& fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}
		return fragment.getView();
	}

	public AddSubsCatFragment getFragment(int position) {
		currentFragment = fragments.get(position);
		return currentFragment;
	}

	public void setFragments(List<AddSubsCatFragment> fragments) {
		this.fragments = fragments;
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
