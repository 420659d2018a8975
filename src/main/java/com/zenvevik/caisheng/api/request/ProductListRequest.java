/*
 * Lists products with a GET whose path and parameters depend on categoryId and orderType. The
 * special category values switch the request to the area endpoint, and fillParams leaves out
 * whatever does not apply.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.ProductListEntityEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class ProductListRequest extends ApiRequest<ProductListEntityEvent> {

    public int categoryId;// 商品类别id，-1 和 -2 时按专区获取
    public int offset;//商品列表偏移
    public int orderType; // 商品列表排序方式
    public int priceStepLength; // 价格区间步长分门分组后，表示每组的步长

    public ProductListRequest(Class<ProductListEntityEvent> eventClass, Type eventType, Boolean listResponse) {
        super(eventClass, eventType, listResponse);
    }

    @Override
    protected int getRequestMethod() {
        return METHOD_GET;
    }

    @Override
    protected String getUrl() {
        if (categoryId != -1 && categoryId != -2) {
            return "https://api.shop.example/1/product/list";
        } else {
            return "https://api.shop.example/1/product/list/area";
        }
    }

    @Override
    protected void fillParams() {
        // 0, -1 and -2 send no category_id, although 0 still uses the plain list path. categoryId
        // 12 adds category_id=12.
        if (categoryId != 0 && categoryId != -1 && categoryId != -2) {
            addParam("category_id", String.valueOf(categoryId));
        }
        // An orderType of 0 or below leaves order_type out entirely.
        if (orderType > 0) {
            addParam("order_type", String.valueOf(orderType));
        }
        // offset and price_step_length are always sent. For example, categoryId -2, orderType 0,
        // offset 20 and step 0 yield the area URL with just offset=20 and price_step_length=0.
        addParam("offset", String.valueOf(offset));
        addParam("price_step_length", String.valueOf(priceStepLength));
    }
}
