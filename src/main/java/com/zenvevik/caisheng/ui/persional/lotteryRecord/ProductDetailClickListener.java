/*
 * Opens the product detail screen for a lottery record row. On click it reads the holder's current
 * item and passes only its period id as the "period_id" extra, then starts the activity from the
 * adapter's context.
 */
package com.zenvevik.caisheng.ui.persional.lotteryRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class ProductDetailClickListener implements View.OnClickListener {
    final LotteryRecordBaseAdapter.ViewHolder viewHolder;

    ProductDetailClickListener(LotteryRecordBaseAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(viewHolder.adapter.context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("period_id", viewHolder.item.periodId);
        intent.putExtras(bundle);
        viewHolder.adapter.context.startActivity(intent);
    }
}
