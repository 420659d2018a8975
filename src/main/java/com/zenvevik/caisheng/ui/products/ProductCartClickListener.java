/*
 * Opens CartActivity from the product screen, putting an int extra named type with the value 10004
 * in the Intent's Bundle.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.cart.CartActivity;

class ProductCartClickListener implements View.OnClickListener {final ProductActivity activity;ProductCartClickListener(ProductActivity activity){this.activity=activity;}public void onClick(View v) {Intent intent=new Intent(activity,CartActivity.class);Bundle bundle=new Bundle();bundle.putInt("type", 10004);intent.putExtras(bundle);activity.startActivity(intent);}
}
