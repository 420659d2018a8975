/*
 * Loads one ad from the ad endpoint the first time the view is attached and shows its picture.
 * loadAd shows the progress view while no ad is held, cancels any request still running and passes
 * a RecommendAdCallback for this view, and renderAd draws adEvent's image. In onClick, a tap on
 * the error view loads again and a tap on the picture opens the ad's link.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.Event.GetAdEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * A single ad picture, loaded through RecommendAdCallback when the view is first attached; the
 * error view retries on tap and a tap on the picture opens the ad's link.
 */
public class RecommendAdView extends FrameLayout implements View.OnClickListener {
    /**
     * The loaded ad; null until one arrives, and renderAd needs it to be set.
     */
    GetAdEvent adEvent;
    View errorView;
    View progressView;
    private ImageView adView;
    /**
     * The latest request; non-null once loading has started, which stops a reattachment from
     * loading again.
     */
    private RequestCall request;

    public RecommendAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_recommend_ad, this);
        adView = (ImageView) findViewById(R.id.recommend_ad_image);
        errorView = findViewById(R.id.recommend_ad_error);
        progressView = findViewById(R.id.recommend_ad_progress);
        adView.setOnClickListener(this);
        errorView.setOnClickListener(this);
    }

    private void loadAd() {
        // When an ad is already shown, a reload keeps it up instead of covering it with progress.
        if (adEvent == null) {
            progressView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
        }
        // Only the newest request is kept; the older one is cancelled before the field is
        // replaced.
        if (request != null) {
            request.cancel();
        }
        request = OkHttpUtils.get().url("https://api.service.example/1/ad")
                .addParams("os", "android").build();
        request.execute(new RecommendAdCallback(this));
    }

    final void renderAd() {
        // img is turned into a full URL before loading, and the default image options apply.
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(adEvent.img), adView,
                ImageOptions.getDefaultOptions());
        adView.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again, for example after being scrolled back into a list, keeps the ad
        // it has.
        if (request == null) {
            loadAd();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == errorView) {
            loadAd();
        } else if (view == adView && adEvent != null && !TextUtils.isEmpty(adEvent.url)) {
            // The ad's link opens in the browser.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adEvent.url)));
        }
    }
}
