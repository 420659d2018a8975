/*
 * Handles a tap on a grid cell's add-to-cart icon by saving the cover image's window position and
 * drawable on the holder, then starting that holder's fly-to-cart animation.
 */
package com.zenvevik.caisheng.ui.area;

import android.view.View;

class AddToCartClickListener implements View.OnClickListener {

    final ProductGridAdapter.ItemViewHolder holder;

    AddToCartClickListener(ProductGridAdapter.ItemViewHolder itemViewHolder) {
        holder = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        holder.coverView.getLocationInWindow(holder.location);
        holder.drawable = holder.coverView.getDrawable();
        holder.flyToCart(holder.drawable, holder.location);
    }
}
