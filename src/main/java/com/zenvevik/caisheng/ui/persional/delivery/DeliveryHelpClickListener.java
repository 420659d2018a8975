/*
 * Opens the common-questions help page: a click starts WebViewActivity with a title and a fixed
 * help URL, passed as extras under the keys "title" and "url".
 */
package com.zenvevik.caisheng.ui.persional.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.common.views.WebViewActivity;

/**
 * 常见问题WebView.
 */
class DeliveryHelpClickListener implements View.OnClickListener {
    final DeliveryActivity activity;

    DeliveryHelpClickListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle args = new Bundle();
        args.putString("title", "常见问题");
        args.putString("url", "http://www.shop.example/content/help/problem.html");
        intent.putExtras(args);
        activity.startActivity(intent);
    }
}
