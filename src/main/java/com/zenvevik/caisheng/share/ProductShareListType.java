package com.zenvevik.caisheng.share;

import com.a.a.d.a;
import com.zenvevik.caisheng.entity.ProductShareListEntity;

import java.util.List;

/**
 * Subclassing keeps List<ProductShareListEntity> in the generic superclass, which erasure would
 * otherwise drop.
 */
class ProductShareListType extends a<List<ProductShareListEntity>> {
}
