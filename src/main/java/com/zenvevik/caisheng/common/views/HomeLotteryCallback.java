/*
 * Handles the result of a quick-reveal list request: a non-null list replaces the view's lotteries
 * and is drawn through showLotteries, and a null list is treated as an error.
 */
package com.zenvevik.caisheng.common.views;

import com.zenvevik.caisheng.common.http.listener.TypedCallback;
import com.zenvevik.caisheng.entity.NewLotteryListEntity;

import java.util.List;

import okhttp3.Call;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Fills the home quick-reveal grid. A failure or a null result keeps the current cells; the error
 * view shows only while nothing was loaded before.
 */
class HomeLotteryCallback extends TypedCallback<List<NewLotteryListEntity>> {
    final HomeLotteryView lotteryView;

    HomeLotteryCallback(HomeLotteryView view) {
        lotteryView = view;
    }

    @Override
    public void onResponse(List<NewLotteryListEntity> response) {
        if (response != null) {
            lotteryView.lotteries = response;
            lotteryView.showLotteries();
        } else {
            // Call and exception are null here; onError only looks at the view, so it needs
            // neither.
            onError(null, null);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // lotteries must be non-null. When cells are already shown, a failed refresh changes
        // nothing on screen.
        if (lotteryView.lotteries.size() == 0) {
            lotteryView.errorView.setVisibility(VISIBLE);
            lotteryView.progressBar.setVisibility(GONE);
        }
    }
}
