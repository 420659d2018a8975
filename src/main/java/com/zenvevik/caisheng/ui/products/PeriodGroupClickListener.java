/*
 * Group click listener that returns false, so the ExpandableListView handles the click itself and
 * expands or collapses the group as usual.
 */
package com.zenvevik.caisheng.ui.products;

import android.view.View;
import android.widget.ExpandableListView;

class PeriodGroupClickListener implements ExpandableListView.OnGroupClickListener{
    final PeriodLotteryDetailActivity activity;

    PeriodGroupClickListener(PeriodLotteryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
