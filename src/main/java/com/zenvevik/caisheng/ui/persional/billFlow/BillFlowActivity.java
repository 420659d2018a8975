/*
 * Shows the transaction-record screen: a two-page pager of expense and income fragments linked to
 * a TabLayout, with a separate header view for each page. createContentView inflates the layout
 * and finds the views, and initData then relies on those views to wire the adapter, tabs and page
 * listener. Selecting a page toggles which header is visible. An intent extra "type" equal to
 * 20006 opens the income page first.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

public class BillFlowActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Read from resources when the activity object is constructed. Its length sets the pager's
	 * page count.
	 */
	private final String[] tabTitles = ContextUtils.getStringArray(R.array.bill_flow_tab_titles);
	private View contentView;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	//头部
	private RelativeLayout expenseHeader;
	private RelativeLayout incomeHeader;

	@Override
	protected View createContentView() {
		showToolbar("交易记录", true);
		contentView = View.inflate(this, R.layout.activity_bill_flow, null);
		viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
		tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
		expenseHeader = (RelativeLayout) contentView.findViewById(R.id.rl_expanse_header);
		incomeHeader = (RelativeLayout) contentView.findViewById(R.id.rl_income_header);
		return contentView;
	}


	@Override
	protected void initData() {
		BillFlowFragmentAdaper adaper = new BillFlowFragmentAdaper(getSupportFragmentManager(), tabTitles);
		viewPager.setAdapter(adaper);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(this);//设置滑动监听
		//判断是来自哪儿的跳转
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// Any other type value, or no extras at all, keeps page 0 with the expense header.
			if(bundle.getInt("type")==20006){
				tabLayout.setScrollPosition(1, 0, true);//设置被选中页面
				viewPager.setCurrentItem(1);
				expenseHeader.setVisibility(View.GONE);
				incomeHeader.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initLogics() {

	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		//滑动监听设置头部视图
		switch (position){
			// Positions 0 and 1 match the adapter's expense and income fragments. Any other
			// position leaves both headers unchanged.
			case 0:
				expenseHeader.setVisibility(View.VISIBLE);
				incomeHeader.setVisibility(View.GONE);
				break;
			case 1:
				expenseHeader.setVisibility(View.GONE);
				incomeHeader.setVisibility(View.VISIBLE);
				break;
		}


	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
