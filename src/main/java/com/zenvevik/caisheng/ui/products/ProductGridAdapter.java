/*
 * Extends ProductListItemAdapter for the product screen and keeps that activity; rows bind and
 * animate exactly as in the parent.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Context;

import com.zenvevik.caisheng.entity.ProductListEntity;

import java.util.List;

class ProductGridAdapter extends ProductListItemAdapter<ProductListEntity> {
    final ProductActivity activity;

    ProductGridAdapter(ProductActivity activity, List list, Context context) {
        super(list, context);
        this.activity = activity;
    }
}
