/*
 * Declares per-user red-envelope queries. In the implementation, getRedEnvelopes returns null for
 * any unrecognised type.
 */
package com.zenvevik.caisheng.redenvelope;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface RedEnvelopeApi extends Attachable {

    ApiRequest getUsableRedEnvelopes(int userId);

    ApiRequest getRedEnvelopes(int type, int userId);
}
