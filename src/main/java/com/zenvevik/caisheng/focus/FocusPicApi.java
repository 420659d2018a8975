/*
 * Declares the focus picture list call, keyed by platform and version.
 */
package com.zenvevik.caisheng.focus;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface FocusPicApi extends Attachable {
    ApiRequest fetchFocusPicList(int platform,int version);
}
