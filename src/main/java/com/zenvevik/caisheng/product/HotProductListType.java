/*
 * Holds the list-of-ProductListEntity generic type for Gson, passed in by the hot-product request.
 */
package com.zenvevik.caisheng.product;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.entity.ProductListEntity;

import java.util.List;

class HotProductListType extends TypeToken<List<ProductListEntity>> {

}
