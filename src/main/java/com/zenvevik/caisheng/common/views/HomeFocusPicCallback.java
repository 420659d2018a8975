/*
 * Applies the home focus-picture list from a typed HTTP callback to HomeFocusPicView. A non-empty
 * list replaces the pictures and shows the pager, and an empty list hides the whole view. A
 * failure or null list shows the error view only when no pictures are loaded yet.
 */
package com.zenvevik.caisheng.common.views;

import com.zenvevik.caisheng.common.http.listener.TypedCallback;
import com.zenvevik.caisheng.entity.FocusPicListEntity;

import java.util.List;

import okhttp3.Call;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

class HomeFocusPicCallback extends TypedCallback<List<FocusPicListEntity>> {
    final HomeFocusPicView focusView;

    HomeFocusPicCallback(HomeFocusPicView view) {
        focusView = view;
    }

    @Override
    public void onResponse(List<FocusPicListEntity> response) {
        showFocusPics(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // Pictures already shown are kept after a failure, so the error view appears only when
        // there is nothing to show.
        if (focusView.focusPics.size() == 0) {
            focusView.errorView.setVisibility(VISIBLE);
            focusView.progressBar.setVisibility(GONE);
        }
    }

    public void showFocusPics(List<FocusPicListEntity> newPics) {
        if (newPics == null) {
            if (focusView.focusPics.size() == 0) {
                focusView.errorView.setVisibility(VISIBLE);
                focusView.progressBar.setVisibility(GONE);
            }
        } else if (newPics.size() != 0) {
            focusView.focusPics = newPics;
            focusView.showPager();
            focusView.progressBar.setVisibility(GONE);
            focusView.errorView.setVisibility(GONE);
        } else {
            focusView.focusPics = newPics;
            focusView.setVisibility(GONE);
        }
    }
}
