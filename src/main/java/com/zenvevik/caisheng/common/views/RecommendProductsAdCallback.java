/*
 * Applies the ad result of a typed HTTP callback to RecommendProductsView. A non-null ad is stored
 * in adEvent and rendered, hiding the progress and error views. A failure or null ad shows the
 * error view only while adEvent is still null.
 */
package com.zenvevik.caisheng.common.views;

import com.zenvevik.caisheng.Event.GetAdEvent;
import com.zenvevik.caisheng.common.http.listener.TypedCallback;

import okhttp3.Call;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

class RecommendProductsAdCallback extends TypedCallback<GetAdEvent> {
    final RecommendProductsView productsView;

    RecommendProductsAdCallback(RecommendProductsView view) {
        productsView = view;
    }

    @Override
    public void onResponse(GetAdEvent response) {
        showAd(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        if (productsView.adEvent == null) {
            productsView.errorView.setVisibility(VISIBLE);
            productsView.progressView.setVisibility(GONE);
        }
    }

    public void showAd(GetAdEvent newAd) {
        if (newAd != null) {
            // adEvent doubles as the loaded flag. Once it is set, later failures or null results
            // leave the current ad in place and change no views.
            productsView.adEvent = newAd;
            productsView.renderAd();
            productsView.progressView.setVisibility(GONE);
            productsView.errorView.setVisibility(GONE);
        } else {
            if (productsView.adEvent == null) {
                productsView.errorView.setVisibility(VISIBLE);
                productsView.progressView.setVisibility(GONE);
            }
        }
    }
}
