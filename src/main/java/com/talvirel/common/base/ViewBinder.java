/*
 * Pairs a view, tagged with its binder, with data handed to bindData.
 */
package com.talvirel.common.base;

import android.view.View;

public abstract class ViewBinder<T> {

    protected T data;
    protected View view;

    public ViewBinder() {
        // createView runs inside the base constructor, before subclass field initializers, so it
        // cannot rely on them.
        view = createView();
        view.setTag(this);
    }

    public View getView() {
        return view;
    }

    public void setData(T data) {
        this.data = data;
        bindData(data);
    }

    protected abstract View createView();

    protected abstract void bindData(T data);


}
