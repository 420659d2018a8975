/*
 * Toggles a group of the lottery detail ExpandableListView on tap, keeping the state on the
 * activity.
 */
package com.zenvevik.caisheng.ui.products;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevik.caisheng.R;

class PeriodLotteryGroupClickListener implements ExpandableListView.OnGroupClickListener {private final PeriodLotteryDetailActivity activity;PeriodLotteryGroupClickListener(PeriodLotteryDetailActivity activity){this.activity=activity;}public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Keeps the tapped group's text and arrow views on the activity.
        activity.expandText = (TextView) v.findViewById(R.id.zhankai);
        activity.arrowImage = (ImageView) v.findViewById(R.id.jiantou);

        // One expanded flag serves all groups, so tapping a different group acts on this flag, not
        // on that group's own state.
        if (activity.expanded) {
            activity.expanded = false;
            activity.listView.collapseGroup(groupPosition);

        } else {
            activity.expanded = true;
            activity.listView.expandGroup(groupPosition);
        }
        // Returning true marks the click as handled, so the list does not also run its default
        // expand or collapse.
        return true;
    }
}
