package com.zenvevik.caisheng.activity;

import com.zenvevik.caisheng.entity.ActivityAllUserJoinHistoryEntity;

import java.util.List;

// Type holder for a list of ActivityAllUserJoinHistoryEntity responses.
class AllUserJoinHistoryListType extends com.google.gson.reflect.TypeToken<List<ActivityAllUserJoinHistoryEntity>> {
}
