/*
 * Connects the nickname EditText in the inflated layout to the activity's et_nickname field on
 * bind, and clears that reference on unbind.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class PersionalNickNameChangeActivity$$ViewBinder<T extends com.zenvevik.caisheng.ui.persional.user.PersionalNickNameChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no R.id.nickname, and the quoted field name is used
    // in that error.
    view = finder.findRequiredView(source, R.id.nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.nickname, "field 'et_nickname'");
  }

  @Override public void unbind(T target) {
    target.et_nickname = null;
  }
}
