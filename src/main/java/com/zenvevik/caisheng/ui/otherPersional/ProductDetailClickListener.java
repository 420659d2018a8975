/*
 * Opens the product detail activity for a tapped lottery-record row, passing only the period id of
 * the entity its holder has at the time of the tap.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class ProductDetailClickListener implements View.OnClickListener {



    final LotteryRecordAdapter.LotteryRecordViewHolder holder;

    ProductDetailClickListener(LotteryRecordAdapter.LotteryRecordViewHolder holder){

        this.holder = holder;



    }
    @Override
    public void onClick(View v) {
        // The adapter's context also starts the activity.
        Intent intent = new Intent(holder.adapter.context,
                ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // Read at click time, so a recycled row opens the record it currently shows.
        bundle.putInt("period_id",holder.entity.periodId);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);

    }
}
