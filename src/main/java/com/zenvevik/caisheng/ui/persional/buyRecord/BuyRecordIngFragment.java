/*
 * Lists status-type-1 buy records with pull-to-refresh and paging. loadData and
 * BuyRecordIngRefreshListener request a page at the current offset through the presenter. The
 * reply comes back as a BuyRecordListIngEvent, which onEventMainThread folds into records before
 * setting the loading pager to success, empty or error. Every request reads api, set in
 * initLogics, and user, set in loadData.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Event.BuyRecordListIngEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.buyrecord.BuyRecordApi;
import com.zenvevik.caisheng.buyrecord.BuyRecordPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordIngFragment extends LoadingViewFragment {
    private View rootView;
    private PullToRefreshListView pullListView;

    private ListView refreshableListView;
    private BuyRecordListAdapter<BuyRecordListEntity> adapter;

    private List<BuyRecordListEntity> records = new ArrayList<>();
    BuyRecordPresenter api;
    ApiRequest request;
    /**
     * Number of rows already loaded and used as the next request's offset; 0 means start over, and
     * each non-empty reply sets it to records.size().
     */
    int offset =0;
    /**
     * Status type that tells this tab's requests apart from the other two tabs, which send 0 and
     * 2.
     */
    int statusType =1;
    UserEntity user;
    private ListView listView;
    @Override
    protected View createContentView() {

        initPullListView();
        return pullListView;
    }

    //初始化刷新ListView
    private void initPullListView() {
        pullListView = (PullToRefreshListView) View.inflate(getContext(), R.layout.fragment_buy_record_listview, null);
        // BOTH turns on pull-down to reload from offset 0 and pull-up to load the following page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshableListView = pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(new BuyRecordIngRefreshListener(this));

    }

    @Override
    protected void loadData(LoadingPager pager) {
        pager.showLoadingView();

        offset = 0;
        user = MyApplication.getCurrentUser();
        // Stored so onDestroy can cancel it; the result is handled in onEventMainThread rather
        // than returned here.
        request = api.loadBuyRecordList(offset,statusType ,user.id);

    }

    @Override
    protected void initLogics() {
        api = (BuyRecordPresenter) getLogic(BuyRecordApi.class);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView keeps event handling to the time
        // pullListView and loadingPager exist.
        EventBus.getDefault().register(this);
        Log.d("BuyRecordIngFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        Log.d("BuyRecordIngFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    public void onEventMainThread(BuyRecordListIngEvent event){
        // Only code "-100" with no message counts as success; every other reply takes the failure
        // branch.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData != null && event.listData.size() != 0) {
                // A zero offset means a first page or a pull-down, so earlier rows are dropped
                // before the new ones are added.
                if (offset == 0) {
                    records.clear();
                }
                records.addAll(event.listData);

                // Example: 10 rows held plus a next page of 10 gives 20, which the next pull-up
                // sends as its offset.
                offset = records.size();//完成分页更新
                if (adapter == null) {
                    // The adapter is made on the first non-empty page with records as its data;
                    // after that, replies only call setData.
                    adapter = new BuyRecordIngAdapter(this, records, 3, getActivity(), 0, user.id);
                    refreshableListView.setAdapter(adapter);
                } else {

                    adapter.setData(records);
                }
                loadingPager.showSuccessView();
            } else {
                // An empty first page clears what was loaded before, so the empty state 3 shows;
                // an empty later page shows a "no more data" toast.
                if (offset == 0) {
                    records.clear();
                }
                if (records.size() == 0) {
                    loadingPager.showEmpty(3);
                } else {
                    showToast("没有更多数据!");
                }
            }


        } else {
            // A failure with an empty list shows the error page; with rows on screen they are kept
            // and only a network toast appears.
            if (records.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络不给力！");
            }
        }
            // Every branch ends here, so the pull indicator is always released.
            pullListView.onRefreshComplete();
    }

}
