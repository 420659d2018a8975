/*
 * ButterKnife view binder for SetPasswordActivity. bind finds the password field, the visibility
 * check view and the finish button by id in the given source and assigns them to the activity's
 * package-visible fields; unbind clears the same three fields.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvevik.caisheng.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
        target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
        view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
        target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish'");
        target.btn_finish = finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views once unbound.
        target.edit_password = null;
        target.iv_check = null;
        target.btn_finish = null;
    }
}
