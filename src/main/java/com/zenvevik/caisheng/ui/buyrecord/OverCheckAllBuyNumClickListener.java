/*
 * Opens CheckAllBuyNumActivity for the record last bound to a BuyRecordOverHolder, with the same
 * three extras as the other number listeners. It adds "lottery_num" when the award's user is the
 * user the holder was built for.
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.checkNumbers.CheckAllBuyNumActivity;

class OverCheckAllBuyNumClickListener implements View.OnClickListener {
    final BuyRecordOverHolder holder;

    OverCheckAllBuyNumClickListener(BuyRecordOverHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, CheckAllBuyNumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("order_item_id", holder.entity.orderItemId);
        bundle.putInt("period_code", holder.entity.periodCode);
        bundle.putString("title", holder.entity.productTitle);
        // Each null check guards the next dereference. lottery_num is added only when award and
        // its user both exist and the user id equals currentUserId. In that case lotteryNum must
        // parse as a decimal int, or Integer.parseInt throws NumberFormatException.
        if (null != holder.entity.award && null != holder.entity.award.user
                && holder.entity.award.user.id == holder.currentUserId) {
            //是中奖用户
            bundle.putInt("lottery_num", Integer.parseInt(holder.entity.award.lotteryNum));
        }
        intent.putExtras(bundle);
        holder.context.startActivity(intent);
    }
}
