/*
 * Opens the cart screen from the toolbar's cart button, passing the constant 10004 under the
 * "type" extra. The held activity serves as the context that launches it.
 */
package com.zenvevik.caisheng.ui.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.cart.CartActivity;

class OpenCartListener implements View.OnClickListener {
    final AreaActivity activity;

    OpenCartListener(AreaActivity areaActivity) {
        activity = areaActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 10004);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
