/*
 * Opens OtherPersionalActivity for the user of a share-detail event, passing "id", "avatar" and
 * "nickname" just as the adapter row listeners do, so the profile screen receives the same three
 * extras from either path. The event is fixed when the listener is built.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.Event.UserShareDetailEvent;
import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;

class ShareDetailUserClickListener implements View.OnClickListener {
    final ShareDetailActivity activity;
    final UserShareDetailEvent event;

    ShareDetailUserClickListener(ShareDetailActivity activity, UserShareDetailEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OtherPersionalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", event.user.id);
        bundle.putString("avatar", event.user.avatar);
        bundle.putString("nickname", event.user.nickname);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
