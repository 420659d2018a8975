package com.zenvevik.caisheng.message;

import com.zenvevik.caisheng.entity.NotificationListEntity;

import java.util.List;

// Type holder for a list of NotificationListEntity responses.
class NotificationListType extends com.google.gson.reflect.TypeToken<List<NotificationListEntity>> {
}
