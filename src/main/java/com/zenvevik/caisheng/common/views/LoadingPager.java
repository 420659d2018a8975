/*
 * Stacks a loading view, an error view, an empty-state text and an optional success view in one
 * FrameLayout, and keeps exactly one of them visible. Every show method goes through show(), which
 * compares each child with the wanted state. The success view is supplied later through
 * setSuccessView and added hidden. The retry button inflated from the layout reports to the
 * OnRetryListener, which LoadingViewFragment uses to load again.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvevik.caisheng.R;

/**
 * Shows one of four states over the same area: loading, error with a retry button, empty (with a
 * text chosen by type) and the success view. It starts in the loading state.
 */
public class LoadingPager extends FrameLayout {

    /**
     * Called by the error page's retry button.
     */
    public interface OnRetryListener {
        void onRetry(LoadingPager pager);
    }

    private final View loadingView;
    private final View errorView;
    private final TextView emptyView;
    private View successView;
    private OnRetryListener retryListener;

    public LoadingPager(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's children to the pager, so
        // base_loading_pager must hold the four ids looked up below.
        View.inflate(context, R.layout.base_loading_pager, this);
        loadingView = findViewById(R.id.pager_loading);
        errorView = findViewById(R.id.pager_error);
        emptyView = (TextView) findViewById(R.id.pager_empty);
        findViewById(R.id.pager_retry).setOnClickListener(new RetryClickListener());
        showLoadingView();
    }

    /**
     * Sets the view of the success state, replacing any earlier one. It stays hidden until
     * showSuccessView().
     */
    public void setSuccessView(View view) {
        // The old success view is taken out first, so there is never more than one success child.
        if (successView != null) {
            removeView(successView);
        }
        successView = view;
        if (view != null) {
            // Hidden before it is added, so the new view doesn't flash over the current state.
            view.setVisibility(View.GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void showLoadingView() {
        show(loadingView);
    }

    public void showErrorView() {
        show(errorView);
    }

    public void showSuccessView() {
        // With no success view set, show(null) matches no child and every state is hidden.
        show(successView);
    }

    /**
     * Shows the empty state. type picks the text: 3 buy records, 4 lottery records, 5 share
     * records, 6 delivery; 0 and any other value the generic one.
     */
    public void showEmpty(int type) {
        switch (type) {
            case 3:
                emptyView.setText(R.string.base_empty_buy_records);
                break;
            case 4:
                emptyView.setText(R.string.base_empty_lottery_records);
                break;
            case 5:
                emptyView.setText(R.string.base_empty_share_records);
                break;
            case 6:
                emptyView.setText(R.string.base_empty_delivery);
                break;
            default:
                emptyView.setText(R.string.base_empty_default);
                break;
        }
        show(emptyView);
    }

    /**
     * Compares by identity: when state is one of the fields, exactly that view becomes VISIBLE and
     * the others GONE.
     */
    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == errorView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == emptyView ? View.VISIBLE : View.GONE);
        if (successView != null) {
            successView.setVisibility(state == successView ? View.VISIBLE : View.GONE);
        }
    }

    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps made before a listener is set do nothing.
            if (retryListener != null) {
                retryListener.onRetry(LoadingPager.this);
            }
        }
    }
}
