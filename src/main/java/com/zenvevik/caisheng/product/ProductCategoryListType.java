/*
 * Supplies the list type of ProductCategoryListEntity, a type nested in the category event, for
 * Gson.
 */
package com.zenvevik.caisheng.product;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.Event.ProductCategoryListEvent;

import java.util.List;

class ProductCategoryListType
        extends TypeToken<List<ProductCategoryListEvent.ProductCategoryListEntity>> {

}
