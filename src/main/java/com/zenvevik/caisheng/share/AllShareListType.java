package com.zenvevik.caisheng.share;

import com.a.a.d.a;
import com.zenvevik.caisheng.entity.AllShareListEntity;

import java.util.List;

/**
 * Subclassing keeps List<AllShareListEntity> in the generic superclass, which erasure would
 * otherwise drop.
 */
class AllShareListType extends a<List<AllShareListEntity>> {
}
