package com.zenvevik.caisheng.redenvelope;

import com.a.a.d.a;
import com.zenvevik.caisheng.entity.RedEnvelopeUsableEntity;

import java.util.List;

/**
 * Subclassing keeps List<RedEnvelopeUsableEntity> in the generic superclass, which erasure would
 * otherwise drop.
 */
class UsableRedEnvelopeType extends a<List<RedEnvelopeUsableEntity>> {
}
