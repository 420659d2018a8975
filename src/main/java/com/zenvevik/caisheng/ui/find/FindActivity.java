/*
 * Shows the find list screen and keeps it in step with a single asynchronous request that asks for
 * page 1. setupLoadingPager starts the request. Its reply arrives as a FindListEvent on the main
 * thread, and onEventMainThread then replaces the list contents, puts showType "0" items first,
 * and creates or updates the adapter. pendingRequest records the request in flight: it is set when
 * a request starts, cleared by any reply, cancelled in onDestroy, and RefreshListener only starts
 * a new request while it is null. setupLoadingPager uses dataService, so initLogics must have set
 * it first.
 */
package com.zenvevik.caisheng.ui.find;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvirel.common.utils.AppUtils;
import com.zenvevik.caisheng.Event.FindListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.FindListEntity;
import com.zenvevik.caisheng.system.SystemService;
import com.zenvevik.caisheng.system.SystemServiceImpl;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FindActivity extends ToolBarLoadingViewActivity {
    private FindAdapter<FindListEntity> adapter;
    SystemServiceImpl dataService;
    private List<FindListEntity> listData;

    private List<FindListEntity> showItems;
    private List<FindListEntity> otherItems;

    private int pageNumber;

    private PullToRefreshListView refreshList;
    private ListView listView;

    /**
     * Package-visible so RefreshListener can check and set it; a non-null value means a reply is
     * still awaited.
     */
    ApiRequest pendingRequest;

    public FindActivity() {
        listData = new ArrayList<FindListEntity>();
        pageNumber = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in createSuccessView so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
        if (pendingRequest != null) {
            // Cancelling the outstanding request stops it from producing a reply for a screen that
            // is gone.
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    protected View createSuccessView() {
        // Registering here means events are only delivered once the list view exists, because
        // onEventMainThread touches listView and refreshList.
        EventBus.getDefault().register(this);
        showToolbar("发现", false);
        refreshList = (PullToRefreshListView) View.inflate(this, R.layout.activity_find, null);
        listView = refreshList.getRefreshableView();
        refreshList.setOnRefreshListener(new RefreshListener(this));
        return refreshList;
    }

    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        pager.showLoadingView();
        // The first argument is always 1, so both the first load and every refresh fetch the same
        // page.
        pendingRequest = dataService.getFindList(1, AppUtils.getVersionCode(this));
    }

    @Override
    protected void initLogics() {
        dataService = (SystemServiceImpl) getLogic(SystemService.class);
    }

    public void onEventMainThread(FindListEvent event) {
        pendingRequest = null;
        // Only code "-100" with a null message counts as success; any other combination is handled
        // as a failure below.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData == null || event.listData.size() == 0) {
                // An empty reply shows the empty state only when nothing is on screen yet;
                // otherwise the current list stays and a toast is shown.
                if (listData.size() == 0) {
                    loadingPager.showEmpty(0);
                } else {
                    showToast("没有更多数据!");
                }
            } else {
                event.listData = sortByShowType(event.listData);
                // The reply replaces the old contents rather than being appended, matching the
                // fixed page 1 request.
                listData.clear();
                listData.addAll(event.listData);
                if (adapter == null) {
                    // A view type count of 2 matches the two row kinds that
                    // FindAdapter.getItemViewType returns.
                    adapter = new FindActivityAdapter(this, listData, 2, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(listData);
                }
                ContextUtils.runDelayed(new ShowSuccessViewTask(this), 200);
            }
        } else {
            // On failure the error view replaces the screen only when there is no data; otherwise
            // the old list stays and a toast is shown.
            if (listData.size() == 0)
                loadingPager.showErrorView();
            else
                showToast("网络异常");
        }
        // Runs on every path, so the pull-to-refresh indicator always stops once a reply arrives.
        refreshList.onRefreshComplete();
    }

    // Reorders the list in place: items with showType "0" first, then all others.
    private List sortByShowType(List<FindListEntity> list) {
        // This is a stable split that reuses the caller's list: [A(1), B(0), C(2), D(0)] becomes
        // [B, D, A, C]. The two fields are replaced with new lists on each call.
        showItems = new ArrayList<FindListEntity>();
        otherItems = new ArrayList<FindListEntity>();
        for(FindListEntity item: list){
            if(item.showType.equals("0")){
                showItems.add(item);
            } else {
                otherItems.add(item);
            }
        }
        list.clear();
        list.addAll(showItems);
        list.addAll(otherItems);
        return list;
    }

}
