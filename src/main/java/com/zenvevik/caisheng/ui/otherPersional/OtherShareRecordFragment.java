/*
 * Shows one other user's share records in a pull-to-refresh list. loadData reads the user id,
 * nickname and avatar from the arguments and requests a page through the share API. The refresh
 * listener requests further pages. Replies are handled as UserShareListEvent on the main thread
 * while the fragment is resumed. The event handler replaces the list at offset 0, appends
 * otherwise, and sets offset to the record count; the nickname and avatar go to the row adapter.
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
import com.zenvevik.caisheng.Event.UserShareListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.share.ShareApi;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.UserShareListEntity;
import com.zenvevik.caisheng.ui.share.UserShareAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OtherShareRecordFragment extends LoadingViewFragment {
    /**
     * Package-visible so the refresh listener can store its requests; cancelled in onDestroy.
     */
    ApiRequest recordsRequest;

    private ApiRequest loadRequest;

    ShareApi service;

    private List<UserShareListEntity> records = new ArrayList<UserShareListEntity>();
    private PullToRefreshListView pullToRefreshList;
    private ListView listView = null;
    private UserShareAdapter<UserShareListEntity> adapter;

    /**
     * Taken from the arguments and handed to the row adapter when it is built.
     */
    private String nickname;
    private String avatar;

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
        pullToRefreshList = (PullToRefreshListView) View.inflate(getContext(),R.layout.activity_share_record,null);
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshList.getRefreshableView();
        // Image loading pauses during scrolls and flings and resumes afterwards.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        pullToRefreshList.setOnRefreshListener(new OtherShareRecordRefreshListener(this));


    }



    @Override
    protected void loadData(LoadingPager pager) {
        // Missing keys read as 0 or null.
        Bundle bundle = getArguments();
        userId = bundle.getInt("user_id");
        nickname = bundle.getString("nickname");
        avatar = bundle.getString("avatar");

        // Needs service from initLogics; offset is 0 on a new fragment.
        recordsRequest = service.getUserShareList(offset,userId);



    }

    @Override
    protected void initLogics() {
        service = (ShareApi) getLogic(ShareApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordsRequest != null) {
            recordsRequest.cancel();
            recordsRequest = null;
        }
        if (loadRequest != null) {
            loadRequest.cancel();
            loadRequest = null;
        }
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
    public void onEventMainThread(UserShareListEvent event) {
        // Success means code "-100" with no message; everything else is a failure.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData == null || event.listData.size() == 0) {

                if (records.size() == 0) {
                    // If nothing is held, the empty view (variant 5) appears; otherwise only a
                    // no-more-data toast.
                    loadingPager.showEmpty(5);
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
                // E.g. pages of 10 move offset from 0 to 10 to 20.
                offset = records.size();

                // Created once on the first non-empty reply, with nickname and avatar; later
                // replies hand records back through setData.
                if (adapter == null) {
                    adapter = new OtherShareRecordAdapter(this, records, getContext(), nickname, avatar);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(records);
                }
                loadingPager.showSuccessView();

            }
        } else {

            // The error view appears only when nothing is shown; otherwise a toast.
            if (records.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常");
            }
        }
        // Ends the pull animation on all paths except the capped return, which ends it first.
        pullToRefreshList.onRefreshComplete();


    }

}
