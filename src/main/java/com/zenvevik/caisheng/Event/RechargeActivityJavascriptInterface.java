/*
 * Exposes forwardRecharge to scripts in a WebView page and, depending on
 * MyApplication.isLoggedIn(), opens either the recharge screen or the login screen.
 */
package com.zenvevik.caisheng.Event;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;
import com.zenvevik.caisheng.ui.orders.TransactionRechargeActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;

public class RechargeActivityJavascriptInterface {

    /**
     * The hosting activity, used both as the Intent context and to start or finish screens.
     */
    private final ActivitiesWebViewActivity rechargeActivityWebViewActivity;

    public RechargeActivityJavascriptInterface(ActivitiesWebViewActivity rechargeActivityWebViewActivity) {
        this.rechargeActivityWebViewActivity = rechargeActivityWebViewActivity;
    }

    /**
     * The annotation is what lets page JavaScript call this method; the login state is read again
     * on every call.
     */
    @JavascriptInterface
    public void forwardRecharge() {
        if (MyApplication.isLoggedIn()) {
            Intent intent = new Intent(rechargeActivityWebViewActivity, TransactionRechargeActivity.class);
            rechargeActivityWebViewActivity.startActivity(intent);
            // Only this branch finishes the web page; in the login branch it stays on the back
            // stack under the login screen.
            rechargeActivityWebViewActivity.finish();
        } else {
            Intent intent = new Intent(rechargeActivityWebViewActivity, LoginActivity.class);
            rechargeActivityWebViewActivity.startActivity(intent);
        }
    }
}
