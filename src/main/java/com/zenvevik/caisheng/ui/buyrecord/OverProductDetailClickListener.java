/*
 * Opens ProductDetailActivity for the record last bound to a BuyRecordOverHolder, passing only its
 * periodId under "period_id".
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class OverProductDetailClickListener implements View.OnClickListener {
    final BuyRecordOverHolder holder;

    OverProductDetailClickListener(BuyRecordOverHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id is read from the holder at tap time, so it follows whichever record the row was
        // last bound to.
        bundle.putInt("period_id", holder.entity.periodId);
        intent.putExtras(bundle);
        holder.context.startActivity(intent);
    }
}
