/*
 * Lists the current user's lottery wins, with pull-to-refresh at both ends. Each load is two
 * chained requests. The address list is fetched first, and its reply records whether any address
 * exists; then one page of records is requested from the offset in pageIndex. Record replies
 * append to recordList, pass the address flag to the adapter and reveal the content after a short
 * delay. Pending requests are tracked in requestTask and loadTask, cleared when their replies
 * arrive and cancelled on pause or destroy; onResume starts a fresh load only when both are null.
 */
package com.zenvevik.caisheng.ui.persional.lotteryRecord;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvirel.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.AddressListEvent;
import com.zenvevik.caisheng.Event.LotteryRecordListEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.address.AddressApi;
import com.zenvevik.caisheng.address.AddressPresenter;
import com.zenvevik.caisheng.buyrecord.BuyRecordApi;
import com.zenvevik.caisheng.buyrecord.BuyRecordPresenter;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecordActivity extends ToolBarLoadingViewActivity {

    private ListView listView;
    private PullToRefreshListView refreshList;
    private LotteryRecordBaseAdapter<LotteryRecordListEvent.LotteryRecordListEntity> adapter;//商品列表适配器
    List<LotteryRecordListEvent.LotteryRecordListEntity> recordList = new ArrayList<LotteryRecordListEvent.LotteryRecordListEntity>();//商品列表

    private BuyRecordPresenter recordService;
    AddressPresenter addressService;
    UserEntity user;//当前用户
    private ApiRequest loadTask;
    /**
     * Pending address request; it is cleared by its reply, by onPause and by onDestroy.
     */
    ApiRequest requestTask;
    /**
     * Offset for the next record request. It equals the number of records already held rather than
     * a page number, and 0 means start over.
     */
    int pageIndex = 0;
    /**
     * Set by whether the address reply had entries, then handed to the adapter as
     * hasAddress.
     */
    private Boolean hasAddress = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reloadRecords(intent);
    }

    private void reloadRecords(Intent intent) {
        // recordList is not cleared here. A record reply that arrives while pageIndex is 0 clears
        // it before adding, so the old rows stay visible until then.
        pageIndex = 0;
        requestTask = addressService.loadAddressList(user.id);
    }

    @Override
    protected View createSuccessView() {
        showToolbar("中奖记录", true);
        initViews();
        return refreshList;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, replies are not received here, so a pending request is cancelled and its
        // field cleared; onResume restarts loading only if both request fields are null.
        EventBus.getDefault().unregister(this);
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Restarts from page 0 only when no request is pending, meaning both handles were cleared
        // by their replies or by onPause.
        if (requestTask == null && loadTask == null) {
            pageIndex = 0;
            // Clearing first means a failed reload shows the error page instead of stale rows.
            recordList.clear();
            requestTask = addressService.loadAddressList(user.id);
        }
    }

    private void initViews() {
        refreshList = (PullToRefreshListView) View.inflate(this, R.layout.activity_lottery_record, null);
        // BOTH enables pull-up for the next page as well as pull-down;
        // LotteryRecordRefreshListener handles each direction.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshList.getRefreshableView();
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        refreshList.setOnRefreshListener(new LotteryRecordRefreshListener(this));
    }

    @Override
    protected void setupLoadingPager(LoadingPager loadingPager) {
        loadingPager.showLoadingView();
        user = MyApplication.getCurrentUser();
        // Needs addressService from initLogics and the user set on the line above.
        reloadRecords(getIntent());
    }

    @Override
    protected void initLogics() {
        recordService = (BuyRecordPresenter) getLogic(BuyRecordApi.class);
        addressService = (AddressPresenter) getLogic(AddressApi.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }

    public void onEventMainThread(final AddressListEvent event) {
        // Cleared first, whatever the outcome, so onResume does not see this request as still
        // pending.
        requestTask = null;
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData != null && event.listData.size() != 0) {
                // Reflects whether addresses exist.
                hasAddress = true;
            } else {
                hasAddress = false;
            }
            // Only a good address reply starts the record request, so hasAddress is refreshed for
            // every page; keeping the handle lets onPause and onDestroy cancel it.
            loadTask = recordService.loadLotteryRecordList(pageIndex, user.id);
        } else {
            if (recordList.size() == 0)
                loadingPager.showErrorView();
            else
                showToast("网络异常！");
            // The record request is never sent on this path, so the refresh indicator is stopped
            // here instead.
            refreshList.onRefreshComplete();
        }
    }

    /*中奖记录列表返回*/
    public void onEventMainThread(final LotteryRecordListEvent event) {
        loadTask = null;
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData != null && event.listData.size() != 0) {
                // A reply for offset 0 replaces the list, which covers reloads that did not clear
                // it first.
                if (pageIndex == 0)
                    recordList.clear();
                recordList.addAll(event.listData);
                //更新翻页索引
                pageIndex = recordList.size();
                if (adapter == null) {
                    adapter = new LotteryRecordAdapter(this, recordList, this);
                    // The flag is copied onto the adapter on every reply, so the adapter always
                    // holds the value from the latest address reply.
                    adapter.hasAddress = hasAddress;
                    listView.setAdapter(adapter);
                } else {
                    adapter.hasAddress = hasAddress;
                    adapter.setData(recordList);
                }
                // The success page is shown 200 ms later by LotteryRecordShowContentTask rather
                // than at once.
                ContextUtils.runDelayed(new LotteryRecordShowContentTask(this), 200);
            } else {
                // An empty reply while rows are already listed means there are no more pages, so
                // the rows stay and a toast is shown.
                if (recordList.size() == 0)
                    loadingPager.showEmpty(4);
                else
                    ToastUtils.showToast(this, "没有更多数据!");
            }
        } else {
            if (recordList.size() == 0)
                loadingPager.showErrorView();
            else
                showToast("网络异常");
        }
        // Stops the refresh indicator after every record reply, whatever its outcome.
        refreshList.onRefreshComplete();
    }
}
