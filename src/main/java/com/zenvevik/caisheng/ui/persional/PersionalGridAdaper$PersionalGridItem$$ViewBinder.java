/*
 * Butter Knife binder for the grid cell holder. bind fills persional_icon and title from the cell
 * view by id, failing if either is missing or has the wrong type, and unbind sets both back to
 * null.
 */
package com.zenvevik.caisheng.ui.persional;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class PersionalGridAdaper$PersionalGridItem$$ViewBinder<T extends PersionalGridAdaper.PersionalGridItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.persional_icon = finder.castView(finder.<View>findRequiredView(source, R.id.persional_icon, "field 'persional_icon'"), R.id.persional_icon, "field 'persional_icon'");
        target.title = finder.castView(finder.<View>findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.persional_icon = null;
        target.title = null;
    }
}
