/*
 * Binds message rows exactly as MessageBaseAdapter does, adding only a held reference to the
 * owning MessageFragment.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.content.Context;

import com.zenvevik.caisheng.entity.MessageListEntity;

import java.util.List;

class MessageFragmentAdapter extends MessageBaseAdapter<MessageListEntity> {

    final MessageFragment fragment;

    MessageFragmentAdapter(MessageFragment fragment, List list, Context context) {
        super(list, context);
        this.fragment = fragment;
    }
}
