/*
 * Loads the home screen's focus pictures from a web endpoint and shows them in an
 * AutoSwitchViewPager. A progress bar and an error view with a retry button surround the request.
 * loadData executes the request with a HomeFocusPicCallback built around this view. showPager
 * hands the shared focusPics list to the pager and binds each page through a FocusPicPageBinder.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talvirel.common.utils.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.FocusPicListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

public class HomeFocusPicView extends RelativeLayout implements View.OnClickListener {
    View errorView;
    private Button retryButton;
    ProgressBar progressBar;
    private AutoSwitchViewPager autoSwitchPager;
    private final String tag = getClass().getSimpleName();
    /**
     * Shared with the pager by reference through setPictures. Its size also decides whether
     * loadData shows the progress bar.
     */
    List<FocusPicListEntity> focusPics = new ArrayList<FocusPicListEntity>();
    private RequestCall request;
    DisplayImageOptions displayOptions;

    public HomeFocusPicView(Context context) {
        super(context);
        initView(context);
    }

    public HomeFocusPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.home_focus_pic_view, this);
        errorView = findViewById(R.id.error_view);
        retryButton = (Button) findViewById(R.id.error_btn_retry);
        retryButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // RGB_565 uses 2 bytes per pixel instead of 4. Images are cached in memory and on disk and
        // stretched to exactly the target size.
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    public void loadData() {
        Log.d(tag, "initData");

        // The spinner replaces the content only on the first load. When pictures are already
        // shown, a reload keeps them visible while the request runs.
        if(focusPics.size()==0) {
            progressBar.setVisibility(View.VISIBLE);
            errorView.setVisibility(GONE);
        }
        // The request is built once and reused. On later calls the pending execution is cancelled
        // before the request is executed again.
        if(request==null) {
            request = OkHttpUtils.get().url("https://api.shop-app.example/1/focus/list").
                    addParams("platfrom", "1").
                            addParams("version", "" + AppUtils.getVersionCode(this.getContext())).
                    build();
        }else{
            request.cancel();
        }
        request.execute(new HomeFocusPicCallback(this));
    }

    final void showPager(){
        // The pager is created lazily. On later calls it is removed and re-added so it becomes the
        // last child and is drawn above the inflated progress and error views.
        if(autoSwitchPager==null) {
            autoSwitchPager = new AutoSwitchViewPager(this.getContext());
            this.addView(autoSwitchPager);
        }else{
            this.removeView(autoSwitchPager);
            this.addView(autoSwitchPager);
        }
        autoSwitchPager.setPictures(focusPics, new FocusPicPageBinder(this));
        this.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_btn_retry:
                loadData();
                break;
        }
    }

}
