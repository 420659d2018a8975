/*
 * Grid adapter for numbers passed straight in through the intent extras; beyond NumberListAdapter
 * it only keeps the owning activity.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

import java.util.List;

class AllNumbersAdapter extends NumberListAdapter<String>{
    final CheckAllBuyNumActivity activity;

    AllNumbersAdapter(CheckAllBuyNumActivity checkAllBuyNumActivity, List list, int lotteryNum) {
        super(list, lotteryNum);
        activity = checkAllBuyNumActivity;
    }
}
