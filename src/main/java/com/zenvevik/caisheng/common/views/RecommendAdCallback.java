/*
 * Applies the ad result of a typed HTTP callback to RecommendAdView. A non-null ad replaces
 * adEvent and is rendered with the progress and error views hidden. A failure or null ad shows the
 * error view only when no ad was loaded before.
 */
package com.zenvevik.caisheng.common.views;

import com.zenvevik.caisheng.Event.GetAdEvent;
import com.zenvevik.caisheng.common.http.listener.TypedCallback;

import okhttp3.Call;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

class RecommendAdCallback extends TypedCallback<GetAdEvent> {
    final RecommendAdView adView;

    RecommendAdCallback(RecommendAdView view) {
        adView = view;
    }

    @Override
    public void onResponse(GetAdEvent response) {
        showAd(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // An ad already on screen stays visible after a failed refresh.
        if (adView.adEvent == null) {
            adView.errorView.setVisibility(VISIBLE);
            adView.progressView.setVisibility(GONE);
        }
    }

    public void showAd(GetAdEvent newAd) {
        if (newAd != null) {
            adView.adEvent = newAd;
            adView.renderAd();
            adView.progressView.setVisibility(GONE);
            adView.errorView.setVisibility(GONE);
        } else {
            if (adView.adEvent == null) {
                adView.errorView.setVisibility(VISIBLE);
                adView.progressView.setVisibility(GONE);
            }
        }
    }
}
