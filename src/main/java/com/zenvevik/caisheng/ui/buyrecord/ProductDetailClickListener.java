/*
 * Opens ProductDetailActivity for the record last bound to a BuyRecordCountDownHolder, passing
 * only its periodId under "period_id".
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class ProductDetailClickListener implements View.OnClickListener {
    final BuyRecordCountDownHolder owner;

    ProductDetailClickListener(BuyRecordCountDownHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // owner.entity is read when clicked, so the row must have been bound before the tap. The
        // id then matches the record it shows.
        bundle.putInt("period_id", owner.entity.periodId);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
