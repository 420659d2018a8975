/*
 * Shows the past results of one product as a list that can be pulled down to reload and pulled up
 * to load more. setupLoadingPager sends the first request and HistoryLotteryRefreshListener sends
 * the later ones. Each reply arrives as a HistoryLotteryListEvent on the main thread, where
 * dataList is updated and handed to the adapter. pageIndex holds the number of rows loaded so far
 * and is the offset of the next request. pendingRequest holds the request still awaiting a reply,
 * and events are received only while the activity is resumed.
 */
package com.zenvevik.caisheng.ui.historyLottery;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.HistoryLotteryListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.HistoryLotteryListEntity;
import com.zenvevik.caisheng.product.ProductApi;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HistoryLotteryActivity extends ToolBarLoadingViewActivity {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private HistoryLotteryListAdapter<HistoryLotteryListEntity> listAdapter;
    /**
     * Rows shown, shared with the adapter and with HistoryLotteryRefreshListener, which empties it
     * on pull-down.
     */
    List<HistoryLotteryListEntity> dataList = new ArrayList<>();
    /**
     * Set by initLogics, so initLogics must run before setupLoadingPager sends the first request.
     */
    ProductApi lotteryService;
    /**
     * Read from the "product_id" extra in setupLoadingPager and reused for every later request.
     */
    int productId;
    /**
     * Not a page number: after each non-empty reply it becomes dataList.size(), so with 20 rows
     * loaded the next pull-up asks from 20, and 0 means the next reply replaces the list.
     */
    int pageIndex = 0;
    private ApiRequest request;
    /**
     * Last request sent, cleared when its reply is handled; it is cancelled in onDestroy.
     */
    ApiRequest pendingRequest;
    /**
     * Set by the first pause; from then on a request still set on resume had no reply handled
     * (one that came while paused was dropped) and is sent again.
     */
    private boolean pausedBefore = false;

    @Override
    protected View createSuccessView() {
        showToolbar("往期揭晓", true);
        initListView();
        return refreshListView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events are received only between onResume and onPause, so a response posted while paused
        // is not handled here; onResume asks for it again.
        EventBus.getDefault().unregister(this);
        pausedBefore = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // A request whose reply the pause dropped is sent again; that drops the earlier call, so
        // only one reply comes.
        if (pausedBefore && pendingRequest != null) {
            pendingRequest = lotteryService.getHistoryLotteries(productId, pageIndex);
        }
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) View.inflate(this, R.layout
                .activity_history_lottery, null);
        // BOTH enables pull-down, which reloads from offset 0, and pull-up, which loads more.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        // Image loading pauses while the list scrolls and while it flings, so avatars are not
        // loaded mid-scroll.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,
                true));
        refreshListView.setOnRefreshListener(new HistoryLotteryRefreshListener(this));
    }

    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        pager.showLoadingView();
        // getExtras() must not be null; Bundle.getInt yields 0 when "product_id" is absent.
        productId = getIntent().getExtras().getInt("product_id");
        // The first request uses pageIndex 0, so its reply clears dataList before adding rows.
        pendingRequest = lotteryService.getHistoryLotteries(productId, pageIndex);
    }

    @Override
    protected void initLogics() {
        lotteryService = (ProductApi) getLogic(ProductApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    public void onEventMainThread(HistoryLotteryListEvent event) {
        // Cleared first, so a later resume does not resend a request whose reply has been handled.
        pendingRequest = null;
        // Success is code "-100" with no message; any other reply takes the error branch below.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData != null && event.listData.size() != 0) {
                // pageIndex 0 means a first load or a pull-down, so old rows are replaced. From
                // 100 rows on, a further page is dropped: with pages of 20 the list stops at 100
                // and the sixth reply is discarded.
                if (pageIndex == 0) {
                    dataList.clear();
                } else if (pageIndex > 100 || pageIndex == 100) {
                    // The refresh indicator is stopped here because the return skips the call at
                    // the end of the method.
                    refreshListView.onRefreshComplete();
                    showToast("更多往期被隐藏啦！");
                    return;
                }
                dataList.addAll(event.listData);
                // Next offset: 20 rows followed by 20 more gives 40.
                pageIndex = dataList.size();
                // Created on the first non-empty reply; later replies pass the same list to
                // setData.
                if (listAdapter == null) {
                    listAdapter = new HistoryLotteryAdapter(this, dataList, this);
                    listView.setAdapter(listAdapter);
                } else {
                    listAdapter.setData(dataList);
                }
                // The loading pager switches to the list only later, through
                // HistoryLotteryHideLoadingTask passed to ContextUtils.runDelayed with 200.
                ContextUtils.runDelayed(new HistoryLotteryHideLoadingTask(this), 200);
            } else {
                // An empty reply shows the empty page only when nothing is loaded; otherwise the
                // rows stay and a toast reports there is no more data.
                if (dataList.size() == 0) {
                    loadingPager.showEmpty(0);
                } else {
                    showToast("没有更多数据!");
                }
            }
        } else {
            // A failure shows the error page only when no rows exist; with rows loaded it only
            // shows a toast.
            if (dataList.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常");
            }
        }
        // Stops the pull indicator on every path except the dropped page above.
        refreshListView.onRefreshComplete();
    }
}
