/*
 * Starts the fly-to-cart animation for a product row when its add-to-cart button is tapped.
 */
package com.zenvevik.caisheng.ui.products;

import android.view.View;

class AddToCartClickListener implements View.OnClickListener {
    final ProductListItemAdapter.ProductListItemHolder holder;

    AddToCartClickListener(ProductListItemAdapter.ProductListItemHolder holder){
        this.holder=holder;
    }

    public void onClick(View v) {
        // Fills holder.location with the cover's window position, which is where the flight
        // starts.
        holder.coverView.getLocationInWindow(holder.location);
        holder.drawable = holder.coverView.getDrawable();
        holder.animateToCart(holder.drawable, holder.location);
    }
}
