/*
 * Holds the category list entities for the product screen's category menu and keeps the
 * ProductActivity it was built for; the untyped list goes straight to ProductCategoryAdapter.
 */
package com.zenvevik.caisheng.ui.products;

import com.zenvevik.caisheng.Event.ProductCategoryListEvent;

import java.util.List;

/**
 * Category adapter that only adds a reference to its owning activity.
 */
class ProductCategoryMenuAdapter extends ProductCategoryAdapter<ProductCategoryListEvent.ProductCategoryListEntity> {
  final ProductActivity activity;

  ProductCategoryMenuAdapter(ProductActivity activity, List list) {
    super(list);
    this.activity = activity;
  }
}
