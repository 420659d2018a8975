/*
 * Fetches red-envelope lists for a user. getRedEnvelopes builds a fresh request on every call and
 * picks the request class, event and list type by the type code. getUsableRedEnvelopes instead
 * creates one request lazily and reuses it. Both paths set parameters before execute and return
 * the executed request.
 */
package com.zenvevik.caisheng.redenvelope;

import com.zenvevik.caisheng.Event.RedEnvelopeListEvent;
import com.zenvevik.caisheng.Event.RedEnvelopeUntUsedListEvent;
import com.zenvevik.caisheng.Event.RedEnvelopeUsableEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.api.request.RedEnvelopeListRequest;
import com.zenvevik.caisheng.api.request.RedEnvelopeUnusedListRequest;
import com.zenvevik.caisheng.api.request.RedEnvelopeUsableRequest;

public class RedEnvelopeApiImpl extends ApiBase implements RedEnvelopeApi {

    /**
     * The only cached request here; the list requests in getRedEnvelopes are never stored.
     */
    private RedEnvelopeUsableRequest usableRequest;

    @Override
    public ApiRequest getRedEnvelopes(int type, int userId) {

        // Callers must null-check the result, since only cases 0 and 1 assign this variable.
        ApiRequest request = null;
        // 0 requests the unused list, 1 the general list; other values request nothing
        switch (type) {
            case 1:
                // A new instance is made on each call, unlike the cached usable request, so two
                // list queries never share parameter fields.
                RedEnvelopeListRequest redEnvelopeRequest = new RedEnvelopeListRequest(
                        RedEnvelopeListEvent.class,
                        new RedEnvelopeType().getType(),
                        true);
                request = redEnvelopeRequest;

                // type is copied into the request, so it always carries 1 in this branch and 0 in
                // the other.
                redEnvelopeRequest.type = type;
                redEnvelopeRequest.userId = userId;
                redEnvelopeRequest.execute();
                break;
            case 0:
                RedEnvelopeUnusedListRequest unusedRequest = new RedEnvelopeUnusedListRequest(
                        RedEnvelopeUntUsedListEvent.class,
                        new UnusedRedEnvelopeType().getType(),
                        true);
                request = unusedRequest;

                unusedRequest.type = type;
                unusedRequest.userId = userId;
                unusedRequest.execute();
                break;
            default:break;
        }
        return request;
    }

    @Override
    public ApiRequest getUsableRedEnvelopes(int userId) {

        // Created once; every later call reuses this instance and overwrites userId before
        // executing.
        if (usableRequest == null) {
            usableRequest = new RedEnvelopeUsableRequest(
                    RedEnvelopeUsableEvent.class,
                    new UsableRedEnvelopeType().getType(),
                    true);
        }
        usableRequest.userId = userId;
        usableRequest.execute();
        return usableRequest;
    }
}
