/*
 * Wraps a subclass's content in a LoadingPager that outlives the fragment's views. The first
 * onCreateView builds the pager and the content, later calls reuse it, and every call starts
 * loadData. The subclass drives the pager's states from its own results, and the retry listener
 * sends the error page's button back to loadData.
 */
package com.zenvevik.caisheng.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvirel.common.base.BaseFragment;
import com.talvirel.common.utils.ToastUtils;

/**
 * A fragment whose view is a LoadingPager around the view from createContentView(). initLogics
 * runs in onCreate (BaseFragment); each onCreateView then calls loadData. The error page's retry
 * button calls loadData again.
 */
public abstract class LoadingViewFragment extends BaseFragment {

    /**
     * Public because delayed tasks switch its state. Kept across view re-creation, so the content
     * view and its adapter are built once.
     */
    public LoadingPager loadingPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getContext() must be non-null here, which holds while the fragment is attached.
        if (loadingPager == null) {
            loadingPager = new LoadingPager(getContext());
            loadingPager.setSuccessView(createContentView());
            loadingPager.setOnRetryListener(new RetryListener());
        } else if (loadingPager.getParent() != null) {
            // A pager page whose view was destroyed hands the same pager back to the new container.
            ((ViewGroup) loadingPager.getParent()).removeView(loadingPager);
        }
        // Subclasses register for their result events in onCreateView and unregister in
        // onDestroyView, so each new view loads again.
        loadData(loadingPager);
        // The framework adds the returned view to container, so a pager still held by an old
        // parent has to be detached first; a View that has a parent can't be added again.
        return loadingPager;
    }

    /**
     * Builds the content view; it stays hidden until the pager shows its success view.
     */
    protected abstract View createContentView();

    /**
     * Starts loading into pager. Called from onCreateView, and again on retry.
     */
    protected abstract void loadData(LoadingPager pager);

    public void showToast(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    private class RetryListener implements LoadingPager.OnRetryListener {
        @Override
        public void onRetry(LoadingPager pager) {
            // pager is the same object as the loadingPager field.
            loadData(pager);
        }
    }
}
