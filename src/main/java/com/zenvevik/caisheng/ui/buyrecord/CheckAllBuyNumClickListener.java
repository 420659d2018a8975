/*
 * Opens CheckAllBuyNumActivity for the record last bound to a BuyRecordCountDownHolder. It passes
 * the order item id, period code and title under "order_item_id", "period_code" and "title".
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.checkNumbers.CheckAllBuyNumActivity;

class CheckAllBuyNumClickListener implements View.OnClickListener {
    final BuyRecordCountDownHolder owner;

    CheckAllBuyNumClickListener(BuyRecordCountDownHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // owner.entity is read at click time, so the holder must have been bound before the tap.
        Intent intent = new Intent(owner.context, CheckAllBuyNumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("order_item_id", owner.entity.orderItemId);
        bundle.putInt("period_code", owner.entity.periodCode);
        bundle.putString("title", owner.entity.productTitle);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
