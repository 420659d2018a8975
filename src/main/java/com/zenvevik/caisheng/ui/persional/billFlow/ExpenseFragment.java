/*
 * Expense page of the bill flow: a pull-to-refresh list of bill type 0 records. loadData and each
 * pull start a getBillFlow request, and the reply arrives on the main thread as an EventBus
 * BillFlowExpenseListEvent. That event replaces the whole list and chooses the loading pager's
 * success, empty or error view. The fragment listens only between onCreateView and onDestroyView.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.BillFlowExpenseListEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.BillFlowListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.bill.BillService;
import com.zenvevik.caisheng.bill.BillServiceImpl;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExpenseFragment extends LoadingViewFragment {

	private View placeholderView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<BillFlowListEntity> records = new ArrayList<BillFlowListEntity>();
	private BillFlowListAdapter<BillFlowListEntity> adapter;

	/**
	 * Package-visible so the refresh listener can reuse the service, user, request slot and type.
	 */
	BillServiceImpl dataService;
	UserEntity user;
	ApiRequest pendingRequest;
	/**
	 * Bill type sent with every request; the income page uses 1.
	 */
	int billType = 0;

	@Override
	protected View createContentView() {
		initListView();
		return refreshListView;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	private void initListView() {
		//设定listView
		refreshListView = (PullToRefreshListView) View.inflate(getContext(), R.layout.fragment_bill_flow_expense, null);
		listView = refreshListView.getRefreshableView();
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		refreshListView.setOnRefreshListener(new ExpenseRefreshListener(this));
	}


	@Override
	protected void loadData(LoadingPager loadingPager) {
		//设定正在加载
		loadingPager.showLoadingView();
		user = MyApplication.getCurrentUser();
		// Assumes initLogics has already set dataService and a current user exists. The user is
		// kept for later pull-to-refresh requests.
		pendingRequest = dataService.getBillFlow(billType, user.id);
	}

	@Override
	protected void initLogics() {
		dataService = (BillServiceImpl) getLogic(BillService.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pendingRequest != null) {
			pendingRequest.cancel();
			pendingRequest = null;
		}
	}


	public void onEventMainThread(BillFlowExpenseListEvent event) {
		// Success means code "-100" with a null message; anything else is treated as a failure.
		if (event.code.equals("-100") && event.message == null) {
			if (event.listData == null || event.listData.size() == 0) {
				// With nothing loaded yet, an empty reply shows the empty page. Otherwise the old
				// rows stay and only a toast appears.
				if (records.size() == 0) {
					loadingPager.showEmpty(0);//显示空视图
				} else {
					showToast("没有更多数据!");
				}
			} else {
				// Each reply replaces the rows instead of appending, so refreshing never
				// duplicates entries.
				records.clear();
				records.addAll(event.listData);
				if (adapter == null) {
					adapter = new ExpenseListAdapter(this,records,getContext());
					listView.setAdapter(adapter);
				} else {
					adapter.setData(records);
				}
				// Shows the success view 200 ms later through ExpenseRefreshTask rather than at
				// once.
				ContextUtils.runDelayed(new ExpenseRefreshTask(this), 200);
			}
		} else {
			if (records.size() == 0) {
				loadingPager.showErrorView();//网络异常
			} else {
				showToast("网络异常");
			}
		}
		// Runs on every outcome so the pull-to-refresh header stops its animation.
		refreshListView.onRefreshComplete();
	}

}
