/*
 * Runs share queries through five request objects, one per endpoint, each created lazily and
 * reused by later calls. Every method writes its arguments into the request's fields, executes it
 * and returns that same instance. The three list requests get a Gson list type and true, while
 * detail and count pass null and false, so no list type is supplied for them.
 */
package com.zenvevik.caisheng.share;

import com.zenvevik.caisheng.Event.AllShareListEvent;
import com.zenvevik.caisheng.Event.ProductShareCountEvent;
import com.zenvevik.caisheng.Event.ProductShareListEvent;
import com.zenvevik.caisheng.Event.UserShareDetailEvent;
import com.zenvevik.caisheng.Event.UserShareListEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.api.request.AllShareListRequest;
import com.zenvevik.caisheng.api.request.ProductShareCountRequest;
import com.zenvevik.caisheng.api.request.ProductShareListRequest;
import com.zenvevik.caisheng.api.request.UserShareDetailRequest;
import com.zenvevik.caisheng.api.request.UserShareListRequest;

public class ShareApiImpl extends ApiBase implements ShareApi {

    /**
     * Each field is null until its method's first call and is never reset afterwards.
     */
    private UserShareListRequest userShareListRequest;
    private UserShareDetailRequest userShareDetailRequest;
    private ProductShareListRequest productShareListRequest;
    private ProductShareCountRequest productShareCountRequest;
    private AllShareListRequest allShareListRequest;

    @Override
    public ApiRequest getUserShareList(int offset, int userId) {
        if (userShareListRequest == null) {
            userShareListRequest = new UserShareListRequest(
                    UserShareListEvent.class,
                    new UserShareListType().getType(),
                    true);
        }

        // Both fields are rewritten before each execute because the instance is shared between
        // calls.
        userShareListRequest.offset = offset;
        userShareListRequest.userId = userId;
        userShareListRequest.execute();
        return userShareListRequest;
    }

    @Override
    public ApiRequest getUserShareDetail(int id) {

        // Built with a null type and false, unlike the list requests, so no Gson list token is
        // given.
        if (userShareDetailRequest == null) {
            userShareDetailRequest = new UserShareDetailRequest(
                    UserShareDetailEvent.class,
                    null,
                    false);
        }

        // Only id varies here; the returned object is the same one handed back by earlier detail
        // calls.
        userShareDetailRequest.id = id;
        userShareDetailRequest.execute();
        return userShareDetailRequest;
    }

    @Override
    public ApiRequest getProductShareList(int offset, int productId) {

        if (productShareListRequest == null) {
            productShareListRequest = new ProductShareListRequest(
                    ProductShareListEvent.class,
                    new ProductShareListType().getType(),
                    true);
        }
        productShareListRequest.offset = offset;
        productShareListRequest.productId = productId;
        productShareListRequest.execute();
        return productShareListRequest;
    }

    @Override
    public ApiRequest getProductShareCount(int productId) {

        // Like the detail request, this one is built without a list type.
        if (productShareCountRequest == null) {
            productShareCountRequest = new ProductShareCountRequest(
                    ProductShareCountEvent.class,
                    null,
                    false);
        }

        productShareCountRequest.productId = productId;
        productShareCountRequest.execute();
        return productShareCountRequest;
    }

    @Override
    public ApiRequest getAllShareList(int offset) {
        if (allShareListRequest == null) {
            allShareListRequest = new AllShareListRequest(
                    AllShareListEvent.class,
                    new AllShareListType().getType(),
                    true);
        }
        // For example, getAllShareList(0) then getAllShareList(20) return the same object, whose
        // offset is 20 after the second call.
        allShareListRequest.offset = offset;
        allShareListRequest.execute();
        return allShareListRequest;
    }
}
