/*
 * Opens ProductDetailActivity for the cart item bound to a row. It passes that item's period id
 * under "period_id" and launches through the adapter's context.
 */
package com.zenvevik.caisheng.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class ProductDetailClickListener implements View.OnClickListener{
    final CartListAdapter.CartItemHolder holder;


    ProductDetailClickListener(CartListAdapter.CartItemHolder itemHolder) {

        holder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        // The item is read from the holder at click time, so a holder rebound to another row opens
        // whichever item it currently shows.
        Intent intent = new Intent(holder.getAdapter().context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("period_id", holder.cartItem.getPeriodId());
        intent.putExtras(bundle);
        holder.getAdapter().context.startActivity(intent);
    }
}
