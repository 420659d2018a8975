/*
 * Lists the user's used or expired red envelopes with pull-to-refresh, in the same way as the
 * unused page but requesting type 1 and listening for RedEnvelopeListEvent. After initLogics
 * obtains the API object, loadData shows the loading view and sends the request. EventBus delivers
 * the result on the main thread to onEventMainThread, which builds or updates a
 * UsedFragmentAdapter and picks the LoadingPager view. UsedRefreshListener uses type, user and
 * redEnvelopeApi to send the request again on each pull.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Event.RedEnvelopeListEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.redenvelope.RedEnvelopeApi;
import com.zenvevik.caisheng.redenvelope.RedEnvelopeApiImpl;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.LoadingViewFragment;
import com.zenvevik.caisheng.entity.RedEnvelopeListEntity;
import com.zenvevik.caisheng.entity.UserEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RedPacketsUsedFragment extends LoadingViewFragment {


    RedEnvelopeApiImpl redEnvelopeApi;
    ApiRequest request;
    private PullToRefreshListView pullToRefreshListView;
    private ListView refreshableListView;
    private UsedRedEnvelopeAdapter<RedEnvelopeListEntity> adapter;
    private View unusedView;
    private ListView listView;
    private List<RedEnvelopeListEntity> redEnvelopes = new ArrayList<>();
    UserEntity user;
    /**
     * Type 1 is what separates this list's request from the unused page's type 0.
     */
    int type = 1;
    @Override
    protected View createContentView() {
        initRefreshView();
        return pullToRefreshListView;
    }

    private void initRefreshView() {
        pullToRefreshListView = (PullToRefreshListView) View.inflate(getContext(), R.layout.fragment_red_packets, null);
        refreshableListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new UsedRefreshListener(this));
    }

    @Override
    protected void loadData(LoadingPager loadingPager) {
        loadingPager.showLoadingView();
         // Saved in a field because UsedRefreshListener reads user.id from here on each pull.
         user = MyApplication.getCurrentUser();

        request = redEnvelopeApi.getRedEnvelopes(type,user.id);

    }

    @Override
    protected void initLogics() {
        redEnvelopeApi = (RedEnvelopeApiImpl) getLogic(RedEnvelopeApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is tied to the view and paired with unregister in onDestroyView, so events
        // that arrive when there is no view are not delivered here.
        EventBus.getDefault().register(this);
        Log.d("BuyRecordIngFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        Log.d("BuyRecordIngFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight once the fragment itself is destroyed, then drops
        // the reference.
        if (request!=null) {
            request.cancel();
            request=null;
        }
    }
    public void onEventMainThread(RedEnvelopeListEvent event) {
        if (event.code.equals("-100") && event.message == null) {
            // A null or empty list shows the empty state and leaves the previously kept
            // redEnvelopes untouched.
            if (event.listData != null && event.listData.size() != 0) {
                redEnvelopes = event.listData;
                if (adapter == null) {
                    adapter = new UsedFragmentAdapter(this, redEnvelopes, getContext());
                    refreshableListView.setAdapter(adapter);
                } else {
                    //刷新列表
                    adapter.setData(redEnvelopes);
                }
                loadingPager.showSuccessView();
            } else {
                //没有红包数据
                loadingPager.showEmpty(0);
            }
        } else {
            // A failure with no rows yet shows the error page; if rows are already shown, they are
            // kept and only a toast reports the problem.
            if (redEnvelopes.size() == 0) {
                loadingPager.showErrorView();//跳转到网络连接失败页面
            } else {
                showToast("网络不给力！");
            }
        }
        // Called after every branch to end the refresh animation that a pull started.
        pullToRefreshListView.onRefreshComplete();
    }

}
