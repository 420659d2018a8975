package com.zenvevik.caisheng.message;

import com.zenvevik.caisheng.entity.NotificationListEntity;

import java.util.List;

// Type holder for a list of NotificationListEntity responses.
class NotificationListType extends com.google.gson.reflect.TypeToken<List<NotificationListEntity>> {
    /**
     * Keeps the MessageApiImpl that created it; set once in the constructor.
     */
    final MessageApiImpl api;

    NotificationListType(MessageApiImpl api) {
        super();
        this.api = api;
    }
}
