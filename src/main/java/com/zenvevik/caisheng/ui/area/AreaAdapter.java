/*
 * Grid adapter for the area screen that adds only a reference to the owning AreaActivity;
 * ProductGridAdapter does all the binding.
 */
package com.zenvevik.caisheng.ui.area;

import android.content.Context;

import com.zenvevik.caisheng.entity.ProductListEntity;

import java.util.List;

class AreaAdapter extends ProductGridAdapter<ProductListEntity> {
    final AreaActivity activity;

    AreaAdapter(AreaActivity areaActivity, List list, Context context) {
        super(list, context);
        activity = areaActivity;
    }
}
