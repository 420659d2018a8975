/*
 * Opens ProductDetailActivity for the period shown in a history row, passing its periodId under
 * "period_id". It reads the holder's entity only when clicked, so it follows the row's current
 * binding.
 */
package com.zenvevik.caisheng.ui.historyLottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class PeriodClickListener implements View.OnClickListener {
    final HistoryLotteryListAdapter.ViewHolder holder;

    PeriodClickListener(HistoryLotteryListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be able to start activities.
        Intent intent = new Intent(holder.adapter.context, ProductDetailActivity
                .class);
        Bundle bundle = new Bundle();
        bundle.putInt("period_id", holder.entity.periodId);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
