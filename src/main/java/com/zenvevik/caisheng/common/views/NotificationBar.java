/*
 * Drives a ViewFlipper that moves on every FLIP_MILLIS through one TextView per winner. On each
 * change the old line slides up and out while the next rises from below. setDatas rebuilds the
 * lines from scratch and starts flipping only when there is more than one line.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.HomeLotteryListEntity;

import java.util.List;

/**
 * Ticker of the latest winners: one line per winner, moving up to the next every few seconds.
 */
public class NotificationBar extends LinearLayout {
    /**
     * Each line stays for 3 s, longer than SLIDE_MILLIS, so each slide ends before the next
     * begins.
     */
    private static final int FLIP_MILLIS = 3000;
    /**
     * Length of one slide, 0.5 s.
     */
    private static final int SLIDE_MILLIS = 500;

    private final ViewFlipper flipper;

    public NotificationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View.inflate(context, R.layout.view_notification_bar, this);
        flipper = (ViewFlipper) findViewById(R.id.notification_bar_flipper);
        flipper.setFlipInterval(FLIP_MILLIS);
        // Values are fractions of the line's own height: the new line starts one height below and
        // ends in place.
        flipper.setInAnimation(slide(1f, 0f));
        // The old line moves from its place to one height above.
        flipper.setOutAnimation(slide(0f, -1f));
    }

    /**
     * Replaces the lines with one per winner; a single line stands still.
     */
    public void setDatas(List<HomeLotteryListEntity> datas) {
        // Stopped first, so a new list of one line or none stays still even if the old list was
        // flipping.
        flipper.stopFlipping();
        flipper.removeAllViews();
        // datas must be non-null; an empty list leaves the bar blank.
        for (HomeLotteryListEntity entity : datas) {
            TextView line = new TextView(getContext());
            // Each line is a single line cut with an ellipsis, so long names don't change the
            // bar's height.
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            // The notification_bar_item string takes nickname and title as its two format
            // arguments.
            line.setText(getContext().getString(R.string.notification_bar_item, entity.nickname,
                    entity.title));
            flipper.addView(line, new ViewFlipper.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        if (datas.size() > 1) {
            flipper.startFlipping();
        }
    }

    /**
     * Builds a vertical slide: x stays at 0, and y goes from fromY to toY times the view's own
     * height.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(SLIDE_MILLIS);
        return animation;
    }
}
