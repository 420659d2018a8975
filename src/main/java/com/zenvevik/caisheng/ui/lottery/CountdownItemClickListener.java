/*
 * Opens the product detail screen for a tapped countdown row, putting the row's period id in the
 * extras under "period_id" and starting it from the adapter's context.
 */
package com.zenvevik.caisheng.ui.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class CountdownItemClickListener implements View.OnClickListener {
    final LotteryListAdapter.CountdownItemHolder holder;

    CountdownItemClickListener(LotteryListAdapter.CountdownItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.owner.context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The entity is read at click time, so a reused row opens whichever entity was bound to it
        // most recently.
        bundle.putInt("period_id", holder.entity.periodId);
        intent.putExtras(bundle);
        holder.owner.context.startActivity(intent);
    }
}
