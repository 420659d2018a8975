/*
 * Another ProductListItemAdapter subclass tied to ProductActivity; it adds only the activity
 * reference and keeps the parent's row behavior.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Context;

import com.zenvevik.caisheng.entity.ProductListEntity;

import java.util.List;

class ProductListAdapter extends ProductListItemAdapter<ProductListEntity> {
    final ProductActivity activity;

    ProductListAdapter(ProductActivity activity, List list, Context context) {
        super(list, context);
        this.activity = activity;
    }
}
