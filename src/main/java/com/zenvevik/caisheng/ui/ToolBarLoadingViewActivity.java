/*
 * Puts a LoadingPager between ToolbarActivity and each subclass. createContentView wraps the
 * subclass's success view in the pager, initData starts the first load, and a retry from the
 * pager's error page starts loading again through the same method. Subclasses switch the pager to
 * its success view, or to another state, when their data arrives.
 */
package com.zenvevik.caisheng.ui;

import android.view.View;

import com.zenvevik.caisheng.common.views.LoadingPager;

/**
 * A ToolbarActivity whose content is a LoadingPager around the view from createSuccessView().
 * Order: initLogics, createSuccessView, setupLoadingPager. The error page's retry button calls
 * setupLoadingPager again.
 */
public abstract class ToolBarLoadingViewActivity extends ToolbarActivity {

    /**
     * Public because delayed tasks in other packages switch its state.
     */
    public LoadingPager loadingPager;

    @Override
    protected final View createContentView() {
        // A new pager is made each time the content view is built, and the field always points to
        // the pager that is on screen.
        loadingPager = new LoadingPager(this);
        loadingPager.setSuccessView(createSuccessView());
        // The retry listener hands back the pager that asked for the retry, and that is the pager
        // passed to setupLoadingPager.
        loadingPager.setOnRetryListener(new RetryListener());
        return loadingPager;
    }

    @Override
    protected final void initData() {
        // Both methods are final, so every subclass loads through setupLoadingPager with the same
        // pager that createContentView built.
        setupLoadingPager(loadingPager);
    }

    /**
     * Builds the content view; it stays hidden until the pager shows its success view.
     */
    protected abstract View createSuccessView();

    /**
     * Starts loading. Called once after createSuccessView, and again on retry.
     */
    protected abstract void setupLoadingPager(LoadingPager pager);

    /**
     * An inner class, so it can reach the subclass's setupLoadingPager.
     */
    private class RetryListener implements LoadingPager.OnRetryListener {
        @Override
        public void onRetry(LoadingPager pager) {
            setupLoadingPager(pager);
        }
    }
}
