/*
 * Binds HomeIconEntity items through the HomeIconGridAdaper base with the given data and context.
 * It keeps a reference to the owning HomeIconView.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;

import com.zenvevik.caisheng.entity.HomeIconEntity;
import com.zenvevik.caisheng.ui.home.HomeIconGridAdaper;

import java.util.List;

class HomeIconAdapter extends HomeIconGridAdaper<HomeIconEntity> {

    final HomeIconView iconView;

    HomeIconAdapter(HomeIconView view, List<HomeIconEntity> data, Context context) {
        super(data, context);
        iconView = view;
    }
}
