/*
 * Looks up the Alipay account and name fields of a PersionalAlipayChangeActivity by the ids
 * alipay_num and alipay_name and stores them in et_alipay_num and et_alipay_name. unbind clears
 * both.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class PersionalAlipayChangeActivity$$ViewBinder<T extends com.zenvevik.caisheng.ui.persional.user.PersionalAlipayChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids and the field names differ, so the error message names the field et_alipay_num
    // rather than the id.
    view = finder.findRequiredView(source, R.id.alipay_num, "field 'et_alipay_num'");
    target.et_alipay_num = finder.castView(view, R.id.alipay_num, "field 'et_alipay_num'");
    view = finder.findRequiredView(source, R.id.alipay_name, "field 'et_alipay_name'");
    target.et_alipay_name = finder.castView(view, R.id.alipay_name, "field 'et_alipay_name'");
  }

  @Override public void unbind(T target) {
    target.et_alipay_num = null;
    target.et_alipay_name = null;
  }
}
