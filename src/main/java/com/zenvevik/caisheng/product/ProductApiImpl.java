/*
 * Issues product queries, keeping one request object per endpoint that is created lazily on the
 * first call and reused afterwards. Each method writes its arguments into the request's public
 * fields, calls execute, and returns that same object. A later call therefore overwrites the
 * parameters of an earlier one. Every request is built with an event class, a Gson list type from
 * this package's TypeToken subclasses, and true.
 */
package com.zenvevik.caisheng.product;

import com.zenvevik.caisheng.Event.CartProductRefreshListEvent;
import com.zenvevik.caisheng.Event.HistoryLotteryListEvent;
import com.zenvevik.caisheng.Event.HotProductListEvent;
import com.zenvevik.caisheng.Event.ProductCategoryListEvent;
import com.zenvevik.caisheng.Event.ProductListEntityEvent;
import com.zenvevik.caisheng.Event.RecommendProductListEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.api.request.HistoryLotteryListRequest;
import com.zenvevik.caisheng.api.request.HotProductListRequest;
import com.zenvevik.caisheng.api.request.ProductCategoryListRequest;
import com.zenvevik.caisheng.api.request.ProductListRequest;
import com.zenvevik.caisheng.api.request.ProductRefreshRequest;
import com.zenvevik.caisheng.api.request.RecommendProductListRequest;

public class ProductApiImpl extends ApiBase implements ProductApi {

    /**
     * Each of these fields stays null until its method's first call; from then on the same
     * instance serves every call.
     */
    private ProductCategoryListRequest categoryRequest;
    private ProductListRequest productListRequest;
    private HotProductListRequest hotProductRequest;
    private HistoryLotteryListRequest historyRequest;
    private ProductRefreshRequest cartRequest;
    private RecommendProductListRequest recommendRequest;

    @Override
    public ApiRequest getProductCategories() {

        if (categoryRequest == null) {
            categoryRequest = new ProductCategoryListRequest(
                    ProductCategoryListEvent.class,
                    new ProductCategoryListType().getType(),
                    true);
        }

        // execute runs on every call, including repeat calls on the cached instance, with no check
        // that an earlier run has finished.
        categoryRequest.execute();
        return categoryRequest;
    }

    @Override
    public ApiRequest getProductList(int categoryId, int offset, int priceStepLength, int orderType) {

        if (productListRequest == null) {
            productListRequest = new ProductListRequest(
                    ProductListEntityEvent.class,
                    new ProductListType().getType(),
                    true);
        }
        // Parameters are reassigned on every call because the instance is shared. For example,
        // getProductList(3, 20, 0, 1) followed by getProductList(5, 0, 0, 1) returns the same
        // object twice, and it now holds categoryId 5 and offset 0.
        productListRequest.categoryId = categoryId;
        productListRequest.offset = offset;
        productListRequest.priceStepLength = priceStepLength;
        productListRequest.orderType = orderType;

        productListRequest.execute();
        return productListRequest;
    }

    @Override
    public ApiRequest getHotProducts() {

        if (hotProductRequest == null) {
            hotProductRequest = new HotProductListRequest(
                    HotProductListEvent.class,
                    new HotProductListType().getType(),
                    true);
        }

        hotProductRequest.execute();
        return hotProductRequest;
    }

    @Override
    public ApiRequest getHistoryLotteries(int productId, int offset) {

        if (historyRequest == null) {
            historyRequest = new HistoryLotteryListRequest(
                    HistoryLotteryListEvent.class,
                    new HistoryLotteryListType().getType(),
                    true);
        }

        // Both fields are overwritten here, so a reference kept from an earlier call now shows the
        // newest productId and offset.
        historyRequest.productId = productId;
        historyRequest.offset = offset;

        historyRequest.execute();
        return historyRequest;
    }

    @Override
    public ApiRequest getCartProducts(String ids) {
        if (cartRequest == null) {
            cartRequest = new ProductRefreshRequest(
                    CartProductRefreshListEvent.class,
                    new CartItemListType().getType(),
                    true);
        }
        // ids is stored as given, with no parsing or null check before execute.
        cartRequest.productIds = ids;

        cartRequest.execute();
        return cartRequest;
    }

    @Override
    public ApiRequest getRecommendProducts() {

        // Same lazy pattern as the other endpoints. This request has no parameters, so repeat
        // calls simply execute it again.
        if (recommendRequest == null) {
            recommendRequest = new RecommendProductListRequest(
                    RecommendProductListEvent.class,
                    new RecommendProductListType().getType(),
                    true);
        }

        recommendRequest.execute();
        return recommendRequest;
    }
}
