/*
 * Shows the current user's delivery list in a pull-to-refresh list. setupLoadingPager shows the
 * loading view and requests the list through the bill service. The reply arrives as a
 * DeliveryListEvent on the EventBus; the handler replaces the list contents, creates or refreshes
 * the adapter, and chooses between the content, empty and error pages. Pull-down refresh and the
 * help row are handled by separate listener classes, which reach back into this activity's
 * package-private fields.
 */
package com.zenvevik.caisheng.ui.persional.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.DeliveryListEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.DeliveryListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.bill.BillService;
import com.zenvevik.caisheng.bill.BillServiceImpl;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeliveryActivity extends ToolBarLoadingViewActivity {

    private ListView listView;
    private PullToRefreshListView refreshList;
    private DeliveryBaseAdapter<DeliveryListEntity> adapter;//商品列表适配器
    private List<DeliveryListEntity> deliveryList = new ArrayList<DeliveryListEntity>();//商品列表
    private View rootView;
    private LinearLayout problemLayout;

    /**
     * Set in initLogics; setupLoadingPager and DeliveryRefreshListener both call it, so it must be
     * set before either of them runs.
     */
    BillServiceImpl deliveryService;
    UserEntity user;//当前用户
    /**
     * Latest list request; it is replaced on each refresh and cancelled in onDestroy.
     */
    ApiRequest loadTask;

    @Override
    protected View createSuccessView() {
        showToolbar("物流信息", true);
        // Without this registration onEventMainThread would never receive the list reply; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    private void initViews() {
        rootView = View.inflate(this, R.layout.activity_delivery, null);
        refreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        listView = refreshList.getRefreshableView();
        // Pauses image loading while the list scrolls or flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        refreshList.setOnRefreshListener(new DeliveryRefreshListener(this));
        problemLayout = (LinearLayout) rootView.findViewById(R.id.ll_problem);
        problemLayout.setOnClickListener(new DeliveryHelpClickListener(this));
    }

    @Override
    protected void setupLoadingPager(LoadingPager loadingPager) {
        loadingPager.showLoadingView();
        user = MyApplication.getCurrentUser();
        loadTask = deliveryService.getDeliveryList(user.id);
    }

    @Override
    protected void initLogics() {
        deliveryService = (BillServiceImpl) getLogic(BillService.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    /*发货订单列表返回*/
    public void onEventMainThread(DeliveryListEvent event) {
        // A code of "-100" with no message takes the update branch. Any other reply shows the
        // error page if nothing is listed yet, otherwise only a toast.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData != null && event.listData.size() != 0) {
                // Each reply replaces the whole list rather than appending to it, because this
                // screen requests no pages.
                deliveryList.clear();
                deliveryList.addAll(event.listData);
                if (adapter == null) {
                    adapter = new DeliveryAdapter(this, deliveryList, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(deliveryList);
                }
                loadingPager.showSuccessView();
            } else {
                // An empty reply blanks the screen only when no rows were ever shown; otherwise
                // the old rows stay.
                if (deliveryList.size() == 0)
                    loadingPager.showEmpty(6);
                else
                    showToast("没有更多数据!");
            }
        } else {
            if (deliveryList.size() == 0)
                loadingPager.showErrorView();
            else
                showToast("网络异常");
        }
        // Called on every path, so the pull-to-refresh indicator stops whether the reply succeeded
        // or not.
        refreshList.onRefreshComplete();
    }
}
