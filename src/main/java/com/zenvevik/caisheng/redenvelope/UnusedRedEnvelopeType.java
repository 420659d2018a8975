/*
 * Same list-of-RedEnvelopeListEntity type as RedEnvelopeType, used for the unused-list request.
 */
package com.zenvevik.caisheng.redenvelope;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.entity.RedEnvelopeListEntity;

import java.util.List;

class UnusedRedEnvelopeType extends TypeToken<List<RedEnvelopeListEntity>> {

}
