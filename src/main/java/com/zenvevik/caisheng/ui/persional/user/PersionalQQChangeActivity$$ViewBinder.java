/*
 * Connects the QQ EditText in the inflated layout to the activity's et_qq field on bind, and nulls
 * it on unbind; a missing R.id.qq makes binding fail with the quoted field name.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class PersionalQQChangeActivity$$ViewBinder<T extends com.zenvevik.caisheng.ui.persional.user.PersionalQQChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qq, "field 'et_qq'");
    target.et_qq = finder.castView(view, R.id.qq, "field 'et_qq'");
  }

  @Override public void unbind(T target) {
    target.et_qq = null;
  }
}
