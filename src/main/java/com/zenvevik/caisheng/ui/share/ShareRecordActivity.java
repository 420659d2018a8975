/*
 * Lists the share records of one product or one user in a pull-to-refresh list, chosen by the
 * launching intent's extras. Each mode has its own request field, list, adapter and EventBus
 * event, ProductShareListEvent or UserShareListEvent, while loadedCount, the paging offset, is
 * shared. Refresh gestures go to ShareRecordRefreshListener. Replies are handled on the main
 * thread only while the activity is resumed, and each is added to the list of its own mode,
 * creating that mode's adapter on the first data. The nickname and avatar extras go only to the
 * user-mode adapter.
 */
package com.zenvevik.caisheng.ui.share;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.ProductShareListEvent;
import com.zenvevik.caisheng.Event.UserShareListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.ProductShareListEntity;
import com.zenvevik.caisheng.entity.UserShareListEntity;
import com.zenvevik.caisheng.share.ShareApi;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShareRecordActivity extends ToolBarLoadingViewActivity {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ProductShareAdapter<ProductShareListEntity> productAdapter;
    private UserShareAdapter<UserShareListEntity> userAdapter;
    ShareApi shareService;
    /**
     * Set only in product mode, and userRequest only in user mode; both are cancelled in
     * onDestroy.
     */
    ApiRequest productRequest;
    ApiRequest userRequest;
    private List<ProductShareListEntity> productShares = new ArrayList<ProductShareListEntity>();
    private List<UserShareListEntity> userShares = new ArrayList<UserShareListEntity>();
    /**
     * One offset shared by both modes. After each non-empty reply it equals the size of that
     * mode's list.
     */
    int loadedCount = 0;
    int productId;
    int userId;
    /**
     * nickname and avatar come from the intent and are handed to the user-mode adapter.
     */
    private String nickname;
    private String avatar;

    @Override
    protected View createSuccessView() {
        showToolbar("晒单记录", true);
        initListView();
        return refreshListView;
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) View.inflate(this, R.layout.activity_share_record, null);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        // Pauses image loading during scrolls and flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        refreshListView.setOnRefreshListener(new ShareRecordRefreshListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While unregistered, a reply posted during the pause is not delivered to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        pager.showLoadingView();
        Bundle extras = getIntent().getExtras();
        // -100 is the default that marks an id as absent from the extras.
        userId = extras.getInt("user_id", -100);
        nickname = extras.getString("nickname");
        avatar = extras.getString("avatar");
        productId = extras.getInt("product_id", -100);
        // product_id wins if both are given. With neither, no request is sent and the pager stays
        // on its loading view.
        if (productId != -100) {
            productRequest = shareService.getProductShareList(loadedCount, productId);
        } else if (userId != -100) {
            userRequest = shareService.getUserShareList(loadedCount, userId);
        }
    }

    @Override
    protected void initLogics() {
        shareService = (ShareApi) getLogic(ShareApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever mode's call is still referenced.
        if (productRequest != null) {
            productRequest.cancel();
            productRequest = null;
        }
        if (userRequest != null) {
            userRequest.cancel();
            userRequest = null;
        }
    }

    public void onEventMainThread(ProductShareListEvent event) {
        // Success needs code "-100" and a null message.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData == null || event.listData.size() == 0) {
                // An empty reply shows the empty state only when no product shares have loaded;
                // otherwise a toast is shown.
                if (productShares.size() == 0) {
                    // no records at all: show the empty state
                    loadingPager.showEmpty(5);
                } else {
                    showToast("没有更多数据!");
                }
            } else {
                // Offset 0 replaces the list. With 20 loaded, a reply of 10 at offset 0 leaves 10,
                // while the same reply at offset 20 makes 30.
                if (loadedCount == 0) productShares.clear();
                productShares.addAll(event.listData);
                loadedCount = productShares.size();
                if (productAdapter == null) {
                    // The activity is passed as both owner and context.
                    productAdapter = new ShareRecordProductAdapter(this, productShares, this);
                    listView.setAdapter(productAdapter);
                } else {
                    productAdapter.setData(productShares);
                }
                // The success view appears after a delay of 200, through ShareRecordDelayedTask.
                ContextUtils.runDelayed(new ShareRecordDelayedTask(this), 200);
            }
        } else {
            if (productShares.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常");
            }
        }
        refreshListView.onRefreshComplete();
    }

    /**
     * Mirrors the product handler for user shares. The differences are that the adapter also gets
     * nickname and avatar, and the success view is shown at once rather than after a delay.
     */
    public void onEventMainThread(UserShareListEvent event) {
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData == null || event.listData.size() == 0) {
                if (userShares.size() == 0) {
                    // no records at all: show the empty state
                    loadingPager.showEmpty(5);
                } else {
                    showToast("没有更多数据!");
                }
            } else {
                // Offset 0 means a reload, so the old user shares are dropped before the new page
                // is added.
                if (loadedCount == 0) userShares.clear();
                userShares.addAll(event.listData);
                loadedCount = userShares.size();
                if (userAdapter == null) {
                    userAdapter = new ShareRecordUserAdapter(this, userShares, this, nickname, avatar);
                    listView.setAdapter(userAdapter);
                } else {
                    userAdapter.setData(userShares);
                }
                // Shown immediately, with no delayed task.
                loadingPager.showSuccessView();
            }
        } else {
            // With nothing loaded the error view is shown; otherwise the list stays and a toast is
            // shown.
            if (userShares.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常");
            }
        }
        // Ends the pull indicator after every outcome.
        refreshListView.onRefreshComplete();
    }


}
