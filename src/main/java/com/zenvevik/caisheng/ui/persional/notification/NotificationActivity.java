/*
 * Hosts a two-tab screen: tab 0 for notifications and tab 1 for the user's personal messages,
 * shown in a view pager with two pages. The two text views act as a segmented switch. The selected
 * one gets white text and a select background, the other gray text and a normal background.
 * Switching to the message tab requires a login, both on tap and when the launching intent asks
 * for that tab. initViews must run before setupViewPager, which uses the views it assigns.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zenvevik.caisheng.MyActivity;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.NoScrollViewPager;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

public class NotificationActivity extends MyActivity implements View.OnClickListener {
    private TextView tvNotification, tvMessage;
    private NoScrollViewPager viewPager;
    /**
     * Kept only to read the launch type in setupViewPager.
     */
    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because setupViewPager uses viewPager and the tab views
        // assigned there.
        initViews();

        setupViewPager();
    }

    private void setupViewPager() {
        NotificationFragmentPagerAdapter adapter = new NotificationFragmentPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);

        extras = getIntent().getExtras();
        // Only an intent whose extras carry type 20005 asks for the message tab at start; missing
        // extras or any other type stay on page 0.
        if (extras != null && extras.getInt("type") == 20005) {
            // A logged-out user is sent to the login screen with a toast, and this activity stays
            // on the notification tab underneath.
            if (!MyApplication.isLoggedIn()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                showToast("请登录后查看您的个人消息！");
            } else {
                // 点击消息
                tvMessage.setTextColor(ContextUtils.getColor(R.color.white));
                tvMessage.setBackgroundResource(R.drawable.notifacation_r_select);
                tvNotification.setTextColor(ContextUtils.getColor(R.color.notification_gray));
                tvNotification.setBackgroundResource(R.drawable.notifacation_l_nor);

                // false switches pages without a scroll animation.
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_notification);
        tvNotification = (TextView) findViewById(R.id.tv_notification);
        tvMessage = (TextView) findViewById(R.id.tv_message);

        tvNotification.setOnClickListener(this);
        tvMessage.setOnClickListener(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);

        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.last);
        // The navigation icon click is handled by an ActivityCloseListener given this activity.
        toolbar.setNavigationOnClickListener(new ActivityCloseListener(this));
    }

    /**
     * Needs no logic service, so this override does nothing.
     */
    @Override
    protected void initLogics() {

    }

    @Override
    public void onClick(View v) {
        // Each tab acts only when its page is not already showing, so a repeat tap changes
        // nothing.
        switch (v.getId()) {
            case R.id.tv_notification:
                if (viewPager.getCurrentItem() != 0) {
                    tvNotification.setTextColor(ContextUtils.getColor(R.color.white));
                    tvNotification.setBackgroundResource(R.drawable.notifacation_l_select);
                    tvMessage.setTextColor(ContextUtils.getColor(R.color.notification_gray));
                    tvMessage.setBackgroundResource(R.drawable.notifacation_r_nor);

                    viewPager.setCurrentItem(0, false);
                }
                break;
            case R.id.tv_message:
                if (viewPager.getCurrentItem() != 1) {
                    // Unlike the launch path, a logged-out tap opens login without a toast and
                    // leaves the tab and styles unchanged.
                    if (!MyApplication.isLoggedIn()) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        tvMessage.setTextColor(ContextUtils.getColor(R.color.white));
                        tvMessage.setBackgroundResource(R.drawable.notifacation_r_select);
                        tvNotification.setTextColor(ContextUtils.getColor(R.color.notification_gray));
                        tvNotification.setBackgroundResource(R.drawable.notifacation_l_nor);

                        viewPager.setCurrentItem(1, false);
                    }
                }
                break;
        }
    }
}
