/*
 * Adds a ShareRecordActivity reference to ProductShareAdapter; row layout, binding and clicks come
 * unchanged from the parent.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Context;

import com.zenvevik.caisheng.entity.ProductShareListEntity;

import java.util.List;

class ShareRecordProductAdapter extends ProductShareAdapter<ProductShareListEntity> {
    final ShareRecordActivity activity;

    ShareRecordProductAdapter(ShareRecordActivity activity, List data, Context context) {
        super(data, context);
        this.activity = activity;
    }
}
