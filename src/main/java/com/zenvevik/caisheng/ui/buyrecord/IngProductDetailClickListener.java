/*
 * Opens ProductDetailActivity for the record last bound to a BuyRecordIngHolder, passing only its
 * periodId under "period_id".
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class IngProductDetailClickListener implements View.OnClickListener {
    final BuyRecordIngHolder holder;

    IngProductDetailClickListener(BuyRecordIngHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets the period id, not the order item id that the number screen
        // receives.
        bundle.putInt("period_id", holder.entity.periodId);
        intent.putExtras(bundle);
        holder.context.startActivity(intent);
    }
}
