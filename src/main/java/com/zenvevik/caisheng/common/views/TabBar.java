package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevik.caisheng.R;

/**
 * Row of tabs: each child given in the layout is one tab, in order. The checked tab is selected
 * and, for a TextView, coloured; tab 0 is checked at first.
 */
public class TabBar extends LinearLayout implements View.OnClickListener {
    private int checkedIndex;
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onTabChanged(int index);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        showChecked();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Checks tab index and tells the listener; checking the tab already checked does nothing, so
     * two bars that mirror each other do not loop.
     */
    public void setChecked(int index) {
        if (index == checkedIndex || index < 0 || index >= getChildCount()) {
            return;
        }
        checkedIndex = index;
        showChecked();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onTabChanged(index);
        }
    }

    @Override
    public void onClick(View v) {
        setChecked(indexOfChild(v));
    }

    private void showChecked() {
        int checkedColor = getResources().getColor(R.color.colorPrimary);
        int normalColor = getResources().getColor(R.color.tab_bar_text_normal);
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == checkedIndex);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == checkedIndex ? checkedColor : normalColor);
            }
        }
    }
}
