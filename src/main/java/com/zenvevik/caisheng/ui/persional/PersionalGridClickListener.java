/*
 * Turns a tap on one cell of the personal grid into the launch of the matching screen. The cell's
 * position selects the target, and the context of the cell's adapter starts it. In store mode, a
 * tap on position 0 opens the service page and taps on other positions do nothing. Otherwise, when
 * nobody is logged in, a tap on any position except 9 and 10 opens the login screen. When that
 * check passes, a screen is opened for each position from 0 to 10, and some of these screens get
 * the current user's data as extras.
 */
package com.zenvevik.caisheng.ui.persional;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.common.views.WebViewActivity;
import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;
import com.zenvevik.caisheng.ui.orders.TransactionRechargeActivity;
import com.zenvevik.caisheng.ui.persional.address.AddressActivity;
import com.zenvevik.caisheng.ui.persional.billFlow.BillFlowActivity;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordActivity;
import com.zenvevik.caisheng.ui.persional.delivery.DeliveryActivity;
import com.zenvevik.caisheng.ui.persional.lotteryRecord.LotteryRecordActivity;
import com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.ui.persional.user.PersionalMobileChangeActivity;
import com.zenvevik.caisheng.ui.persional.user.RegisterActivity;
import com.zenvevik.caisheng.ui.share.ShareRecordActivity;

/**
 * Opens the screen for one grid cell, chosen by gridItem.position. Every branch starts
 * it from the context of gridItem.adapter.
 */
class PersionalGridClickListener implements View.OnClickListener {

	/**
	 * Holds the cell this listener serves. Each click reads its position and its adapter's
	 * context, so one listener serves exactly one cell.
	 */
	final PersionalGridAdaper.PersionalGridItem gridItem;
	PersionalGridClickListener(PersionalGridAdaper.PersionalGridItem item) {
		gridItem = item;
	}
	@Override
	public void onClick(View v) {
		// The store-mode check runs before the login check, so in store mode the service page
		// opens even when no user is logged in.
		if(AppPrefs.isStore()) {
			// In this mode only the first item is active and opens the service page
			switch (gridItem.position) {
				// Uses the same title and page as position 10 in the normal branch.
				case 0:
					Intent intent = new Intent(gridItem.adapter.context, WebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "客服中心");
					bundle.putString("url", "http://www.shop.example/content/help/service.html");
					intent.putExtras(bundle);
					gridItem.adapter.context.startActivity(intent);
					break;
			}
		} else if(gridItem.position!=9 && gridItem.position!=10 && !MyApplication.isLoggedIn()) {
			// Items 9 and 10 are reachable without login; all others go to the login screen first
			gridItem.adapter.context.startActivity(new Intent(gridItem.adapter.context, LoginActivity.class));
		} else {
			// A position outside 0 to 10 matches no case here, so the tap does nothing.
			switch (gridItem.position) {
				case 0:
					gridItem.adapter.context.startActivity(new Intent(gridItem.adapter.context, BuyRecordActivity.class));
					break;

				case 1:
					gridItem.adapter.context.startActivity(new Intent(gridItem.adapter.context, LotteryRecordActivity.class));
					break;

				case 2:
					Intent intent = new Intent(gridItem.adapter.context, ShareRecordActivity.class);
					Bundle bundle = new Bundle();
					// This branch runs only after isLoggedIn() returned true. The id, nickname and
					// avatar are read from the current user at click time and passed to the
					// share-record screen.
					bundle.putInt("user_id", MyApplication.getCurrentUser().id);
					bundle.putString("nickname", MyApplication.getCurrentUser().nickname);
					bundle.putString("avatar", MyApplication.getCurrentUser().avatar);
					intent.putExtras(bundle);
					gridItem.adapter.context.startActivity(intent);
					break;

				case 3:
					gridItem.adapter.context.startActivity(new Intent(gridItem.adapter.context, TransactionRechargeActivity.class));
					break;

				case 4:
					Intent intentBillFlow = new Intent(gridItem.adapter.context, BillFlowActivity.class);
					gridItem.adapter.context.startActivity(intentBillFlow);
					break;

				case 5:
					gridItem.adapter.context.startActivity(new Intent(gridItem.adapter.context, RedPacketsActivity.class));
					break;

				case 6:
					gridItem.adapter.context.startActivity(new Intent(gridItem.adapter.context, DeliveryActivity.class));
					break;

				case 7:
					gridItem.adapter.context.startActivity(new Intent(gridItem.adapter.context, AddressActivity.class));
				break;

				case 8:
					// TextUtils.isEmpty treats a null number and an empty number alike. With no
					// number, the register screen is opened to bind one, and it gets a title, the
					// user id and type 30003. With a number, the mobile-change screen is opened
					// instead.
					if(TextUtils.isEmpty(MyApplication.getCurrentUser().mobileNum)) {
						Intent intentBind = new Intent(gridItem.adapter.context, RegisterActivity.class);
						Bundle bundleData = new Bundle();
						bundleData.putString("title", "绑定手机号");
						bundleData.putInt("id", MyApplication.getCurrentUser().id);
						bundleData.putInt("type", 30003);
						intentBind.putExtras(bundleData);
						gridItem.adapter.context.startActivity(intentBind);
					} else {
						gridItem.adapter.context.startActivity(new Intent(gridItem.adapter.context, PersionalMobileChangeActivity.class));
					}
				break;

				case 9:
					// This position is exempt from the login check, so it reads no user data. Only
					// the title and page are passed to the activities web view.
					Intent intent9 = new Intent(gridItem.adapter.context, ActivitiesWebViewActivity.class);
					Bundle bundle9 = new Bundle();
					bundle9.putString("title", "新手指引");
					bundle9.putString("url", "http://www.shop.example/content/activity/page13.html");
					intent9.putExtras(bundle9);
					gridItem.adapter.context.startActivity(intent9);
					break;

				case 10:
					// This position is also exempt from the login check. It opens the plain web
					// view, with the same service page as store mode.
					Intent intent10 = new Intent(gridItem.adapter.context, WebViewActivity.class);
					Bundle bundle10 = new Bundle();
					bundle10.putString("title", "客服中心");
					bundle10.putString("url", "http://www.shop.example/content/help/service.html");
					intent10.putExtras(bundle10);
					gridItem.adapter.context.startActivity(intent10);
					break;
			}
		}
	}
}
