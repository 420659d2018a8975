package com.zenvevik.caisheng.redenvelope;

import com.a.a.d.a;
import com.zenvevik.caisheng.entity.RedEnvelopeListEntity;

import java.util.List;

/**
 * Subclassing keeps List<RedEnvelopeListEntity> in the generic superclass, which erasure would
 * otherwise drop.
 */
class RedEnvelopeType extends a<List<RedEnvelopeListEntity>> {
}
