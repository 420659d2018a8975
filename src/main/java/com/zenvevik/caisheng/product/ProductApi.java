/*
 * Declares product queries, each returning an ApiRequest; ProductApiImpl executes that request
 * before returning it, so callers receive a request whose execute has already been called.
 */
package com.zenvevik.caisheng.product;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface ProductApi extends Attachable {

    ApiRequest getProductCategories();

    ApiRequest getProductList(int categoryId, int offset, int priceStepLength, int orderType);

    ApiRequest getHistoryLotteries(int productId, int offset);

    ApiRequest getCartProducts(String ids);

    ApiRequest getHotProducts();

    ApiRequest getRecommendProducts();
}
