/*
 * Menu grid adapter for PersionalActivity: it hands the item list and context to
 * PersionalGridAdaper and keeps the activity.
 */
package com.zenvevik.caisheng.ui.persional;

import android.content.Context;

import com.zenvevik.caisheng.entity.PersionalIconItem;

import java.util.List;

class PersionalMenuAdapter extends PersionalGridAdaper<PersionalIconItem> {
    final PersionalActivity activity;

    PersionalMenuAdapter(PersionalActivity activity, List list, Context context) {
        super(list,context);
        this.activity = activity;
    }
}
