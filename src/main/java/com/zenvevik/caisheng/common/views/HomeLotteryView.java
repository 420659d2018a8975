/*
 * Shows the newest lotteries in a grid that reloads every 6 seconds while refreshing is on.
 * startRefresh schedules this view as a Runnable, and each run calls loadData and schedules the
 * next run. stopRefresh removes the pending run and clears the flag. loadData executes the request
 * with a HomeLotteryCallback built around this view, and showLotteries puts the lotteries list
 * into the grid adapter.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.NewLotteryListEntity;
import com.zenvevik.caisheng.ui.home.HomeLotteryAdapter;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeLotteryView extends LinearLayout implements View.OnClickListener, Runnable {
    private final String tag = getClass().getSimpleName();
    List<NewLotteryListEntity> lotteries = new ArrayList<NewLotteryListEntity>();
    View errorView;
    private Button retryButton;
    ProgressBar progressBar;
    GridView gridView;
    private HomeLotteryAdapter adapter;
    /**
     * Gate for loadData. While it is false, neither the timer nor the retry button fetches
     * anything.
     */
    public Boolean refreshing = false;

    public HomeLotteryView(Context context) {
        super(context);
        initView(context);
    }

    public HomeLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.home_lottery_gridview, this);
        gridView = (GridView) findViewById(R.id.grid);
        errorView = findViewById(R.id.error_view);
        retryButton = (Button) findViewById(R.id.error_btn_retry);
        retryButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void loadData() {
        if (refreshing){
            Log.d(tag, "initData");

            // Progress replaces the grid only while nothing has been shown yet, so later refreshes
            // keep the current grid visible.
            if (lotteries.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
                errorView.setVisibility(GONE);
                gridView.setVisibility(GONE);
            }
            // Every call builds a new request, always asking from offset 0.
            OkHttpUtils.get().url("https://api.shop-app.example/1/period/new_lottery").addParams("offset", "0").build().execute(new HomeLotteryCallback(this));
        }
    }

    final void showLotteries() {
        // The adapter is created on the first call with this list. After that it receives the list
        // through setData.
        if (adapter == null) {
            adapter = new HomeLotteryGridAdapter(this, lotteries, this.getContext(), this);
            gridView.setAdapter(adapter);
        }else{
            adapter.setData(lotteries);
        }
        gridView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_btn_retry:
                loadData();
                break;
        }
    }

    public void startRefresh(){
        // Removing any pending run first keeps a repeated startRefresh from scheduling a second
        // loop.
        stopRefresh();
        ContextUtils.runDelayed(this, 0);
        refreshing = true;
    }

    public void stopRefresh(){
        ContextUtils.removeCallbacks(this);
        refreshing = false;
    }

    @Override
    public void run() {
        loadData();
        // Reschedules even when loadData did nothing, so the loop runs until stopRefresh removes
        // it.
        ContextUtils.runDelayed(this, 6*1000);
    }
}
