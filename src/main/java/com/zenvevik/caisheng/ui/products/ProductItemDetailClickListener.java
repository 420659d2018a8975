/*
 * Opens ProductDetailActivity for a tapped product row, passing the row's newest period id.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class ProductItemDetailClickListener implements View.OnClickListener {
    final ProductListItemAdapter.ProductListItemHolder holder;

    ProductItemDetailClickListener(ProductListItemAdapter.ProductListItemHolder holder){
        this.holder=holder;
    }

    public void onClick(View v) {
        Intent intent = new Intent(holder.outer.context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        Log.d("period_id",holder.entity.newestPeriodId+"商品的");
        // Read at click time from holder.entity, so the detail matches the row's current binding;
        // the activity receives it as period_id.
        bundle.putInt("period_id", holder.entity.newestPeriodId);
        intent.putExtras(bundle);
        holder.outer.context.startActivity(intent);
    }
}
