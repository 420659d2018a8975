package com.zenvevik.caisheng.activity;

import com.zenvevik.caisheng.entity.ActivityJoinHistoryEntity;

import java.util.List;

// Type holder for a list of ActivityJoinHistoryEntity responses.
class JoinHistoryListType extends com.google.gson.reflect.TypeToken<List<ActivityJoinHistoryEntity>> {
}
