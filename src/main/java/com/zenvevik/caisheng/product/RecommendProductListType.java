/*
 * Gson TypeToken giving the runtime type of a list of RecommendProductListEntity objects.
 */
package com.zenvevik.caisheng.product;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.entity.RecommendProductListEntity;

import java.util.List;

class RecommendProductListType extends TypeToken<List<RecommendProductListEntity>> {
}
