/*
 * Turns an ImageView into a two-state control. The checked flag feeds the drawable state through
 * onCreateDrawableState, so a StateListDrawable image switches with it. performClick flips the
 * flag and then calls the listener, while setChecked changes only the look.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image that a tap checks and unchecks, telling an OnMyCheckListener. The image (android:src)
 * follows the checked state through state_checked; without one a plain check box is shown.
 * android:checked gives the starting state.
 */
public class MyCheckView extends ImageView {
    /**
     * Used both to add state_checked to the drawable state and as the checked entry of the default
     * box.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private OnMyCheckListener onMyCheckListener;

    public interface OnMyCheckListener {
        void onChecked();

        void onUnchecked();
    }

    public MyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one attribute is requested, so its value is at index 0; when it is absent, the view
        // starts unchecked.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        checked = a.getBoolean(0, false);
        a.recycle();
        // Only when no src was given; an image from the layout is kept as it is.
        if (getDrawable() == null) {
            Resources res = getResources();
            StateListDrawable box = new StateListDrawable();
            box.addState(CHECKED_STATE_SET, res.getDrawable(android.R.drawable.checkbox_on_background));
            // The empty state set matches every state, so it must come after the checked entry, or
            // it would always win.
            box.addState(new int[0], res.getDrawable(android.R.drawable.checkbox_off_background));
            setImageDrawable(box);
        }
        // Clickable so that taps reach performClick.
        setClickable(true);
        // The base constructor built the drawable state before checked was read, so it is rebuilt
        // to match.
        refreshDrawableState();
    }

    public void setOnMyCheckListener(OnMyCheckListener listener) {
        onMyCheckListener = listener;
    }

    /**
     * Sets the state without telling the listener; only taps do.
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean performClick() {
        // Flipped first so the listener sees the new state: unchecked becomes checked, and then
        // onChecked runs.
        setChecked(!checked);
        if (onMyCheckListener != null) {
            if (checked) {
                onMyCheckListener.onChecked();
            } else {
                onMyCheckListener.onUnchecked();
            }
        }
        // The base call then runs any OnClickListener, after the check listener.
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot leaves room for state_checked in the array the base returns.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
