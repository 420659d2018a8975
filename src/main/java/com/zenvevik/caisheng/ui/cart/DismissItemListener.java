/*
 * Posts a DismissCartItemEvent with the holder's position, read at click time, when a cart row's
 * dismiss control is clicked; any subscriber does the removal.
 */
package com.zenvevik.caisheng.ui.cart;

import android.view.View;

import com.zenvevik.caisheng.Event.DismissCartItemEvent;

import de.greenrobot.event.EventBus;

class DismissItemListener implements View.OnClickListener{
    final CartListAdapter.CartItemHolder holder;

    DismissItemListener(CartListAdapter.CartItemHolder itemHolder) {
        holder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new DismissCartItemEvent(holder.position));
    }
}
