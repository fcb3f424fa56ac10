/*
 * Shows the caller's fragments as ViewPager pages, one page per list entry in list order. The list
 * is kept by reference, so the pager sees later edits to it once the adapter is refreshed.
 */
package com.erp.wine.repairs.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以给定的 Fragment 列表作为 ViewPager 的页面
 */
public class NDFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentsList;

	public NDFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// position runs from 0 to getCount() - 1, so it indexes the list directly.
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
