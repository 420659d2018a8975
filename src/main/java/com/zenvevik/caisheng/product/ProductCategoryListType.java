package com.zenvevik.caisheng.product;

import com.a.a.d.a;
import com.zenvevik.caisheng.Event.ProductCategoryListEvent;

import java.util.List;

/**
 * Subclassing keeps List<ProductCategoryListEntity> in the generic superclass, which erasure would
 * otherwise drop.
 */
class ProductCategoryListType
        extends a<List<ProductCategoryListEvent.ProductCategoryListEntity>> {

}
