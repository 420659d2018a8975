/*
 * Drives one view through a horizontal swipe. onTouch runs a gesture from ACTION_DOWN to UP or
 * CANCEL in per-gesture fields that endGesture clears. A VelocityTracker exists only while a
 * gesture allowed by canDismiss is running, so its null check makes later events of a refused
 * gesture no-ops. On a dismiss, the end of the slide-out animation calls performDismiss. That
 * method passes the height animation to HeightUpdateListener and CollapseEndListener, which reach
 * view, token and callbacks through the package-private fields.
 */
package com.talvirel.common.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Swipe-to-dismiss for a single view. A horizontal drag moves the view and fades it; released
 * past half its width (or flung fast enough in the drag's direction) it slides out, its height
 * collapses to 1 px, and callbacks.onDismiss is called. CollapseEndListener then restores alpha,
 * translation and height so the view can be reused. Otherwise it slides back.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    /**
     * Asked on touch-down whether this view may be swiped, and told when it has been dismissed.
     */
    public interface DismissCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    // Read by HeightUpdateListener and CollapseEndListener.
    final View view;
    final Object token;
    final DismissCallbacks callbacks;

    /**
     * Distance in px a finger must move sideways before the drag counts as a swipe.
     */
    private final int slop;
    /**
     * Sixteen times the system minimum: if that minimum were 50 px/s, a fling would need 800 px/s.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Milliseconds, used for the slide-out, the slide-back and the height collapse.
     */
    private final long animationTime;

    // Measured on the first touch; 1 until then.
    private int viewWidth = 1;

    private float downX;
    private float downY;
    /**
     * Set once the drag passes slop and stays true until endGesture.
     */
    private boolean swiping;
    /**
     * Plus or minus slop in the drag's direction. Subtracting it from deltaX starts the view at 0
     * instead of jumping by slop.
     */
    private int swipingSlop;
    private VelocityTracker velocityTracker;
    /**
     * Last translation applied, used to offset the next event's coordinates; 0 between gestures.
     */
    private float translationX;

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // The view moves while swiping, so event coordinates are shifted back by the translation.
        motionEvent.offsetLocation(translationX, 0);

        // getWidth is 0 before layout, so the width is read again on each event until it is at
        // least 2.
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                // When dismissing is refused, no tracker is made and the UP, CANCEL and MOVE
                // branches all return early.
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // Returns false so the view's own press and click handling still gets the down
                // event.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // 1000 gives px per second, the same unit as the fling bounds.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Integer division: a width of 301 needs more than 150 px. A long drag that never
                // became a swipe does not count.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fling counts only in the direction of the drag.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // dismiss is true only when velocity and drag share a sign, so this direction
                    // matches the drag. Example: deltaX -40 at velocityX -1200 slides out to
                    // -viewWidth.
                    dismissRight = velocityX > 0;
                }
                if (dismiss) {
                    view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The listener stays on the view's ViewPropertyAnimator, so it
                                    // is cleared before any later animate() call could fire it
                                    // again.
                                    view.animate().setListener(null);
                                    performDismiss();
                                }
                            });
                } else if (swiping) {
                    // A tap that never became a swipe leaves the view where it was.
                    slideBack();
                }
                // Runs on every UP that had a tracker, so the tracker is always recycled.
                endGesture();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                // A cancelled gesture always returns the view, even if it had been dragged past
                // half the width.
                slideBack();
                endGesture();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // Needs a clearly horizontal move. With slop 24 and deltaX 30, deltaY 14 starts a
                // swipe but deltaY 16 does not.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipingSlop = (deltaX > 0 ? slop : -slop);
                    if (view.getParent() != null) {
                        // Keeps a scrolling parent from taking the rest of the gesture as a
                        // scroll.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Cancels the view's own touch handling (pressed state, long click).
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // Keeps the pointer index bits of the current event and swaps only the action.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    // The copy from obtain is pooled and has to be given back.
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // Raw deltaX is stored, not the slop-shifted translation, because the next
                    // event is offset by it.
                    translationX = deltaX;
                    // With slop 24, deltaX 30 moves the view 6 px and deltaX -30 moves it -6 px.
                    view.setTranslationX(deltaX - swipingSlop);
                    // Fully transparent at half the width.
                    view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consuming the move keeps the view from also acting on it as a press or
                    // click.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private void slideBack() {
        view.animate()
                .translationX(0)
                .alpha(1)
                .setDuration(animationTime)
                .setListener(null);
    }

    /** Forgets the gesture that just ended. */
    private void endGesture() {
        // Callers check velocityTracker for null first; called twice, this would throw.
        velocityTracker.recycle();
        velocityTracker = null;
        translationX = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }

    /**
     * Collapses the view's height to 1 px; CollapseEndListener then reports the dismiss and
     * restores the view.
     */
    private void performDismiss() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Read before the collapse starts, so CollapseEndListener gets the full height to put
        // back.
        int originalHeight = view.getHeight();

        // Animates the height from the current value down to 1 px over animationTime.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        // Both listeners get this so they can reach view, token and callbacks.
        animator.addListener(new CollapseEndListener(this, lp, originalHeight));
        animator.addUpdateListener(new HeightUpdateListener(this, lp));
        animator.start();
    }
}
