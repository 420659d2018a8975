/*
 * Shows the user's unused red envelopes in a pull-to-refresh list. initLogics fetches the API
 * object, and loadData then requests type 0 for the current user's id; the reply comes back as a
 * RedEnvelopeUntUsedListEvent through EventBus, not as a return value. onEventMainThread fills or
 * refreshes the adapter and switches the LoadingPager between success, empty and error views.
 * UnusedRefreshListener reads type, user and redEnvelopeApi from this fragment to send the same
 * request again. The fragment is registered on EventBus from onCreateView until onDestroyView.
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
import com.zenvevik.caisheng.Event.RedEnvelopeUntUsedListEvent;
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

public class RedPacketsUntUsedFragment extends LoadingViewFragment {


    RedEnvelopeApiImpl redEnvelopeApi;
    ApiRequest request;
    private PullToRefreshListView pullToRefreshListView;
    private ListView refreshableListView;
    private UnusedRedEnvelopeAdapter<RedEnvelopeListEntity> adapter;
    private View unusedView;
    private ListView listView;
    private List<RedEnvelopeListEntity> redEnvelopes = new ArrayList<>();
    UserEntity user;
    /**
     * Package-private so UnusedRefreshListener can repeat the request with the same list type.
     */
    int type = 0;

    @Override
    protected View createContentView() {
        initRefreshView();
        return pullToRefreshListView;
    }

    private void initRefreshView() {
        pullToRefreshListView = (PullToRefreshListView) View.inflate(getContext(), R.layout.fragment_red_packets, null);
        refreshableListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new UnusedRefreshListener(this));
    }

    @Override
    protected void loadData(LoadingPager loadingPager) {
        loadingPager.showLoadingView();
         // Stored so that a pull-to-refresh can reuse the same user id without looking it up
         // again.
         user = MyApplication.getCurrentUser();

        // Keeps the pending request so onDestroy can cancel it; a refresh overwrites it with the
        // newer one.
        request = redEnvelopeApi.getRedEnvelopes(type, user.id);

    }

    @Override
    protected void initLogics() {
        redEnvelopeApi = (RedEnvelopeApiImpl) getLogic(RedEnvelopeApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        if (request!=null) {
            request.cancel();
            request=null;
        }
    }
    public void onEventMainThread(RedEnvelopeUntUsedListEvent event) {
        // A reply counts as successful only when code is "-100" and message is null; anything else
        // takes the failure branch.
        if (event.code.equals("-100") && event.message == null) {
            if (event.listData != null && event.listData.size() != 0) {
                redEnvelopes = event.listData;
                // The adapter is created on the first non-empty result and reused afterwards, so
                // later refreshes only swap its data.
                if (adapter == null) {
                    adapter = new UntUsedFragmentAdapter(this, redEnvelopes, getContext());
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
            // On failure, the error page replaces the list only when nothing has loaded yet;
            // otherwise the old rows stay and a toast appears.
            if (redEnvelopes.size() == 0) {
                loadingPager.showErrorView();//跳转到网络连接失败页面
            } else {
                showToast("网络不给力！");
            }
        }
        // Runs on every path so that the pull-to-refresh header always stops spinning.
        pullToRefreshListView.onRefreshComplete();
    }

}
