/*
 * Gson TypeToken capturing List<FindListEntity> for find list results.
 */
package com.zenvevik.caisheng.system;

import com.zenvevik.caisheng.entity.FindListEntity;

import java.util.List;

class FindListType extends com.google.gson.reflect.TypeToken<List<FindListEntity>> {
}
