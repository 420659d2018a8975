/*
 * Click handler for the home toolbar's product image; it starts ProductActivity from the given
 * HomeActivity with no extras.
 */
package com.zenvevik.caisheng.ui.home;

import android.content.Intent;
import android.view.View;

import com.zenvevik.caisheng.ui.products.ProductActivity;

class HomeProductClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeProductClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ProductActivity.class);
        activity.startActivity(intent);
    }
}
