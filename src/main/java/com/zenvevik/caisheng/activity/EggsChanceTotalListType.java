package com.zenvevik.caisheng.activity;

import com.zenvevik.caisheng.entity.GetEggsChanceTotalEntity;

import java.util.List;

// Type holder for a list of GetEggsChanceTotalEntity responses.
class EggsChanceTotalListType extends com.google.gson.reflect.TypeToken<List<GetEggsChanceTotalEntity>> {
}
