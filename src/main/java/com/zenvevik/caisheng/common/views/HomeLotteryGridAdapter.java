/*
 * Binds the home quick-reveal list to the HomeLotteryAdapter base, passing the list, the context
 * and lotteryView straight to it.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;

import com.zenvevik.caisheng.entity.NewLotteryListEntity;
import com.zenvevik.caisheng.ui.home.HomeLotteryAdapter;

import java.util.List;

/**
 * Grid adapter for the home quick-reveal cells of a HomeLotteryView.
 */
class HomeLotteryGridAdapter extends HomeLotteryAdapter<NewLotteryListEntity> {

    HomeLotteryGridAdapter(HomeLotteryView view, List<NewLotteryListEntity> list, Context context,
                           HomeLotteryView lotteryView) {
        super(list, context, lotteryView);
    }
}
