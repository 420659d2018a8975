/*
 * Share-record list adapter for another user's page. It passes the list, context, nickname and
 * avatar to UserShareAdapter and keeps the owning fragment.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.content.Context;

import com.zenvevik.caisheng.entity.UserShareListEntity;
import com.zenvevik.caisheng.ui.share.UserShareAdapter;

import java.util.List;

class OtherShareRecordAdapter extends UserShareAdapter<UserShareListEntity> {
    final OtherShareRecordFragment fragment;

    OtherShareRecordAdapter(OtherShareRecordFragment fragment, List list, Context context, String nickname, String avatar) {
        super(list,context,nickname,avatar);
        this.fragment = fragment;
    }
}
