/*
 * A CheckNumAdapter over the paid order's cart items, built with the activity as context and its
 * waiting dialog. Rows are refreshed through setData once each item has its transaction numbers
 * attached.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

import android.content.Context;

import com.zenvevik.caisheng.common.views.ProgressDialogHelper;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.ui.orders.CheckNumAdapter;

import java.util.List;

class CheckMyBuyNumAdapter extends CheckNumAdapter<CartItem> {
    final CheckMyBuyNumActivity activity;

    CheckMyBuyNumAdapter(CheckMyBuyNumActivity checkMyBuyNumActivity, List<CartItem> cartItems, Context mContext, ProgressDialogHelper waitingDialog) {
        super(cartItems, mContext, waitingDialog);
        activity = checkMyBuyNumActivity;
    }

}
