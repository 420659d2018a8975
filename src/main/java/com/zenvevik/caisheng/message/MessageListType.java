package com.zenvevik.caisheng.message;

import com.zenvevik.caisheng.entity.MessageListEntity;

import java.util.List;

// Type holder for a list of MessageListEntity responses.
class MessageListType extends com.google.gson.reflect.TypeToken<List<MessageListEntity>> {
}
