/*
 * Confirm button of the single-item remove dialog: it wraps one cart item in a list and posts it
 * as a DeleteToCartEvent.
 */
package com.zenvevik.caisheng.ui.cart;

import android.content.DialogInterface;

import com.zenvevik.caisheng.Event.DeleteToCartEvent;
import com.zenvevik.caisheng.Event.DismissCartItemEvent;
import com.zenvevik.caisheng.db.model.CartItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class ConfirmDismissClick implements DialogInterface.OnClickListener {
        final CartActivity activity;
        final DismissCartItemEvent event;

        ConfirmDismissClick(CartActivity activity, DismissCartItemEvent event) {
            this.activity = activity;
            this.event = event;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            List<CartItem> cartItems = new ArrayList<>();
            // event.position is looked up in activity.cartItems at click time, so it refers to the
            // list as it stands then.
            cartItems.add(activity.cartItems.get(event.position));
            EventBus.getDefault().post(new DeleteToCartEvent(cartItems));
        }
    }
