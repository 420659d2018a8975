/*
 * Cancel button of the multi-item delete confirmation; it only closes the dialog kept in
 * CartActivity.dialog, so nothing is deleted.
 */
package com.zenvevik.caisheng.ui.cart;

import android.content.DialogInterface;

class CancelDeleteClick implements DialogInterface.OnClickListener {
        final CartActivity activity;

        CancelDeleteClick(CartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.dialog.dismiss();
        }
    }
