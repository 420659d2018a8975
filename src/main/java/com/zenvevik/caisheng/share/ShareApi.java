/*
 * Declares share queries: offset-based lists for a user, for a product or for all shares, plus a
 * single share's detail and a product's share count.
 */
package com.zenvevik.caisheng.share;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface ShareApi extends Attachable {

    ApiRequest getUserShareList(int offset, int userId);

    ApiRequest getUserShareDetail(int id);

    ApiRequest getProductShareList(int offset, int productId);

    ApiRequest getProductShareCount(int productId);

    ApiRequest getAllShareList(int offset);
}
