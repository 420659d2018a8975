package com.zenvevik.caisheng.ui.products;

import com.zenvevik.caisheng.Event.ProductCategoryListEvent;

import java.util.List;

/**
 * Category adapter that only adds a reference to its owning activity.
 */
class ProductCategoryAdapter2 extends ProductCategoryAdapter<ProductCategoryListEvent.ProductCategoryListEntity> {
  final ProductActivity activity;

  ProductCategoryAdapter2(ProductActivity activity, List list) {
    super(list);
    this.activity = activity;
  }
}
