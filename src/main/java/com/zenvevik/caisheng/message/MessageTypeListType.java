package com.zenvevik.caisheng.message;

import com.zenvevik.caisheng.entity.MessageListEntity;

import java.util.List;

// Type holder for a list of MessageListEntity responses.
class MessageTypeListType extends com.google.gson.reflect.TypeToken<List<MessageListEntity>> {
    /**
     * Same element type as MessageListType, but a separate class, used by the type-filtered
     * request.
     */
    final MessageApiImpl api;

    MessageTypeListType(MessageApiImpl api) {
        super();
        this.api = api;
    }
}
