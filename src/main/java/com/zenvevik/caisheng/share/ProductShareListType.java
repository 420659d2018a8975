/*
 * Gson type token giving a list of ProductShareListEntity for the product share list request.
 */
package com.zenvevik.caisheng.share;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.entity.ProductShareListEntity;

import java.util.List;

class ProductShareListType extends TypeToken<List<ProductShareListEntity>> {
}
