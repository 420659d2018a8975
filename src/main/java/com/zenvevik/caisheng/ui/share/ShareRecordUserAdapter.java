/*
 * Adds a ShareRecordActivity reference to UserShareAdapter, passing the single nickname and avatar
 * URL on unchanged for every row.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Context;

import com.zenvevik.caisheng.entity.UserShareListEntity;

import java.util.List;

class ShareRecordUserAdapter extends UserShareAdapter<UserShareListEntity> {
    final ShareRecordActivity activity;

    ShareRecordUserAdapter(ShareRecordActivity activity, List data, Context context, String nickname, String avatarUrl) {
        super(data, context, nickname, avatarUrl);
        this.activity = activity;
    }
}
