/*
 * Gson type token for a list of AllShareListEntity items.
 */
package com.zenvevik.caisheng.share;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.entity.AllShareListEntity;

import java.util.List;

class AllShareListType extends TypeToken<List<AllShareListEntity>> {
}
