/*
 * Opens OtherPersionalActivity for the user of the tapped row's entry, with the same id, avatar
 * and nickname extras as the avatar listener. The entry is taken from the holder at click time, so
 * it matches what bindEntry last set.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;

class NicknameClickListener implements View.OnClickListener {
    final AllShareAdapter.AllShareItemHolder holder;

    NicknameClickListener(AllShareAdapter.AllShareItemHolder allShareItemHolder) {
        this.holder = allShareItemHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, OtherPersionalActivity.class);
        Bundle bundle = new Bundle();
        // Needs holder.entry and its user to be non-null.
        bundle.putInt("id", holder.entry.user.id);
        bundle.putString("avatar", holder.entry.user.avatar);
        bundle.putString("nickname", holder.entry.user.nickname);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
