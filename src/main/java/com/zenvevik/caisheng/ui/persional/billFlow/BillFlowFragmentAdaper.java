/*
 * Supplies the bill-flow pager with an expense fragment at position 0 and an income fragment at
 * position 1. The page count and tab titles both come from the titles array passed in.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvevik.caisheng.common.views.LoadingViewFragment;

public class BillFlowFragmentAdaper extends FragmentStatePagerAdapter {

	private final String[] titles;

	public BillFlowFragmentAdaper(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;

	}

	@Override
	public Fragment getItem(int position) {
		LoadingViewFragment fragment = null;
		// Each call creates a new fragment, and only positions 0 and 1 yield one.
		switch (position) {
		case 0:
			fragment=new ExpenseFragment();
			break;
		case 1:
			fragment=new IncomeFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
