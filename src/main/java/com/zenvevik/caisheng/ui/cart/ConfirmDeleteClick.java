/*
 * Confirm button of the multi-item delete dialog: it posts a DeleteToCartEvent carrying the items
 * that were selected when the dialog opened, not the selection at click time.
 */
package com.zenvevik.caisheng.ui.cart;

import android.content.DialogInterface;

import com.zenvevik.caisheng.Event.DeleteToCartEvent;
import com.zenvevik.caisheng.db.model.CartItem;

import de.greenrobot.event.EventBus;

import java.util.List;

class ConfirmDeleteClick implements DialogInterface.OnClickListener {
        final CartActivity activity;
        final List<CartItem> items;

        ConfirmDeleteClick(CartActivity activity,List<CartItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            EventBus.getDefault().post(new DeleteToCartEvent(items));
        }
    }
