/*
 * Binds and releases the two buttons of SubmitOrdersActivity for ButterKnife: bind looks up each
 * required view by id in the source and casts it into the matching field of the target, and unbind
 * sets both fields back to null.
 */
package com.zenvevik.caisheng.ui.orders;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class SubmitOrdersActivity$$ViewBinder<T extends SubmitOrdersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = (Button) finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.bn_err, "field 'bn_err'");
        target.bn_err = (Button) finder.castView(view, R.id.bn_err, "field 'bn_err'");
    }

    @Override
    public void unbind(T target) {
        target.submit = null;
        target.bn_err = null;
    }
}
