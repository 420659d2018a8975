// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
// registry serves: a vertical layout holding a loading header, the refreshable view and a loading
// footer. Pulling down at the top (or up at the bottom) shows the header (footer); releasing past
// its height starts a refresh and calls the listener. No animations: the header/footer is sized
// to the pull and hidden again by onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Directions in which a pull may start a refresh. */
    public enum Mode {
        /**
         * The library also has DISABLED and MANUAL_REFRESH_ONLY, which are missing here, so
         * pulling cannot be turned off through the mode.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Called for a refresh from either direction. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the direction of the refresh. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    // The header follows the finger at half its speed.
    private static final float FRICTION = 2.0f;
    // Height of the header/footer while refreshing, and the pull needed to start a refresh.
    private static final int LOADING_HEIGHT_DP = 60;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingHeight;
    private final int touchSlop;

    /**
     * Layout attributes are not read, so the mode starts as PULL_FROM_START whatever the XML sets.
     * The library takes ptrMode from the attributes.
     */
    private Mode mode = Mode.PULL_FROM_START;
    // PULL_FROM_START or PULL_FROM_END: the direction of the pull or refresh in progress.
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean beingDragged;
    private float initialX, initialY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingHeight = Math.round(LOADING_HEIGHT_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载", "正在加载");
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    /** Creates the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Labels of both the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** Labels of the header (start) and/or the footer (end). */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        // Both layouts are added whatever the mode. The library leaves out the header or footer
        // that the current mode does not show.
        if (includeStart) {
            proxy.layouts.add(headerLayout);
        }
        if (includeEnd) {
            proxy.layouts.add(footerLayout);
        }
        return proxy;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * Starts a refresh from code, as a pull from the start would (from the end when the mode
     * allows only that), and calls the listener. doScroll shows the loading header.
     */
    public final void setRefreshing(boolean doScroll) {
        if (state == State.REFRESHING) {
            return;
        }
        currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        setState(State.REFRESHING);
        if (doScroll) {
            setLoadingHeight(currentLayout(), loadingHeight);
        }
        callRefreshListener();
    }

    /** Ends the refresh in progress: hides the header/footer and waits for the next pull. */
    public final void onRefreshComplete() {
        if (state == State.REFRESHING) {
            reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            // As in the library, the content takes no touches while a refresh runs.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch (e.g. an empty list).
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    pullTo(event.getY());
                } else {
                    startDragIfPulled(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                // Refreshes on release even when no listener is set, and never on cancel. The
                // library refreshes on up or cancel alike, and only when a listener is set.
                if (state == State.RELEASE_TO_REFRESH
                        && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(State.REFRESHING);
                    setLoadingHeight(currentLayout(), loadingHeight);
                    callRefreshListener();
                } else {
                    reset();
                }
                return true;
        }
        return false;
    }

    /** A finger is down: no drag yet, and the pull is measured from here. */
    private void startTouch(MotionEvent event) {
        beingDragged = false;
        initialX = event.getX();
        initialY = event.getY();
    }

    /**
     * A vertical move past the touch slop starts a pull when the mode allows its direction and
     * the view cannot scroll further that way.
     */
    private void startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
            currentMode = Mode.PULL_FROM_START;
            beingDragged = true;
        } else if (dy < 0 && mode != Mode.PULL_FROM_START
                && !refreshableView.canScrollVertically(1)) {
            currentMode = Mode.PULL_FROM_END;
            beingDragged = true;
        }
        if (beingDragged) {
            pullTo(event.getY());
        }
    }

    /** Sizes the header (footer) to the pull and switches between the pull and release labels. */
    private void pullTo(float y) {
        float pulled = currentMode == Mode.PULL_FROM_START ? y - initialY : initialY - y;
        int distance = Math.max(0, Math.round(pulled / FRICTION));
        setState(distance >= loadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        setLoadingHeight(currentLayout(), distance);
    }

    private void reset() {
        setState(State.RESET);
        setLoadingHeight(headerLayout, 0);
        setLoadingHeight(footerLayout, 0);
    }

    private void setState(State state) {
        this.state = state;
        currentLayout().show(state);
    }

    private LoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private static void setLoadingHeight(LoadingLayout layout, int height) {
        LayoutParams params = (LayoutParams) layout.getLayoutParams();
        params.height = height;
        layout.setLayoutParams(params);
        layout.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** The header or footer: one centred text with the state label and the last-updated line. */
    private static class LoadingLayout extends TextView implements ILoadingLayout {
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        private CharSequence refreshingLabel;
        private CharSequence lastUpdatedLabel;
        private State state = State.RESET;

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
                CharSequence refreshingLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            this.refreshingLabel = refreshingLabel;
            setGravity(Gravity.CENTER);
            show(State.RESET);
        }

        void show(State state) {
            this.state = state;
            CharSequence label = state == State.RELEASE_TO_REFRESH ? releaseLabel
                    : state == State.REFRESHING ? refreshingLabel : pullLabel;
            setText(TextUtils.isEmpty(lastUpdatedLabel) ? label : label + "\n" + lastUpdatedLabel);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
            show(state);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
            show(state);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
            show(state);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
            show(state);
        }
    }

    /** Passes each label to every chosen loading layout. */
    private static class LoadingLayoutProxy implements ILoadingLayout {
        final List<LoadingLayout> layouts = new ArrayList<>();

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                layout.setLastUpdatedLabel(label);
            }
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }
    }
}
