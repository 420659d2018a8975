/*
 * Runs the home screen: a header holding a picture carousel, icons, a notification bar, a
 * HomeLotteryView and a tab bar, placed above a pull-to-refresh product list. tabIndex selects
 * what fills the list. Tab 0 requests hot products, and tabs 1 to 3 request a product list with a
 * different last argument each. Replies arrive as EventBus events handled on the main thread,
 * which rebuild or extend productList, and pageIndex counts the products loaded as the next
 * offset. In store mode the header parts are hidden and the HomeLotteryView is never started.
 */
package com.zenvevik.caisheng.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.HomeLotteryListEvent;
import com.zenvevik.caisheng.Event.HotProductListEvent;
import com.zenvevik.caisheng.Event.ProductListEntityEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.HomeFocusPicView;
import com.zenvevik.caisheng.common.views.HomeIconView;
import com.zenvevik.caisheng.common.views.HomeLotteryView;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.NotificationBar;
import com.zenvevik.caisheng.common.views.TabBar;
import com.zenvevik.caisheng.entity.FocusPicListEntity;
import com.zenvevik.caisheng.entity.HotProductItem;
import com.zenvevik.caisheng.entity.ProductListEntity;
import com.zenvevik.caisheng.lottery.LotteryService;
import com.zenvevik.caisheng.lottery.LotteryServiceImpl;
import com.zenvevik.caisheng.product.ProductApi;
import com.zenvevik.caisheng.product.ProductApiImpl;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends ToolBarLoadingViewActivity implements View.OnClickListener,
        TabBar.OnCheckedChangeListener {
    private View headerView;
    private View contentView;
    private LinearLayout headerTabLayout;
    private NotificationBar notificationBar;
    // 轮播图
    HomeFocusPicView focusPicView;
    // 圖標
    HomeIconView homeIconView;
    // 頭部tab
    TabBar headerTabBar;
    // 懸浮tab
    LinearLayout hiddenTabLayout;
    TabBar hiddenTabBar;
    // 新人專區
    private RelativeLayout newLotteryAllView;
    // 快速揭曉
    HomeLotteryView homeLotteryView;
    // 商品列表
    private ListView listView;
    /**
     * Its mode is PULL_FROM_START for tab 0 and BOTH for tabs 1 to 3, since only the product-list
     * tabs load further pages.
     */
    PullToRefreshListView refreshListView;
    private HomeHotProductAdapter<ProductListEntity> adapter;
    /**
     * Items shown, shared with the adapter; cleared whenever a non-empty reply arrives with
     * pageIndex 0.
     */
    private List<ProductListEntity> productList = new ArrayList<>();
    public List<HotProductItem> hotProductList;
    private List<FocusPicListEntity> focusPicList;
    // 記錄加載頁
    int pageIndex = 0;
    // 記錄選中tabIndex
    int tabIndex = 0;
    // 正在执行的请求
    ApiRequest pendingRequest;
    /**
     * Request for the notification-bar list, kept apart from pendingRequest so that switching tabs
     * or pausing does not cancel it.
     */
    ApiRequest homeLotteryRequest;

    /**
     * initLogics casts getLogic's results to these Impl classes, so any other implementation would
     * throw ClassCastException there.
     */
    LotteryServiceImpl homeService;
    ProductApiImpl productService;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pendingRequest is already cancelled in onPause, which runs before onDestroy, so only the
        // notification request is left to cancel here.
        if (homeLotteryRequest != null) {
            homeLotteryRequest.cancel();
            homeLotteryRequest = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // The HomeLotteryView stops refreshing while the activity is hidden; onResume restarts it
        // outside store mode.
        homeLotteryView.stopRefresh();
        // The list request is dropped, not kept, and setting it to null makes onResume request the
        // current tab's first page again.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // 重置加載頁碼
        pageIndex = 0;
        // A request still outstanding is left to deliver its reply, and none is added.
        if (pendingRequest == null) {
            // The mode and request for each tab mirror onTabChanged and must be kept in step with
            // it.
            switch (tabIndex) {
                case 0:
                    refreshListView.setMode(Mode.PULL_FROM_START);
                    pendingRequest = productService.getHotProducts();
                    break;
                case 1:
                    refreshListView.setMode(Mode.BOTH);
                    pendingRequest = productService.getProductList(0, pageIndex, AppPrefs.getPriceStepLength(), 3);
                    break;
                case 2:
                    refreshListView.setMode(Mode.BOTH);
                    pendingRequest = productService.getProductList(0, pageIndex, AppPrefs.getPriceStepLength(), 1);
                    break;
                case 3:
                    refreshListView.setMode(Mode.BOTH);
                    pendingRequest = productService.getProductList(0, pageIndex, AppPrefs.getPriceStepLength(), 2);
                    break;
            }
        }
        // Outside store mode, the HomeLotteryView refreshes only while the activity is resumed.
        if (!AppPrefs.isStore()) {
            homeLotteryView.startRefresh();
        }
    }

    @Override
    protected View createSuccessView() {
        // Store mode shows a plain titled toolbar; otherwise the home toolbar is shown, whose
        // product image opens ProductActivity.
        if (AppPrefs.isStore()) {
            showToolbar("财神购物", false);
        } else {
            showHomeToolbar();
            findProductImage().setOnClickListener(new HomeProductClickListener(this));
        }
        // The header views must exist before the addHeaderView calls below.
        initHeaderViews();
        contentView = View.inflate(this, R.layout.fragment_home_hot_product_listview, null);
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.refresh_list);
        hiddenTabLayout = (LinearLayout) contentView.findViewById(R.id.hide_tab_ll);
        hiddenTabBar = (TabBar) hiddenTabLayout.findViewById(R.id.hide_bar);
        // The floating copy of the tab bar forwards each choice to headerTabBar through
        // HomeTabListener.
        hiddenTabBar.setOnCheckedChangeListener(new HomeTabListener(this));
        listView = refreshListView.getRefreshableView();
        listView.addHeaderView(headerView);
        // Both headers scroll with the list, ahead of the products.
        listView.addHeaderView(headerTabLayout);
        // 设置滚动监听事件
        listView.setOnScrollListener(new HomeScrollListener(this));
        refreshListView.setOnRefreshListener(new HomeRefreshListener(this));
        // The (true, false) proxy covers only the pull-from-start header, so the pull-up footer
        // keeps its default labels.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("不要拉我，很痛的");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("再拉，裤子要掉了");
        return contentView;
    }

    private void initHeaderViews() {
        headerView = View.inflate(this, R.layout.fragment_home_header, null);
        headerTabLayout = (LinearLayout) View.inflate(this, R.layout.fragment_home_tab_bar, null);
        headerTabBar = (TabBar) headerTabLayout.findViewById(R.id.tab_bar);
        headerTabBar.setOnCheckedChangeListener(this);
        // 轮播图
        focusPicView = (HomeFocusPicView) headerView.findViewById(R.id.viewPagerContainer);
        // Icon
        homeIconView = (HomeIconView) headerView.findViewById(R.id.home_icon_view);
        // 文字广播
        notificationBar = (NotificationBar) headerView.findViewById(R.id.notification_bar);
        // 查看全部新人专区商品
        newLotteryAllView = (RelativeLayout) headerView.findViewById(R.id.go_new_lottery_all);
        newLotteryAllView.setOnClickListener(this);
        // 快速揭晓
        homeLotteryView = (HomeLotteryView) headerView.findViewById(R.id.homeLotteryView);
    }

    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        // In store mode no request is sent here, and the header parts are hidden.
        if (AppPrefs.isStore()) {
            focusPicView.setVisibility(View.GONE);
            homeIconView.setVisibility(View.GONE);
            notificationBar.setVisibility(View.GONE);
            homeLotteryView.setVisibility(View.GONE);
            newLotteryAllView.setVisibility(View.GONE);
        } else {
            if (adapter == null) {
                // Whichever handler runs first creates the adapter; later results only replace
                // its items.
                adapter = new HomeProductListAdapter(this, productList, this);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(productList);
            }
            // The list is shown at once, behind a waiting dialog that HomeDismissWaitingTask
            // closes after a list reply.
            pager.showSuccessView();
            showWaitingDialog(true);
            // Four loads start together: the icons, the notification list, the first page of hot
            // products and the carousel pictures.
            homeIconView.loadData();
            homeLotteryRequest = homeService.getHomeLotteryList();
            // pageIndex 0 makes the hot-products reply replace productList.
            pageIndex = 0;
            pendingRequest = productService.getHotProducts();
            focusPicView.loadData();
        }
    }

    @Override
    protected void initLogics() {
        homeService = (LotteryServiceImpl) getLogic(LotteryService.class);
        productService = (ProductApiImpl) getLogic(ProductApi.class);
    }

    public void onEventMainThread(HomeLotteryListEvent event) {
        // Any failure hides the notification bar; a successful reply with an empty list leaves the
        // bar as it was.
        homeLotteryRequest = null;
        if (event.message != null || !event.code.equals("-100")) {
            notificationBar.setVisibility(View.GONE);
        } else {
            if (event.listData != null && event.listData.size() != 0) {
                notificationBar.setVisibility(View.VISIBLE);
                notificationBar.setDatas(event.listData);
            }
        }
    }

    public void onEventMainThread(HotProductListEvent event) {
        // Cleared so that onResume may request again after a pause.
        pendingRequest = null;
        if (event.message != null || !event.code.equals("-100")) {
            // A "timeout" code also increments the count kept in AppPrefs.
            if (event.code.equals("timeout")) {
                AppPrefs.setTimeOutNum(AppPrefs.getTimeOutNum() + 1);
            }
            // The error page replaces the screen only when nothing is loaded yet; otherwise the
            // loaded products stay and a toast is shown.
            if (productList.size() == 0) {
                loadingPager.showErrorView();
            } else {
                showToast("网络异常");
            }
        } else {
            if (event.listData != null && event.listData.size() != 0) {
                if (pageIndex == 0) {
                    productList.clear();
                }
                productList.addAll(event.listData);
                // Next offset: with 10 products loaded and 10 more received, pageIndex becomes 20.
                pageIndex = productList.size();
                if (adapter == null) {
                    adapter = new HomeProductListAdapter(this, productList, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setItems(productList);
                }
            } else {
                // An empty reply with nothing loaded shows nothing extra and leaves the list
                // empty.
                if (productList.size() != 0) {
                    showToast("没有更多数据!");
                }
            }
        }
        // Runs for every reply, success or not, so the pull indicator stops and the waiting dialog
        // closes once the 200 passed to ContextUtils.runDelayed has elapsed.
        refreshListView.onRefreshComplete();
        ContextUtils.runDelayed(new HomeDismissWaitingTask(this), 200);
    }

    @Override
    public void onClick(View view) {
        // Only the go_new_lottery_all view is handled; clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.go_new_lottery_all:
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, MainActivity.class);
                bundle.putInt("type", 10003);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTabChanged(int index) {
        // Registered on headerTabBar in initHeaderViews.
        tabIndex = index;
        pageIndex = 0;
        // The previous tab's request is cancelled before the new tab's first page, at offset 0, is
        // requested.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // Tab 0 asks for hot products and allows only pull-down; tabs 1, 2 and 3 pass 3, 1 and 2
        // as the last argument of getProductList and allow paging.
        switch (index) {
            case 0:
                showWaitingDialog(true);
                refreshListView.setMode(Mode.PULL_FROM_START);
                pendingRequest = productService.getHotProducts();
                break;
            case 1:
                showWaitingDialog(true);
                refreshListView.setMode(Mode.BOTH);
                pendingRequest = productService.getProductList(0, pageIndex, AppPrefs
                        .getPriceStepLength(), 3);
                break;
            case 2:
                showWaitingDialog(true);
                refreshListView.setMode(Mode.BOTH);
                pendingRequest = productService.getProductList(0, pageIndex, AppPrefs
                        .getPriceStepLength(), 1);
                break;
            case 3:
                showWaitingDialog(true);
                refreshListView.setMode(Mode.BOTH);
                pendingRequest = productService.getProductList(0, pageIndex, AppPrefs
                        .getPriceStepLength(), 2);
                break;
        }
    }

    public void onEventMainThread(ProductListEntityEvent event) {
        // A failure only shows a toast; unlike the hot-products handler, no error page appears
        // even when the list is empty.
        if (event.message != null || !event.code.equals("-100")) {
            showToast("网络异常");
        } else {
            if (event.listData != null && event.listData.size() != 0) {
                // A first page clears the old products and scrolls the list back to its top.
                if (pageIndex == 0) {
                    productList.clear();
                    listView.setSelection(0);
                }
                productList.addAll(event.listData);
                // Offset for the next pull-up, for example 40 after two pages of 20.
                pageIndex = productList.size();
                if (adapter == null) {
                    adapter = new HomeProductListAdapter(this, productList, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setItems(productList);
                }
            } else {
                if (productList.size() != 0) {
                    showToast("没有更多商品！");
                }
            }
        }
        // Runs for every reply, so the pull indicator stops and the waiting dialog is dismissed
        // later through HomeDismissWaitingTask.
        refreshListView.onRefreshComplete();
        ContextUtils.runDelayed(new HomeDismissWaitingTask(this), 200);
    }
}
