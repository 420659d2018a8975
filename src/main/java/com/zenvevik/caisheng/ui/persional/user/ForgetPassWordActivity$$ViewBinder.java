/*
 * Looks up the phone-number field and the get-code button of a ForgetPassWordActivity by view id
 * and stores them on the activity; unbind clears both fields again.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class ForgetPassWordActivity$$ViewBinder<T extends com.zenvevik.caisheng.ui.persional.user.ForgetPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name in its message when the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.mobile_num, "field 'mobile_num'");
    target.mobile_num = finder.castView(view, R.id.mobile_num, "field 'mobile_num'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'get_code'");
    target.get_code = finder.castView(view, R.id.get_code, "field 'get_code'");
  }

  @Override public void unbind(T target) {
    target.mobile_num = null;
    target.get_code = null;
  }
}
