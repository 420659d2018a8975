/*
 * Opens ProductDetailActivity from a ShareDetailActivity, passing the award's periodId under
 * "period_id". The event is fixed at construction, so a listener always opens the award of the
 * event it was created with, whatever is shown later.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.Event.UserShareDetailEvent;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class ShareDetailProductClickListener implements View.OnClickListener {
    final ShareDetailActivity activity;
    final UserShareDetailEvent event;

    ShareDetailProductClickListener(ShareDetailActivity activity, UserShareDetailEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("period_id", event.award.periodId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
