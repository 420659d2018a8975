/*
 * Grid adapter for one order item's numbers; beyond NumberListAdapter it only keeps the owning
 * activity.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

import java.util.List;

class OrderNumbersAdapter extends NumberListAdapter<String>{
    final CheckAllBuyNumActivity activity;

    OrderNumbersAdapter(CheckAllBuyNumActivity checkAllBuyNumActivity, List list, int lotteryNum) {
        super(list, lotteryNum);

        activity = checkAllBuyNumActivity;
    }

}
