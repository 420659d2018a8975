/*
 * Opens OtherPersionalActivity for the user shown in a history row, passing the user's id, avatar
 * and nickname as extras. The entity is read from the holder only when clicked, so a reused row
 * opens the user it shows now.
 */
package com.zenvevik.caisheng.ui.historyLottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;

class UserClickListener implements View.OnClickListener {
    final HistoryLotteryListAdapter.ViewHolder holder;

    UserClickListener(HistoryLotteryListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context,
                OtherPersionalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", holder.entity.userId);
        bundle.putString("avatar", holder.entity.avatar);
        bundle.putString("nickname", holder.entity.nickname);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
