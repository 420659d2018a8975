/*
 * Adds only a back reference to the owning FindActivity; the list, view type count and context go
 * straight to FindAdapter.
 */
package com.zenvevik.caisheng.ui.find;

import android.content.Context;

import com.zenvevik.caisheng.entity.FindListEntity;

import java.util.List;

class FindActivityAdapter extends FindAdapter<FindListEntity> {
    final FindActivity activity;

    FindActivityAdapter(FindActivity activity, List<FindListEntity> list, int viewTypeCount, Context context) {
        super(list, viewTypeCount, context);
        this.activity = activity;
    }
}
