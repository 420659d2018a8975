/*
 * Shows the latest-draws grid and keeps it loaded through a single in-flight request slot,
 * pendingRequest. Loads start from setupLoadingPager, onResume, pull gestures and countdown-over
 * events; all of them except setupLoadingPager are skipped while the slot is full. Results arrive
 * as NewLotteryListEvent on the main thread through EventBus, which clears the slot. pageIndex is
 * both the offset sent to the service and the number of rows held, and 0 means the next result
 * replaces the list.
 */
package com.zenvevik.caisheng.ui.lottery;

import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenvevik.caisheng.Event.NewLotteryCountDownOverEvent;
import com.zenvevik.caisheng.Event.NewLotteryListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.NewLotteryListEntity;
import com.zenvevik.caisheng.lottery.LotteryService;
import com.zenvevik.caisheng.lottery.LotteryServiceImpl;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewLotteryActivity extends ToolBarLoadingViewActivity {

    private PullToRefreshGridView refreshView;
    private GridView gridView;
    private LotteryListAdapter<NewLotteryListEntity> adapter;
    LotteryServiceImpl lotteryService;

    /**
     * Non-null while a list request is outstanding; it is cancelled and cleared in onPause.
     */
    ApiRequest pendingRequest;
    private long lastRequestTime;
    private ApiRequest pendingHandle;

    private List<NewLotteryListEntity> lotteryList = new ArrayList<>();
    int pageIndex = 0;

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // After unregistering, this activity gets no result events, so the request is cancelled
        // and the slot cleared to let onResume start a fresh first-page load.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Each resume reloads page 0 and scrolls to the top unless a request is still outstanding;
        // gridView is null until createSuccessView has run.
        if (pendingRequest == null) {
            pageIndex = 0;
            pendingRequest = lotteryService.getNewLotteryList(pageIndex);
            if (gridView != null) {
                gridView.setSelection(0);
            }
        }
    }

    @Override
    protected View createSuccessView() {
        showToolbar("最新揭晓",false);
        refreshView = (PullToRefreshGridView) View.inflate(this, R.layout.fragment_new_lottery, null);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView = refreshView.getRefreshableView();
        refreshView.setOnRefreshListener(new LotteryRefreshListener(this));
        return refreshView;
    }

    @Override
    protected void setupLoadingPager(LoadingPager loadingPager) {
        loadingPager.showLoadingView();
        pageIndex = 0;
        pendingRequest = lotteryService.getNewLotteryList(pageIndex);
    }

    @Override
    protected void initLogics() {
        lotteryService = (LotteryServiceImpl) getLogic(LotteryService.class);
    }

    public void onEventMainThread(NewLotteryListEvent event) {
        pendingRequest = null;
        // Success is code "-100" with no message; any other code, or a message, takes the failure
        // branch.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData == null || event.listData.size() == 0) {
                if (lotteryList.size() == 0) {
                    // 没有初始数据就没有更多了
                    loadingPager.showEmpty(0);
                } else {
                    showToast("没有更多数据!");
                }
            } else {
                // A pageIndex of 0 marks a first-page result, so the old rows are dropped before
                // the new ones are appended.
                if(pageIndex == 0){
                    lotteryList.clear();
                }
                lotteryList.addAll(event.listData);
                // The next offset is the total row count. Example: a first page of 20 rows sets
                // 20, and a further 20 rows set 40.
                pageIndex = lotteryList.size();
                if (adapter == null) {
                    // The adapter is created on the first non-empty result and reused after that
                    // through setData.
                    adapter = new NewLotteryAdapter(NewLotteryActivity.this, lotteryList, 2, NewLotteryActivity.this);
                    gridView.setAdapter(adapter);
                } else {
                    adapter.setData(lotteryList);
                }
                ContextUtils.runDelayed(new DeferredPagerRunnable(this), 200);
            }
        } else {
            // A failure shows the full error view only when nothing has been loaded; otherwise the
            // existing rows stay and a toast is shown.
            if (lotteryList.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常");
            }
        }
        // Runs for every result, success or failure, so the pull header always collapses.
        refreshView.onRefreshComplete();
    }

    /**
     * Reloads from page 0, replacing the list, unless a request is already in flight.
     */
    public void onEventMainThread(NewLotteryCountDownOverEvent event) {
        if (pendingRequest == null) {
            pageIndex = 0;
            pendingRequest = lotteryService.getNewLotteryList(pageIndex);
        }
    }
}
