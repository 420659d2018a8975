/*
 * Callback contract for a list row, which reports a layout resource, binds views from its root,
 * sets them up, then fills them from a list and a position.
 */
package com.zenvevik.caisheng.entity;

import android.support.annotation.LayoutRes;
import android.view.View;

import java.util.List;

public interface HomeHotProdctAdapterItem<T> {

    @LayoutRes
    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews(List<T> model, int position);

}
