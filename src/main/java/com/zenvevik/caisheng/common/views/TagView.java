package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvevik.caisheng.R;

/**
 * Small "N元" badge for a product's price step, the amount one participation costs. A step of 1
 * is the plain case and shows no badge.
 */
public class TagView extends TextView {

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);
    }

    /**
     * Shows the badge for a step above 1, e.g. 10 shows "10元"; 1 or less hides it.
     */
    public void setPriceStepLength(int priceStepLength) {
        if (priceStepLength > 1) {
            setText(getContext().getString(R.string.tag_view_price_step, priceStepLength));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
