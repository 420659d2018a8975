package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevik.caisheng.R;

/**
 * Settings row: a title (android:text in the layout) on the left, a description and an arrow on
 * the right.
 */
public class SettingBar extends LinearLayout {
    private final TextView descView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View.inflate(context, R.layout.view_setting_bar, this);
        descView = (TextView) findViewById(R.id.setting_bar_desc);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.setting_bar_title)).setText(a.getText(0));
        a.recycle();
    }

    public void setDescText(String text) {
        descView.setText(text);
    }
}
