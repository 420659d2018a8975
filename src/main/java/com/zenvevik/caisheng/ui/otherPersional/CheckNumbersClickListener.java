/*
 * Opens the bought-numbers activity when the my-numbers view is tapped. It passes the adapter's
 * user id and the period id, period code, title and lottery number of the holder's current entity.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.checkNumbers.CheckAllBuyNumActivity;

class CheckNumbersClickListener implements View.OnClickListener {


    final LotteryRecordAdapter.LotteryRecordViewHolder holder ;
    CheckNumbersClickListener(LotteryRecordAdapter.LotteryRecordViewHolder holder) {

        this.holder = holder;

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(holder.adapter.context,
                CheckAllBuyNumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("user_id",holder.adapter.userId);
        bundle.putInt("period_id",holder.entity.periodId);
        bundle.putInt("period_code",holder.entity.periodCode);
        bundle.putString("title",holder.entity.productTitle);
        // lotteryNum is a string parsed here; a value that is not an integer throws
        // NumberFormatException before the activity starts.
        bundle.putInt("lottery_num",Integer.parseInt(holder.entity.lotteryNum));
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);


    }
}
