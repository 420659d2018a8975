/*
 * Opens the product detail screen for the lottery row a holder currently shows, passing the
 * entity's period id under the key period_id and starting it from the adapter's context.
 */
package com.zenvevik.caisheng.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class HomeLotteryItemClickListener implements View.OnClickListener {

    final HomeLotteryAdapter.HomeLotteryItemHolder holder;

    HomeLotteryItemClickListener(HomeLotteryAdapter.HomeLotteryItemHolder homeLotteryItemHolder) {
        holder = homeLotteryItemHolder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.owner.context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The entity is read at tap time, so a recycled row opens the period bound to it last.
        bundle.putInt("period_id", holder.entity.periodId);
        intent.putExtras(bundle);
        holder.owner.context.startActivity(intent);
    }
}
