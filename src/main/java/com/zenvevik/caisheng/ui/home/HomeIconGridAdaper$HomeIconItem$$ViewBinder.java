/*
 * Connects a HomeIconItem's home_icon and title fields to the views with those ids under the given
 * source, and sets them back to null on unbind. ButterKnife.bind in HomeIconItem.onBindViews finds
 * this class by its name.
 */
package com.zenvevik.caisheng.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class HomeIconGridAdaper$HomeIconItem$$ViewBinder<T extends HomeIconGridAdaper.HomeIconItem>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, and its message names the field.
        view = finder.findRequiredView(source, R.id.home_icon, "field 'home_icon'");
        target.home_icon = finder.castView(view, R.id.home_icon, "field 'home_icon'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.home_icon = null;
        target.title = null;
    }
}
