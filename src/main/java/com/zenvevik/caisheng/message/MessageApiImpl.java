/*
 * Serves the message calls with one reusable request object per method, built the first time that
 * method runs. Every call writes its arguments onto that object, calls execute() and returns it,
 * so repeated calls share and overwrite one instance. The three list calls pass a Gson list type
 * with true, typed by NotificationListType, MessageTypeListType and MessageListType. The detail
 * and unread-count calls pass null and false.
 */
package com.zenvevik.caisheng.message;

import com.zenvevik.caisheng.Event.MessageDetailEvent;
import com.zenvevik.caisheng.Event.MessageListEvent;
import com.zenvevik.caisheng.Event.MessageListTypeEvent;
import com.zenvevik.caisheng.Event.MessageUnreadCountEvent;
import com.zenvevik.caisheng.Event.NotificationDetailEvent;
import com.zenvevik.caisheng.Event.NotificationListEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.api.request.MessageDetailRequest;
import com.zenvevik.caisheng.api.request.MessageListRequest;
import com.zenvevik.caisheng.api.request.MessageListTypeRequest;
import com.zenvevik.caisheng.api.request.MessageUnreadCountRequest;
import com.zenvevik.caisheng.api.request.NotificationDetailRequest;
import com.zenvevik.caisheng.api.request.NotificationListRequest;

public class MessageApiImpl extends ApiBase implements MessageApi {

    /**
     * Each field stays null until its method is first used and then lives as long as this object.
     */
    private NotificationListRequest notificationListRequest;
    private NotificationDetailRequest notificationDetailRequest;
    private MessageListTypeRequest messageTypeListRequest;
    private MessageListRequest messageListRequest;
    private MessageDetailRequest messageDetailRequest;
    private MessageUnreadCountRequest unreadCountRequest;

    @Override
    public ApiRequest fetchNotificationList(int offset) {
        if (notificationListRequest == null) {
            notificationListRequest = new NotificationListRequest(NotificationListEvent.class, new NotificationListType().getType(), true);
        }
        // Only the offset is sent; the notification list takes no user id, unlike the message
        // lists.
        notificationListRequest.offset = offset;
        notificationListRequest.execute();
        return notificationListRequest;
    }



    @Override
    public ApiRequest fetchNotificationDetail(int id) {
        if (notificationDetailRequest == null) {
            notificationDetailRequest = new NotificationDetailRequest(NotificationDetailEvent.class, null, false);
        }
        // The caller's id replaces any id left from an earlier detail call before the request
        // runs.
        notificationDetailRequest.id = id;
        notificationDetailRequest.execute();
        return notificationDetailRequest;
    }

    @Override
    public ApiRequest fetchMessageTypeList(int offset, int type, int userId) {
        if (messageTypeListRequest == null) {
            // Typed and untyped message lists use separate request objects, so filtering by type
            // never leaves a type set on the plain list request.
            messageTypeListRequest = new MessageListTypeRequest(MessageListTypeEvent.class, new MessageTypeListType().getType(), true);
        }
        // All three fields are rewritten on every call, so no offset, type or user id from the
        // previous call carries into this one.
        messageTypeListRequest.offset = offset;
        messageTypeListRequest.type = type;
        messageTypeListRequest.userId = userId;
        messageTypeListRequest.execute();
        return messageTypeListRequest;
    }


    @Override
    public ApiRequest fetchMessageList(int offset, int userId) {
        if (messageListRequest == null) {
            messageListRequest = new MessageListRequest(MessageListEvent.class, new MessageListType().getType(), true);
        }
        // Both fields are set before execute() so the run uses this call's offset and user.
        messageListRequest.offset = offset;
        messageListRequest.userId = userId;
        messageListRequest.execute();
        return messageListRequest;
    }

    @Override
    public ApiRequest fetchMessageDetail(int id) {
        if (messageDetailRequest == null) {
            messageDetailRequest = new MessageDetailRequest(MessageDetailEvent.class, null, false);
        }
        messageDetailRequest.id = id;
        messageDetailRequest.execute();
        return messageDetailRequest;
    }

    @Override
    public ApiRequest fetchUnreadCount(int userId) {
        if (unreadCountRequest == null) {
            unreadCountRequest = new MessageUnreadCountRequest(MessageUnreadCountEvent.class, null, false);
        }
        // Returns the shared request object, the same one every fetchUnreadCount call hands back.
        unreadCountRequest.userId = userId;
        unreadCountRequest.execute();
        return unreadCountRequest;
    }

}
