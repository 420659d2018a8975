// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe), which no registry serves: a
// row whose surface view (last child) is dragged to the left to reveal the bottom view (first
// child) at its right edge. A release past half the bottom view's width opens the row, otherwise
// it closes. No animations: positions are set at once.
package com.daimajia.swipe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /** How the bottom view appears: PullOut slides it in beside the surface. */
    public enum ShowMode {
        /**
         * Only PullOut is defined here. The library also has LayDown, where the bottom view stays
         * in place under the surface.
         */
        PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        /** Offsets of the surface view within the layout's padding. */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        /** Finger lifted after a drag, with its velocity in pixels per second. */
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private boolean swipeEnabled = true;
    // 0 when closed, minus the bottom view's width when open.
    private int surfaceOffset;
    // Whether onStartOpen/onStartClose was sent for the move not yet ended by onOpen/onClose.
    private boolean moveStarted;
    private boolean beingDragged;
    private float downX, downY;
    private int downOffset;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        // PullOut is the only mode: onLayout always places the bottom view beside the surface.
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * Closes the row. As the library's smooth close, the move and its onStartClose/onClose come
     * after the caller returns (on the next main-looper turn), so a listener may call close() on
     * other rows while it iterates over them.
     */
    public void close() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                moveSurface(0);
            }
        });
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        // Only the right edge is handled, with the bottom view always right of the surface. The
        // library can place bottom views on any of four edges.
        int x = getPaddingLeft() + surfaceOffset;
        int y = getPaddingTop();
        surface.layout(x, y, x + surface.getMeasuredWidth(), y + surface.getMeasuredHeight());
        bottomView.layout(surface.getRight(), y, surface.getRight() + bottomView.getMeasuredWidth(),
                y + bottomView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) {
            return false;
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfSwiped(event);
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
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    dragTo(event.getX());
                } else {
                    startDragIfSwiped(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    velocityTracker.computeCurrentVelocity(1000);
                    float xvel = velocityTracker.getXVelocity();
                    float yvel = velocityTracker.getYVelocity();
                    for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                        listener.onHandRelease(this, xvel, yvel);
                    }
                    int openOffset = -getBottomView().getMeasuredWidth();
                    // Here only the position decides. The library also opens or closes on a fast
                    // enough fling, so a quick short swipe that the library would open springs
                    // back here.
                    moveSurface(surfaceOffset < openOffset / 2 ? openOffset : 0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackVelocity(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || velocityTracker == null) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void startTouch(MotionEvent event) {
        beingDragged = false;
        downX = event.getX();
        downY = event.getY();
        downOffset = surfaceOffset;
    }

    /** A horizontal move past the touch slop starts a drag, which the list may not take over. */
    private void startDragIfSwiped(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            beingDragged = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            dragTo(event.getX());
        }
    }

    private void dragTo(float x) {
        moveSurface(downOffset + Math.round(x - downX));
    }

    /** Moves surface and bottom view to the offset (clamped) and tells the listeners. */
    private void moveSurface(int offset) {
        if (getChildCount() < 2) {
            return;
        }
        int openOffset = -getBottomView().getMeasuredWidth();
        offset = Math.max(openOffset, Math.min(0, offset));
        if (offset == surfaceOffset) {
            return;
        }
        boolean opening = offset < surfaceOffset;
        View surface = getSurfaceView();
        surface.offsetLeftAndRight(offset - surfaceOffset);
        getBottomView().offsetLeftAndRight(offset - surfaceOffset);
        surfaceOffset = offset;
        invalidate();

        List<SwipeListener> listeners = new ArrayList<>(swipeListeners);
        if (!moveStarted) {
            moveStarted = true;
            for (SwipeListener listener : listeners) {
                if (opening) {
                    listener.onStartOpen(this);
                } else {
                    listener.onStartClose(this);
                }
            }
        }
        for (SwipeListener listener : listeners) {
            listener.onUpdate(this, surface.getLeft() - getPaddingLeft(),
                    surface.getTop() - getPaddingTop());
        }
        if (offset == 0) {
            moveStarted = false;
            for (SwipeListener listener : listeners) {
                listener.onClose(this);
            }
        } else if (offset == openOffset) {
            moveStarted = false;
            for (SwipeListener listener : listeners) {
                listener.onOpen(this);
            }
        }
    }
}
