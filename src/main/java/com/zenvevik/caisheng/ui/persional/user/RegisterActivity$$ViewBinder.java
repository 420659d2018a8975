/*
 * Looks up five required views in the registration layout and casts each into the matching
 * RegisterActivity field: the phone field, the check view, the code button, the agreement text and
 * its container. unbind nulls all five so the activity no longer holds them.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;

public class RegisterActivity$$ViewBinder<T extends com.zenvevik.caisheng.ui.persional.user.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its id is missing, so every one of these ids
    // must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.mobile_num, "field 'mobile_num'");
    target.mobile_num = finder.castView(view, R.id.mobile_num, "field 'mobile_num'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'get_code'");
    target.get_code = finder.castView(view, R.id.get_code, "field 'get_code'");
    view = finder.findRequiredView(source, R.id.protocal, "field 'protocal'");
    target.protocal = finder.castView(view, R.id.protocal, "field 'protocal'");
    view = finder.findRequiredView(source, R.id.ll_protocal, "field 'll_protocal'");
    target.ll_protocal = finder.castView(view, R.id.ll_protocal, "field 'll_protocal'");
  }

  @Override public void unbind(T target) {
    target.mobile_num = null;
    target.iv_check = null;
    target.get_code = null;
    target.protocal = null;
    target.ll_protocal = null;
  }
}
