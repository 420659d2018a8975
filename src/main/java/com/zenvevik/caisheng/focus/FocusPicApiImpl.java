/*
 * Fetches the focus picture list through one lazily built FocusListRequest, which each call
 * refills with platform and version, runs and returns.
 */
package com.zenvevik.caisheng.focus;

import com.zenvevik.caisheng.Event.FocusPicListEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.api.request.FocusListRequest;

public class FocusPicApiImpl extends ApiBase implements FocusPicApi {

    private FocusListRequest focusPicListRequest;

    @Override
    public ApiRequest fetchFocusPicList(int platform,int version) {
        if (focusPicListRequest == null) {
            // Parsed as a list of FocusPicListEntity, with the true flag that goes with a list
            // type.
            focusPicListRequest = new FocusListRequest(FocusPicListEvent.class, new FocusPicListType().getType(), true);
        }
        focusPicListRequest.platform = platform;
        focusPicListRequest.version = version;
        focusPicListRequest.execute();
        return focusPicListRequest;
    }
}
