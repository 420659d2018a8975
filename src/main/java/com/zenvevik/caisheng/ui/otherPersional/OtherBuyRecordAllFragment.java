/*
 * Shows one other user's purchase records in a pull-to-refresh list. loadData and the refresh
 * listener start requests through the presenter with the offset, filter and user id, and replies
 * are handled as BuyRecordListAllEvent on the main thread while the fragment is resumed. The event
 * handler owns the paging state: offset 0 replaces the list, any other offset appends, and offset
 * then becomes the record count so the next pull-up continues from there. Empty, failed and capped
 * replies go to the loading pager or a toast.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Event.BuyRecordListAllEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.buyrecord.BuyRecordApi;
import com.zenvevik.caisheng.buyrecord.BuyRecordPresenter;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OtherBuyRecordAllFragment extends LoadingViewFragment {
    /**
     * Package-visible so the refresh listener can store the requests it starts; cancelled in
     * onDestroy.
     */
    ApiRequest refreshRequest;
    private ApiRequest loadRequest;

    private View rootView;

    BuyRecordPresenter service;

    private List<BuyRecordListEntity> records = new ArrayList<BuyRecordListEntity>();
    private PullToRefreshListView pullToRefreshList;
    private ListView listView = null;
    private ListView refreshableListView;
    private UserEntity user;
    private  BuyRecordListAdapter<BuyRecordListEntity> adapter;


    /**
     * Records already held; 0 marks a fresh load.
     */
    int offset = 0;
    /**
     * Sent with every request; the code here leaves it at 0.
     */
    int filter = 0;
    int userId;


    @Override

    protected View createContentView() {
        initViews();
        return pullToRefreshList;

    }

    private void initViews() {
        pullToRefreshList = (PullToRefreshListView) View.inflate(getContext(),R.layout.fragment_buy_record_listview,null);
        // BOTH allows pull-down to reload and pull-up to fetch the next page.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshableListView = pullToRefreshList.getRefreshableView();

        pullToRefreshList.setOnRefreshListener(new BuyRecordRefreshListener(this));




    }



    @Override
    protected void loadData(LoadingPager pager) {
        pager.showLoadingView();
        offset = 0;
        Bundle bundle = getArguments();
        // The arguments come from the pager adapter; a missing key reads as 0.
        userId = bundle.getInt("user_id");

        // Needs service, which initLogics sets.
        refreshRequest=service.loadBuyRecordList(offset,filter,userId);



    }

    @Override
    protected void initLogics() {
        service = (BuyRecordPresenter) getLogic(BuyRecordApi.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a profile further down the back stack does not take
        // the pages this screen's requests bring for another user.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("BuyRecordIngFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Log.d("BuyRecordIngFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshRequest != null) {
            refreshRequest.cancel();
            refreshRequest = null;
        }
        if (loadRequest != null) {
            loadRequest.cancel();
            loadRequest = null;
        }
    }


    public void onEventMainThread(BuyRecordListAllEvent event) {
        // Only code "-100" with no message counts as success.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData == null || event.listData.size() == 0) {

                // For an empty reply, the empty view (variant 3) appears if nothing is held;
                // otherwise a no-more-data toast.
                if (records.size() == 0) {
                    loadingPager.showEmpty(3);
                } else {
                    showToast("没有更多数据!");
                }

            } else {
                if(offset == 0){
                    records.clear();
                }else {
                    // another user's records are capped at 60 entries
                    if(offset>60||offset ==60) {
                        pullToRefreshList.onRefreshComplete();
                        showToast("仅可查看其最近60条记录!");
                        return;
                    }

                }
                records.addAll(event.listData);
                // E.g. a first page of 20 sets offset to 20.
                offset = records.size();


                // Built around records on the first non-empty reply; later replies hand the same
                // list back through setData.
                if (adapter == null) {
                    adapter = new BuyRecordAdapter(this, records, 3, getActivity(), 1, userId);
                    refreshableListView.setAdapter(adapter);
                } else {
                    adapter.setData(records);
                }
                loadingPager.showSuccessView();
            }
        } else {

            if (records.size() == 0) {
                // A failure keeps records already shown and only toasts.
                loadingPager.showErrorView();
            } else {
                showToast("网络不给力！");
            }
        }
        // Ends the pull animation; the capped branch ends it before returning.
        pullToRefreshList.onRefreshComplete();


    }
}
