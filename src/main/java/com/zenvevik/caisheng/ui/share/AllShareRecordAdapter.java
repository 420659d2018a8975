/*
 * Fixes AllShareAdapter to AllShareListEntity rows and keeps the activity that creates it. The raw
 * List is passed to the superclass unchecked.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Context;

import com.zenvevik.caisheng.entity.AllShareListEntity;

import java.util.List;

class AllShareRecordAdapter extends AllShareAdapter<AllShareListEntity> {
    final AllShareRecordActivity activity;

    AllShareRecordAdapter(AllShareRecordActivity activity, List list, Context context) {
        super(list, context);
        this.activity = activity;
    }
}
