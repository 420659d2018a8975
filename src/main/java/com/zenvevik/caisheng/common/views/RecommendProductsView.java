/*
 * Loads a recommended product list and an ad together. refresh() cancels any requests still
 * running, then sends a product request carrying pageType and an ad request, each with a callback
 * that holds this view. The products sit in products, the list the RecyclerView's adapter was
 * built with, while the ad is kept in adEvent and drawn by renderAd. When autoLoad is set the
 * block loads itself on first attach, and taps on the error view and the ad picture go through
 * onClick.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.Event.GetAdEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.RecommendProductListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

/**
 * "Recommended for you" block: an ad and a sideways list of products, both loaded by refresh()
 * through RecommendProductsAdCallback and RecommendProductsCallback, with a progress and an error
 * view (tap to retry) while no products are shown.
 */
public class RecommendProductsView extends LinearLayout implements View.OnClickListener {
    /**
     * When true the block loads itself the first time it is attached, unless refresh() came
     * first.
     */
    public boolean autoLoad;
    GetAdEvent adEvent;
    /**
     * Starts empty; refresh() uses its size to tell a first load from a reload.
     */
    List<RecommendProductListEntity> products = new ArrayList<RecommendProductListEntity>();
    RecommendProductsAdapter adapter;
    RecyclerView productsListView;
    View placeholderView;
    View errorView;
    View progressView;
    private ImageView adView;
    /**
     * Sent as page_type, so the server can pick the products for the page showing them.
     */
    private int pageType;
    /**
     * Non-null once refresh() has run; onAttachedToWindow checks it so the block doesn't load
     * twice.
     */
    private RequestCall productsRequest;
    /**
     * Kept separately from the product request, so each can be cancelled on the next refresh.
     */
    private RequestCall adRequest;

    public RecommendProductsView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors share initView, so the block works the same from code and from a layout.
     */
    public RecommendProductsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_recommend_products, this);
        adView = (ImageView) findViewById(R.id.recommend_products_ad);
        placeholderView = findViewById(R.id.recommend_products_placeholder);
        errorView = findViewById(R.id.recommend_products_error);
        progressView = findViewById(R.id.recommend_products_progress);
        productsListView = (RecyclerView) findViewById(R.id.recommend_products_list);
        // A horizontal, non-reversed linear layout, so the products scroll sideways from left to
        // right.
        productsListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecommendProductsAdapter(this, products);
        productsListView.setAdapter(adapter);
        adView.setOnClickListener(this);
        errorView.setOnClickListener(this);
    }

    /**
     * Read only when refresh() builds its request, so set it before refresh() or before the first
     * attach; the default is 0.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Loads the products and the ad again; what is shown stays until new data replaces it.
     */
    public void refresh() {
        // Progress replaces the error view only while no products are shown; otherwise the old
        // list stays up during the reload.
        if (products.size() == 0) {
            progressView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
        }
        // Both old requests are cancelled before new ones start, so only the newest pair is
        // outstanding.
        if (productsRequest != null) {
            productsRequest.cancel();
        }
        if (adRequest != null) {
            adRequest.cancel();
        }
        productsRequest = OkHttpUtils.get().url("https://api.shop.example/1/product/list/cmd")
                .addParams("page_type", "" + pageType).build();
        productsRequest.execute(new RecommendProductsCallback(this));
        adRequest = OkHttpUtils.get().url("https://api.service.example/1/ad")
                .addParams("os", "android").build();
        adRequest.execute(new RecommendProductsAdCallback(this));
    }

    /**
     * Shows adEvent's picture above the products.
     */
    final void renderAd() {
        // img is turned into a full URL before loading; adEvent must be set before this is called.
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(adEvent.img), adView,
                ImageOptions.getDefaultOptions());
        adView.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // autoLoad must be set before the view is attached; once refresh() has run, later attaches
        // never load on their own.
        if (autoLoad && productsRequest == null) {
            refresh();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == errorView) {
            // A retry runs both requests again, not only the one that failed.
            refresh();
        } else if (view == adView && adEvent != null && !TextUtils.isEmpty(adEvent.url)) {
            // The ad's link opens in the browser.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adEvent.url)));
        }
    }
}
