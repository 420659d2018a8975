/*
 * Declares paged notification and message lists, per-type message lists, detail lookups and an
 * unread count, each returned as an ApiRequest.
 */
package com.zenvevik.caisheng.message;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface MessageApi extends Attachable {
    ApiRequest fetchNotificationList(int offset);
    ApiRequest fetchMessageList(int offset, int userId);

    ApiRequest fetchMessageTypeList(int offset, int type, int userId);

    ApiRequest fetchNotificationDetail(int id);

    ApiRequest fetchMessageDetail(int id);

    ApiRequest fetchUnreadCount(int userId);
}
