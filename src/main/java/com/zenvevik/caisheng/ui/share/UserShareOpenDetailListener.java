/*
 * Opens ShareDetailActivity for the share bound to a UserShareHolder, passing the entity id under
 * "id". The entity is read on click, so a reused row opens its current share.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class UserShareOpenDetailListener implements View.OnClickListener {
    final UserShareAdapter.UserShareHolder holder;

    UserShareOpenDetailListener(UserShareAdapter.UserShareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, ShareDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", holder.entity.id);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
