/*
 * Opens the screen listing every bought number for one lottery record row. On click it reads the
 * holder's current item, so a recycled holder sends whatever row it shows at that moment. It
 * passes period id, period code, title and lottery_num as extras and starts the activity from the
 * adapter's context.
 */
package com.zenvevik.caisheng.ui.persional.lotteryRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.checkNumbers.CheckAllBuyNumActivity;

class CheckAllBuyNumClickListener implements View.OnClickListener {
    final LotteryRecordBaseAdapter.ViewHolder viewHolder;

    CheckAllBuyNumClickListener(LotteryRecordBaseAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(viewHolder.adapter.context, CheckAllBuyNumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("period_id", viewHolder.item.periodId);
        bundle.putInt("period_code", viewHolder.item.periodCode);
        bundle.putString("title", viewHolder.item.productTitle);
        // lotteryNum is stored as a string and parsed here; a null or non-numeric value makes
        // parseInt throw, and the activity is not started.
        bundle.putInt("lottery_num", Integer.parseInt(viewHolder.item.lotteryNum));
        intent.putExtras(bundle);
        viewHolder.adapter.context.startActivity(intent);
    }
}
