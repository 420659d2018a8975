/*
 * Adapter created when a RefreshCartEvent arrives before any adapter exists; beyond
 * CartListAdapter it only keeps the owning activity.
 */
package com.zenvevik.caisheng.ui.cart;

import android.content.Context;

import com.zenvevik.caisheng.db.model.CartItem;

import java.util.List;

class RefreshCartAdapter extends CartListAdapter<CartItem> {

    final CartActivity activity;

    RefreshCartAdapter(CartActivity activity, List list, Context context) {
        super(list, context);
        this.activity = activity;
    }
}
