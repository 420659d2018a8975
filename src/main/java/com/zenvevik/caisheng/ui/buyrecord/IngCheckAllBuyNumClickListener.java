/*
 * Opens CheckAllBuyNumActivity for the record last bound to a BuyRecordIngHolder. It passes the
 * order item id, period code and title under "order_item_id", "period_code" and "title".
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.checkNumbers.CheckAllBuyNumActivity;

class IngCheckAllBuyNumClickListener implements View.OnClickListener {
    final BuyRecordIngHolder holder;

    IngCheckAllBuyNumClickListener(BuyRecordIngHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // holder.entity is looked up only when clicked, so the extras always match the row's
        // current record.
        Intent intent = new Intent(holder.context, CheckAllBuyNumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("order_item_id", holder.entity.orderItemId);
        bundle.putInt("period_code", holder.entity.periodCode);
        bundle.putString("title", holder.entity.productTitle);
        intent.putExtras(bundle);
        holder.context.startActivity(intent);
    }
}
