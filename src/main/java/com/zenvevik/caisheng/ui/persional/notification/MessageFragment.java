/*
 * Shows the current user's message list in a pull-to-refresh list that loads pages from the
 * message service. loadData resets the offset to zero and requests the first page. Each reply
 * arrives as a MessageListEvent on the main thread, which either replaces or extends the shared
 * messages list and decides between content, empty and error views. Refresh gestures go to
 * MessageRefreshListener, which is given this fragment. EventBus registration follows the view's
 * lifetime, and onDestroy cancels any request still held.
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
import com.zenvevik.caisheng.Event.MessageListEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.MessageListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.message.MessageApi;
import com.zenvevik.caisheng.message.MessageApiImpl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends LoadingViewFragment {
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    MessageApiImpl messageService;
    private List<MessageListEntity> messages = new ArrayList<>();
    private MessageBaseAdapter<MessageListEntity> adapter;
    ApiRequest pendingRequest;
    UserEntity user;
    /**
     * Offset sent with the next request: 0 on a full load, then the number of messages held after
     * each non-empty reply; e.g. a first reply of 20 items sets it to 20.
     */
    int page = 0;

    @Override
    protected View createContentView() {
        initListView();
        return pullToRefreshList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so replies are only handled while
        // listView and pullToRefreshList exist.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // 设置listView属性
    private void initListView() {
        pullToRefreshList = (PullToRefreshListView) View.inflate(getContext(), R.layout.fragment_notification, null);
        // 设置可上拉下拉
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshList.getRefreshableView();

        // Pauses image loading while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        pullToRefreshList.setOnRefreshListener(new MessageRefreshListener(this));
    }

    @Override
    protected void loadData(LoadingPager loadingPager) {
        loadingPager.showLoadingView();
        page = 0;
        // The current user's id is sent with the request, so the user must be known before
        // loading.
        user = MyApplication.getCurrentUser();
        pendingRequest = messageService.fetchMessageList(page, user.id);
    }

    @Override
    protected void initLogics() {
        messageService = (MessageApiImpl) getLogic(MessageApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops a late reply from reaching a fragment that is being destroyed.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    public void onEventMainThread(MessageListEvent event) {
        boolean error = true;

        if (event.code.equals("-100") && event.message == null) {
            error = false;

            // An empty reply shows the empty view only when nothing is loaded yet; otherwise the
            // list stays and a toast says there are no more messages.
            if (event.listData == null || event.listData.size() == 0) {
                if (messages.size() == 0) { // 无数据
                    loadingPager.showEmpty(0);
                } else {
                    showToast("没有更多消息!");
                }
            } else {
                // Offset 0 means a fresh load, so the old items are dropped instead of kept ahead
                // of the new page.
                if (page == 0) {
                    messages.clear();
                }

                messages.addAll(event.listData);
                page = messages.size();

                // The adapter is created on the first non-empty reply and afterwards only receives
                // the updated list.
                if (adapter == null) {
                    adapter = new MessageFragmentAdapter(this, messages, getContext());
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(messages);
                }

                loadingPager.showSuccessView();
            }
        }

        // On failure the error view replaces the screen only when no messages are held; otherwise
        // the list stays and a network toast appears.
        if (error) {
            if (messages.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常");
            }
        }

        // Runs for every outcome so the refresh indicator never stays spinning.
        pullToRefreshList.onRefreshComplete();
    }
}
