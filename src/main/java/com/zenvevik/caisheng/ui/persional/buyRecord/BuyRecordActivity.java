/*
 * Builds the tabbed buy-record screen. createContentView inflates the layout, looks up the
 * ViewPager and TabLayout and sets the toolbar title. initData then gives the pager an adapter
 * built from the tab title array and binds the tabs to it, so tapping a tab switches the page and
 * swiping moves the tab. initData uses the views found in createContentView, so createContentView
 * has to run first.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

public class BuyRecordActivity extends ToolbarActivity {
    private View contentView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
 /**
  * The length of this array sets the page count, because the pager adapter's getCount returns it.
  */
 private final String[] tabTitles = ContextUtils.getStringArray(R.array.period_record_tab_titles);

    @Override
    protected View createContentView() {
        contentView = View.inflate(this, R.layout.activity_period_record,null);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        showToolbar("夺宝记录", true);

        return contentView;
    }

    @Override
    protected void initData() {

        BuyRecordFragmentPagerAdapter adapter = new BuyRecordFragmentPagerAdapter(getSupportFragmentManager(), tabTitles);

	     // 给ViewPager添加适配器，对子页面进行管理
	     viewPager.setAdapter(adapter);

	    // 通过ViewPager 绑定 TabLayout ，从而通过TabLayout可以控制ViewPager的切换
	     tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Nothing is set up here; each page fetches its own presenter in its own initLogics.
     */
    @Override
    protected void initLogics() {

    }
}
