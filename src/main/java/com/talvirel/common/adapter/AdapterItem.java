/*
 * Row holder contract driven by CommonAdapter and CommonRcvAdapter. The adapter inflates the
 * layout id this returns and passes the root only to onBindViews. Because onUpdateViews gets only
 * a model and a position, the holder has to keep the view references it finds in onBindViews.
 */
package com.talvirel.common.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * Holder for one list row. The adapter creates one per new row view and reuses it for whatever
 * item that row shows later.
 */
public interface AdapterItem<T> {

    @LayoutRes
    int getLayoutResId();

    /**
     * Called once, right after the row layout is inflated.
     */
    void onBindViews(View root);

    /**
     * Called once, after onBindViews.
     */
    void onSetViews();

    /**
     * Called on every bind of the row.
     */
    void onUpdateViews(T model, int position);

}
