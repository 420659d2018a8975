/*
 * Opens OtherPersionalActivity for the sharer of the holder's current entity, with the user's id,
 * avatar and nickname under "id", "avatar" and "nickname". It is started from the adapter context.
 * It behaves exactly like ProductShareAvatarClickListener, but for the nickname view.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;

class ProductShareNicknameClickListener implements View.OnClickListener {
    final ProductShareAdapter.ProductShareHolder holder;

    ProductShareNicknameClickListener(ProductShareAdapter.ProductShareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, OtherPersionalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", holder.entity.user.id);
        bundle.putString("avatar", holder.entity.user.avatar);
        bundle.putString("nickname", holder.entity.user.nickname);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
