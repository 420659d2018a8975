/*
 * Shows one other user's lottery records in a pull-to-refresh list. loadData and the refresh
 * listener request pages through the presenter by offset and user id and store the request in
 * recordsRequest. Replies are handled as LotteryRecordListEvent on the main thread while the
 * fragment is resumed. The event handler replaces the list at offset 0, appends otherwise, and
 * sets offset to the record count for the next pull-up. Empty, failed and capped replies go to the
 * loading pager or a toast.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.LotteryRecordListEvent;
import com.zenvevik.caisheng.Event.LotteryRecordListEvent.LotteryRecordListEntity;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.buyrecord.BuyRecordApi;
import com.zenvevik.caisheng.buyrecord.BuyRecordPresenter;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.UserEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OtherLotteryRecordFragment extends LoadingViewFragment {
    private ApiRequest loadRequest;

    BuyRecordPresenter service;

    private List<LotteryRecordListEntity> records = new ArrayList<>();
    /**
     * Package-visible so the refresh listener can store its requests; cancelled in onDestroy.
     */
    ApiRequest recordsRequest;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView = null;
    private UserEntity user;
    private LotteryRecordAdapter<LotteryRecordListEntity> adapter;

    /**
     * Count of records held; the handler treats 0 as a reload.
     */
    int offset = 0;

    int userId;


    @Override

    protected View createContentView() {
        initViews();
        return pullToRefreshList;

    }

    private void initViews() {
        pullToRefreshList = (PullToRefreshListView) View.inflate(getContext(),R.layout.activity_lottery_record,null);
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshList.getRefreshableView();
        // Pauses image loading while the list scrolls or flings, and resumes it when scrolling
        // stops.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        pullToRefreshList.setOnRefreshListener(new LotteryRecordRefreshListener(this));


    }



    @Override
    protected void loadData(LoadingPager pager) {
        pager.showLoadingView();

        Bundle bundle = getArguments();
        // A missing key reads as 0.
        userId = bundle.getInt("user_id");

        // offset is not reset here; a new fragment starts at 0.
        recordsRequest=service.loadLotteryRecordList(offset,userId);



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
        if (recordsRequest != null) {
            recordsRequest.cancel();
            recordsRequest = null;
        }
    }


    public void onEventMainThread(LotteryRecordListEvent event) {
        // Success means code "-100" with no message.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData == null || event.listData.size() == 0) {

                // If nothing is held, the empty view (variant 4) appears; otherwise only a
                // no-more-data toast.
                if (records.size() == 0) {
                    loadingPager.showEmpty(4);
                } else {
                    showToast("没有更多数据!");
                }

            } else {
                if(offset == 0){
                    records.clear();
                }else {
                    // another user's records are capped at 20 entries
                    if(offset>20||offset ==20) {
                        pullToRefreshList.onRefreshComplete();
                        showToast("仅可查看其最近20条记录!");
                        return;
                    }

                }
                records.addAll(event.listData);
                // Offset tracks the list size, e.g. 10 and then 20 after two pages of 10.
                offset = records.size();


                // Created on the first non-empty reply; later replies pass records again through
                // setData.
                if (adapter == null) {
                    adapter = new OtherLotteryRecordAdapter(this, records, getContext(), userId);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(records);
                }
                loadingPager.showSuccessView();
            }
        } else {

            // If nothing is shown yet, the error view appears; otherwise the list stays and a
            // toast appears.
            if (records.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常");
            }
        }
        // Ends the pull animation on every path except the capped one, which ends it itself.
        pullToRefreshList.onRefreshComplete();


    }
}
