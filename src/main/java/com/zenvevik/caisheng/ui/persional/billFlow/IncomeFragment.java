/*
 * Income page of the bill flow: a pull-to-refresh list of bill type 1 records. loadData and each
 * pull start a getBillFlow request, and the reply comes back on the main thread as an EventBus
 * BillFlowListEvent. That event replaces the list and picks the loading pager's success, empty or
 * error view. Registration lasts from onCreateView to onDestroyView, and onDestroy cancels any
 * pending request.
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
import com.zenvevik.caisheng.Event.BillFlowListEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.BillFlowListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.bill.BillService;
import com.zenvevik.caisheng.bill.BillServiceImpl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IncomeFragment extends LoadingViewFragment {

	private View placeholderView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<BillFlowListEntity> records = new ArrayList<BillFlowListEntity>();
	private BillFlowListAdapter<BillFlowListEntity> adapter;

	/**
	 * Package-visible so IncomeRefreshListener can reuse the service, user, request slot and type.
	 */
	BillServiceImpl dataService;
	UserEntity user;
	ApiRequest pendingRequest;
	/**
	 * Bill type sent with every request; the expense page uses 0.
	 */
	int billType = 1;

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
		refreshListView = (PullToRefreshListView) View.inflate(getContext(), R.layout.fragment_bill_flow_income, null);
		listView = refreshListView.getRefreshableView();
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		refreshListView.setOnRefreshListener(new IncomeRefreshListener(this));
	}


	@Override
	protected void loadData(LoadingPager loadingPager) {
		//设定正在加载
		loadingPager.showLoadingView();
		user = MyApplication.getCurrentUser();
		// Needs initLogics to have set dataService and a current user to exist. The user is stored
		// for later pulls.
		pendingRequest = dataService.getBillFlow(billType,user.id);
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


	public void onEventMainThread(BillFlowListEvent event) {
		// Only code "-100" with a null message counts as success.
		if (event.code.equals("-100") && event.message == null) {
			if (event.listData == null || event.listData.size() == 0) {
				// An empty reply shows the empty page only when nothing is loaded yet; otherwise
				// the rows stay and a toast is shown.
				if (records.size() == 0) {
					loadingPager.showEmpty(0);//空视图
				} else {
					showToast("没有更多数据!");
				}
			} else {
				// Replaces rather than appends, so repeated refreshes never duplicate rows.
				records.clear();
				records.addAll(event.listData);
				if (adapter == null) {
					adapter = new IncomeListAdapter(this,records,getContext());
					listView.setAdapter(adapter);
				} else {
					adapter.setData(records);
				}
				// Shown at once, unlike the expense page's 200 ms delayed switch.
				loadingPager.showSuccessView();
			}
		} else {
			if (records.size() == 0) {
				loadingPager.showErrorView();//网络异常
			} else {
				showToast("网络异常");
			}
		}
		// Called on every outcome so the refresh header always stops.
		refreshListView.onRefreshComplete();
	}

}
