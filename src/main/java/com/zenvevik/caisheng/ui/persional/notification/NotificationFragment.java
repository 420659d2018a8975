/*
 * Shows a paged notification list inside a LoadingPager. createContentView builds a
 * pull-to-refresh list whose refresh listener, like loadData, asks the service for a page; results
 * arrive as NotificationListEvent on the main thread through EventBus, subscribed between
 * onCreateView and onDestroyView. The handler merges rows into one list, creates or updates the
 * adapter and picks the success, empty or error view. initLogics must set service before any
 * fetch.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.NotificationListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.message.MessageApi;
import com.zenvevik.caisheng.message.MessageApiImpl;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.NotificationListEntity;
import com.zenvevik.caisheng.entity.UserEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends LoadingViewFragment {

    MessageApiImpl service;
    /**
     * Only the latest fetch is held, since each new one replaces it; onDestroy cancels that one.
     */
    ApiRequest request;
    private ListView listView;
    private List<NotificationListEntity> notifications = new ArrayList<>();
    private PullToRefreshListView refreshListView;
    private UserEntity user;
    /**
     * Offset for the next fetch: 0 starts over, and after each non-empty result it equals the
     * number of rows held.
     */
    int page = 0;
    private NotificationBaseAdapter<NotificationListEntity> adapter;


    @Override
    protected View createContentView() {
        initListView();

        return refreshListView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().  register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) View.inflate(getContext(), R.layout.fragment_notification, null);
        // BOTH enables pull-down reload and pull-up load-more, handled by
        // NotificationRefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        refreshListView.setOnRefreshListener(new NotificationRefreshListener(this));

    }

    @Override
    protected void loadData(LoadingPager loadingPager) {

            loadingPager.showLoadingView();
            //数据请求
            request = service.fetchNotificationList(page);

    }

    @Override
    protected void initLogics() {
        service = (MessageApiImpl) getLogic(MessageApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    public void onEventMainThread(NotificationListEvent event) {
        if(event.code.equals("-100") &&event.message == null) {
            if (event.listData!= null && event.listData.size() !=0) {
                // With page 0 the old rows go first, so a reload replaces the list; e.g. 10 rows
                // make page 10, and the next pull-up fetches from 10 and appends.
                if(page==0) notifications.clear();
                notifications.addAll(event.listData);
                page = notifications.size();
                if (adapter == null) {
                    adapter = new NotificationFragmentAdapter(this, notifications, getContext());
                    listView.setAdapter(adapter);
                }else {
                    adapter.setData(notifications);
                }
                loadingPager.showSuccessView();
            }else {
                // An empty result shows the empty view only while no rows are held; otherwise a
                // toast reports no more data.
                if (notifications.size() == 0) loadingPager.showEmpty(0);
                else showToast("没有更多数据!");
            }
        }else {
            // Any other code or a non-null message counts as failure: error view with no rows,
            // else a toast that keeps the rows shown.
            if(notifications.size() == 0)loadingPager.showErrorView();
            else showToast("网络异常");
        }
        // Runs on every branch so the refresh header stops spinning.
        refreshListView.onRefreshComplete();
    }

}
