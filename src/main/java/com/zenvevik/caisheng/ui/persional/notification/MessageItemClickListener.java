/*
 * On a row click, opens MessageDetailActivity with the bound entity's id under "id", then marks
 * that entity read and hides its new marker.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MessageItemClickListener implements View.OnClickListener {
    final MessageBaseAdapter.MessageViewHolder holder;

    MessageItemClickListener(MessageBaseAdapter.MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", holder.entity.id);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
        // Status 1 keeps the marker hidden when bindData later redraws this row.
        holder.entity.status = 1;
        holder.newIcon.setVisibility(View.GONE);

    }

}
