/*
 * Shows every user's share records in a pull-to-refresh list, paging through
 * ShareApi.getAllShareList with the count already loaded as the offset. Requests go out from
 * setupLoadingPager, from AllShareRefreshListener, and again on resume. Replies arrive through
 * EventBus as AllShareListEvent on the main thread, are appended to records, and create or update
 * the adapter. shareRequest holds the call in flight and is cleared when a reply is handled, so a
 * non-null value means no reply has been handled for it yet. shareService is set in initLogics and
 * must be set before any request.
 */
package com.zenvevik.caisheng.ui.share;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.AllShareListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.AllShareListEntity;
import com.zenvevik.caisheng.share.ShareApi;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllShareRecordActivity extends ToolBarLoadingViewActivity {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Null until the first reply that carries data.
     */
    private AllShareAdapter<AllShareListEntity> adapter;
    ShareApi shareService;
    ApiRequest shareRequest;
    /**
     * Set by the first pause; from then on a request still set on resume had no reply handled
     * (one that came while paused was dropped) and is sent again.
     */
    private boolean pausedBefore = false;
    private List<AllShareListEntity> records = new ArrayList<AllShareListEntity>();
    /**
     * The offset for the next request. It equals records.size() after each non-empty reply, and a
     * pull-down resets it to 0 so the next reply replaces the list.
     */
    int loadedCount = 0;

    @Override
    protected View createSuccessView() {
        showToolbar("所有晒单记录", true);
        initListView();
        return refreshListView;
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) View.inflate(this, R.layout.activity_share_record, null);
        // BOTH enables pull-down, which reloads from offset 0, and pull-up, which fetches the next
        // page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        // Pauses image loading while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        refreshListView.setOnRefreshListener(new AllShareRefreshListener(this));
    }

    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        // The first request, sent with the current offset.
        shareRequest = shareService.getAllShareList(loadedCount);
    }

    @Override
    protected void initLogics() {
        shareService = (ShareApi) getLogic(ShareApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a call that has had no reply handled, then drops the reference.
        if (shareRequest != null) {
            shareRequest.cancel();
            shareRequest = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are received only while the activity is resumed, so a reply posted while it is
        // paused never reaches this handler; its request is sent again here, which drops the
        // earlier call.
        EventBus.getDefault().register(this);
        if (pausedBefore && shareRequest != null) {
            shareRequest = shareService.getAllShareList(loadedCount);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with register in onResume, since registering an already-registered subscriber
        // makes EventBus throw.
        EventBus.getDefault().unregister(this);
        pausedBefore = true;
    }

    public void onEventMainThread(AllShareListEvent event) {
        // Cleared whatever the outcome, so onResume does not resend a request that has been
        // answered.
        shareRequest = null;
        // A reply counts as success only when code is "-100" and message is null.
        if (event.code.equals("-100") && event.message == null) {
            // An empty page shows the empty state if nothing has loaded yet; otherwise the list
            // stays and a toast is shown.
            if (event.listData == null || event.listData.size() == 0) {
                if (records.size() == 0) {
                    // no records at all: show the empty state
                    loadingPager.showEmpty(5);
                } else {
                    showToast("没有更多数据!");
                }
            } else {
                // With 20 loaded, a pull-down and a reply of 10 leave those 10 and loadedCount 10.
                // A pull-up instead gives 30, and 30 becomes the next offset.
                if (loadedCount == 0) records.clear();
                records.addAll(event.listData);
                loadedCount = records.size();
                if (adapter == null) {
                    // The activity is passed both as the owner and as the context the row
                    // listeners start activities from.
                    adapter = new AllShareRecordAdapter(this, records, this);
                    listView.setAdapter(adapter);
                } else {
                    // The same records list is passed again after the append.
                    adapter.setData(records);
                }
                // The pager switches to the list through HideLoadingTask after a delay of 200.
                ContextUtils.runDelayed(new HideLoadingTask(this), 200);
            }
        } else {
            // An error with nothing loaded shows the error view; with records loaded they stay and
            // a toast is shown.
            if (records.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常!");
            }
        }
        // Ends the pull indicator after every outcome, including empty and error replies.
        refreshListView.onRefreshComplete();
    }

}
