/*
 * On a row click, starts NotificationDetailActivity from the adapter's context with the bound
 * entity's id in a Bundle under "id". It reads holder.entity at click time, so it follows the
 * holder's latest bind.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class NotificationItemClickListener implements View.OnClickListener {
    final NotificationBaseAdapter.NotificationViewHolder holder;

    NotificationItemClickListener(NotificationBaseAdapter.NotificationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, NotificationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", holder.entity.id);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }

}
