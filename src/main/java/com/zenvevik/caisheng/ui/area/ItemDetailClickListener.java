/*
 * Opens the product detail screen, passing the bound product's newest period id under "period_id".
 * holder.product is read at tap time, so the screen follows whatever product the holder is bound
 * to at that moment.
 */
package com.zenvevik.caisheng.ui.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class ItemDetailClickListener implements View.OnClickListener {
    final ProductGridAdapter.ItemViewHolder holder;

    ItemDetailClickListener(ProductGridAdapter.ItemViewHolder itemViewHolder) {
        holder = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        int periodId = holder.product.newestPeriodId;
        Intent intent = new Intent(holder.adapter.context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("period_id", periodId);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
