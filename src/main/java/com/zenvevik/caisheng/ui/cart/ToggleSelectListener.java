/*
 * Flips a cart row's selection on click by swapping the two icons and the item's select flag. It
 * then posts CartSelectChangeEvent so that subscribers learn of the change.
 */
package com.zenvevik.caisheng.ui.cart;

import android.view.View;

import com.zenvevik.caisheng.Event.CartSelectChangeEvent;

import de.greenrobot.event.EventBus;

class ToggleSelectListener implements View.OnClickListener  {
    final CartListAdapter.CartItemHolder holder;

    ToggleSelectListener(CartListAdapter.CartItemHolder itemHolder) {

        holder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        // The current state comes from the icon visibility, not from the item's flag, so the two
        // must be kept in step whenever the row is bound.
        if (holder.unselectIcon.getVisibility() == View.VISIBLE) {
            holder.unselectIcon.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.cartItem.setIsSelect(true);
            EventBus.getDefault().post(new CartSelectChangeEvent());
        } else {
            holder.unselectIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.GONE);
            holder.cartItem.setIsSelect(false);
            EventBus.getDefault().post(new CartSelectChangeEvent());
        }

    }
}
