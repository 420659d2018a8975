/*
 * Binds notification rows exactly as NotificationBaseAdapter does, adding only a held reference to
 * the NotificationFragment that creates it.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.content.Context;

import com.zenvevik.caisheng.entity.NotificationListEntity;

import java.util.List;

class NotificationFragmentAdapter extends NotificationBaseAdapter<NotificationListEntity> {

    final NotificationFragment fragment;

    NotificationFragmentAdapter(NotificationFragment fragment, List list,
                                Context context) {
        super(list, context);
        this.fragment = fragment;
    }
}
