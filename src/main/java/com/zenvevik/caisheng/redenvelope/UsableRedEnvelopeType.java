/*
 * Gson type token for a list of RedEnvelopeUsableEntity, used by the usable request.
 */
package com.zenvevik.caisheng.redenvelope;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.entity.RedEnvelopeUsableEntity;

import java.util.List;

class UsableRedEnvelopeType extends TypeToken<List<RedEnvelopeUsableEntity>> {
}
