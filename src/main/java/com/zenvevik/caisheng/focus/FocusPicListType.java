package com.zenvevik.caisheng.focus;

import com.zenvevik.caisheng.entity.FocusPicListEntity;

import java.util.List;

// Type holder for a list of FocusPicListEntity responses.
class FocusPicListType extends com.google.gson.reflect.TypeToken<List<FocusPicListEntity>> {
}
