package com.zenvevik.caisheng.ui.home;

import android.content.Context;

import com.zenvevik.caisheng.entity.ProductListEntity;

import java.util.List;

/**
 * Holds the home activity. All row rendering comes from HomeHotProductAdapter.
 */
class HomeProductGridAdapter extends HomeHotProductAdapter<ProductListEntity> {

    HomeProductGridAdapter(HomeActivity homeActivity, List list, Context context) {
        super(list, context);
        activity = homeActivity;
    }

    final HomeActivity activity;

}
