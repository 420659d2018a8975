/*
 * Connects the submit button, the password field and the check view in the reset layout to
 * ResetPasswordActivity's fields, and nulls all three on unbind.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class ResetPasswordActivity$$ViewBinder<T extends com.zenvevik.caisheng.ui.persional.user.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if its id is absent from the layout.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
  }

  @Override public void unbind(T target) {
    target.btn_submit = null;
    target.edit_password = null;
    target.iv_check = null;
  }
}
