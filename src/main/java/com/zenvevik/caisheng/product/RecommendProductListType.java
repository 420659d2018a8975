package com.zenvevik.caisheng.product;

import com.a.a.d.a;
import com.zenvevik.caisheng.entity.RecommendProductListEntity;

import java.util.List;

/**
 * Subclassing keeps List<RecommendProductListEntity> in the generic superclass, which erasure
 * would otherwise drop.
 */
class RecommendProductListType extends a<List<RecommendProductListEntity>> {
}
