/*
 * Grid adapter for numbers flattened from per-period buy records; beyond NumberListAdapter it only
 * keeps the owning activity.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

import java.util.List;

class BuyRecordNumbersAdapter extends NumberListAdapter<String> {
    final CheckAllBuyNumActivity activity;

    BuyRecordNumbersAdapter(CheckAllBuyNumActivity checkAllBuyNumActivity, List list, int lotteryNum) {
        super(list, lotteryNum);

        activity = checkAllBuyNumActivity;
    }

}
