/*
 * Butter Knife view binder for PersionalActivity. bind looks up each of the eight annotated views
 * in the given source by id, failing if one is missing, and casts it to the field's type; unbind
 * sets the same fields back to null. PersionalActivity binds against its inflated root view, so
 * every id here must exist in that layout.
 */
package com.zenvevik.caisheng.ui.persional;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class PersionalActivity$$ViewBinder<T extends PersionalActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The string argument names the field in the error raised when the id is absent or the
        // view cannot be cast to the field's type.
        target.persional_menu_grid = finder.castView(finder.<View>findRequiredView(source, R.id.persional_menu_grid, "field 'persional_menu_grid'"), R.id.persional_menu_grid, "field 'persional_menu_grid'");
        target.avatar = finder.castView(finder.<View>findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.btn_layout = finder.castView(finder.<View>findRequiredView(source, R.id.btn_layout, "field 'btn_layout'"), R.id.btn_layout, "field 'btn_layout'");
        target.user_info = finder.castView(finder.<View>findRequiredView(source, R.id.user_info, "field 'user_info'"), R.id.user_info, "field 'user_info'");
        target.login = finder.castView(finder.<View>findRequiredView(source, R.id.login, "field 'login'"), R.id.login, "field 'login'");
        target.register = finder.castView(finder.<View>findRequiredView(source, R.id.register, "field 'register'"), R.id.register, "field 'register'");
        target.nickname = finder.castView(finder.<View>findRequiredView(source, R.id.nickname, "field 'nickname'"), R.id.nickname, "field 'nickname'");
        target.balance = finder.castView(finder.<View>findRequiredView(source, R.id.balance, "field 'balance'"), R.id.balance, "field 'balance'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, the activity holds no references to these views, so bind must run again
        // before any of them is used.
        target.persional_menu_grid = null;
        target.avatar = null;
        target.btn_layout = null;
        target.user_info = null;
        target.login = null;
        target.register = null;
        target.nickname = null;
        target.balance = null;

    }
}
