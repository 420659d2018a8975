/*
 * Hosts the red envelope screen: a toolbar with a customer service icon above a TabLayout and a
 * ViewPager whose pages come from RedPacketsFragmentAdapter. createContentView inflates the layout
 * and caches the pager and tabs, and initData then wires them together. Tapping the icon opens
 * WebViewActivity on a help page.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.WebViewActivity;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

public class RedPacketsActivity extends ToolbarActivity implements View.OnClickListener {
    private View contentView;
    /**
     * Read when the activity object is constructed; its length sets the page count and its order
     * sets the tab labels.
     */
    private final String[] tabTitles = ContextUtils.getStringArray(R.array.red_packets_tab_titles);
    private TabLayout tabLayout;
    private ViewPager viewPager;

    //联系客服
    private ImageView customerServiceIcon;

    @Override
    protected View createContentView() {
        showToolbar("我的红包", true);
        //把客服icon的位置调为可见,调用共同的点击事件
        customerServiceIcon = findProblemIcon();
        customerServiceIcon.setVisibility(View.VISIBLE);
        customerServiceIcon.setOnClickListener(this);
        // Inflated without a parent; the returned view is handed back to ToolbarActivity as the
        // content.
        contentView = View.inflate(this, R.layout.activity_red_packets, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        return contentView;
    }

    @Override
    protected void initData() {
        RedPacketsFragmentAdapter adapter = new RedPacketsFragmentAdapter(getSupportFragmentManager(), tabTitles);
        // The adapter must be set before setupWithViewPager, because TabLayout builds its tabs
        // from the pager's current adapter and its page titles.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void initLogics() {

    }

    /**
     * 点击客服icon的监听事件
     *
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        // Only the customer service icon is registered with this listener, so any other view falls
        // through with no action.
        if (v == customerServiceIcon) {
            Intent intent = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "客服中心");
            bundle.putString("url", "http://www.redpackets.example/content/help/service.html");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
