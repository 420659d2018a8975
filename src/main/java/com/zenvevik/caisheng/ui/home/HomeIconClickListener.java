/*
 * Handles a tap on one home icon according to its grid position, choosing between two icon layouts
 * by the stored price step length. When the step length is not 1, positions 0 to 4 are new-user
 * page, area, recharge, share records and FAQ. When it is 1, positions 0 to 3 are the same without
 * the area entry. Actions outside the free positions first need a logged-in user; otherwise the
 * login screen opens and the tap goes no further. Web pages are opened with url and title extras,
 * and the new-user page URL carries the app's version name.
 */
package com.zenvevik.caisheng.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvirel.common.utils.AppUtils;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.common.views.WebViewActivity;
import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;
import com.zenvevik.caisheng.ui.area.AreaActivity;
import com.zenvevik.caisheng.ui.orders.TransactionRechargeActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.ui.share.AllShareRecordActivity;

class HomeIconClickListener implements View.OnClickListener {

    /**
     * The icon this listener belongs to; its position picks the action, and its adapter's context
     * starts every activity.
     */
    final HomeIconGridAdaper.HomeIconItem item;

    HomeIconClickListener(HomeIconGridAdaper.HomeIconItem homeIconItem) {
        item = homeIconItem;
    }

    @Override
    public void onClick(View view) {
        // A step length other than 1 selects the five-entry layout, which has the area screen at
        // position 1.
        if (AppPrefs.getPriceStepLength() != 1) {
            // Positions 0, 1, 3 and 4 open without login; position 2 (recharge) and any position
            // outside 0 to 4 need login, and a position outside that range then matches no case
            // and does nothing.
            if (item.position == 0 || item.position == 1 || item.position == 3 ||
                    item.position == 4) {
            } else if (!MyApplication.isLoggedIn()) {
                //跳转到登录页面
                Intent loginIntent = new Intent(item.adapter.context, LoginActivity.class);
                item.adapter.context.startActivity(loginIntent);
                // Returning here leaves the tapped action undone, so the user must tap again after
                // logging in.
                return;
            }
            Intent intent;
            Bundle bundle;
            switch (item.position) {
                case 0: {
                    //跳转到新人特权
                    intent = new Intent(item.adapter.context ,
                            ActivitiesWebViewActivity.class);
                    bundle = new Bundle();
                    // The new-user page gets the app's version name as its version query value.
                    String url = "http://www.shop.example/content/activity/page12.html?version=" +
                            AppUtils.getVersionName(item.adapter.context);
                    bundle.putString("url", url);
                    bundle.putString("title", "新人特权");
                    intent.putExtras(bundle);
                    item.adapter.context.startActivity(intent);
                    break;
                }
                case 1: {
                    bundle = new Bundle();
                    intent = new Intent(item.adapter.context , AreaActivity.class);
                    // The area screen receives the current step length under the key type, which
                    // on this branch is never 1.
                    bundle.putInt("type", AppPrefs.getPriceStepLength());
                    intent.putExtras(bundle);
                    item.adapter.context.startActivity(intent);
                    break;
                }
                case 2: {
                    item.adapter.context.startActivity(new Intent(item.adapter.context ,
                            TransactionRechargeActivity.class));
                    break;
                }
                case 3: {
                    //跳转到晒单分享
                    intent = new Intent(item.adapter.context , AllShareRecordActivity.class);
                    // An empty bundle is attached, so the share records screen gets no extras.
                    bundle = new Bundle();
                    intent.putExtras(bundle);
                    item.adapter.context.startActivity(intent);
                    break;
                }
                case 4:
                    //跳转到常见问题页面
                    intent = new Intent(item.adapter.context , WebViewActivity.class);
                    bundle = new Bundle();
                    bundle.putString("title", "常见问题");
                    bundle.putString("url","http://www.shop.example/content/help/service.html");
                    intent.putExtras(bundle);
                    item.adapter.context.startActivity(intent);
                    break;
            }
        } else {
            // With step length 1 the area entry is absent and later positions shift down by one:
            // recharge moves to 1 and needs login, while 0, 2 and 3 open freely.
            if (item.position == 0 || item.position == 2 || item.position == 3) {
            } else if (!MyApplication.isLoggedIn()) {
                //跳转到登录页面
                Intent loginIntent = new Intent(item.adapter.context, LoginActivity.class);
                item.adapter.context.startActivity(loginIntent);
                return;
            }
            Intent intent = null;
            Bundle bundle = null;
            switch (item.position) {
                case 0:
                    //跳转到新人特权
                    intent = new Intent(item.adapter.context , ActivitiesWebViewActivity.class);
                    bundle = new Bundle();
                    String url = "http://www.shop.example/content/activity/page12.html?version=" +
                            AppUtils.getVersionName(item.adapter.context);
                    bundle.putString("url", url);
                    bundle.putString("title", "新人特权");
                    intent.putExtras(bundle);
                    item.adapter.context.startActivity(intent);
                    break;
                case 1:
                    //跳转到充值页面
                     item.adapter.context.startActivity(new Intent(item.adapter.context ,
                            TransactionRechargeActivity.class));
                    break;
                case 2:
                    //跳转到晒单分享
                    intent = new Intent(item.adapter.context , AllShareRecordActivity.class);
                    bundle = new Bundle();
                    intent.putExtras(bundle);
                    item.adapter.context.startActivity(intent);
                    break;
                case 3:
                    //跳转到常见问题页面
                    intent = new Intent(item.adapter.context , WebViewActivity.class);
                    bundle = new Bundle();
                    bundle.putString("title", "常见问题");
                    bundle.putString("url", "http://www.shop.example/content/help/service.html");
                    intent.putExtras(bundle);
                    item.adapter.context.startActivity(intent);
                    break;
            }
        }
    }
}
