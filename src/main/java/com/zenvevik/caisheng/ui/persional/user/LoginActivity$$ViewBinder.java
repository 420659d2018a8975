/*
 * Looks up the ten views of the login screen by id, casts each one to the declared type of the
 * matching LoginActivity field and stores it there. unbind sets the same ten fields back to null.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.MyCheckView;

public class LoginActivity$$ViewBinder<T extends com.zenvevik.caisheng.ui.persional.user.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * LoginActivity passes its inflated root view as source. Every view is required: a missing id
   * makes findRequiredView throw with the quoted field name in the message, and binding stops
   * there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    // castView returns the view as the field's type, so iv_check becomes a MyCheckView, and a
    // layout view of another type fails here.
    target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.edit_mob, "field 'edit_mob'");
    target.edit_mob = finder.castView(view, R.id.edit_mob, "field 'edit_mob'");
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd'");
    target.tv_forgetpwd = finder.castView(view, R.id.tv_forgetpwd, "field 'tv_forgetpwd'");
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin'");
    target.buttonLogin = finder.castView(view, R.id.buttonLogin, "field 'buttonLogin'");
    view = finder.findRequiredView(source, R.id.sina_login, "field 'sina_login'");
    target.sina_login = finder.castView(view, R.id.sina_login, "field 'sina_login'");
    view = finder.findRequiredView(source, R.id.qq_login, "field 'qq_login'");
    target.qq_login = finder.castView(view, R.id.qq_login, "field 'qq_login'");
    view = finder.findRequiredView(source, R.id.weixin_login, "field 'weixin_login'");
    target.weixin_login = finder.castView(view, R.id.weixin_login, "field 'weixin_login'");
    view = finder.findRequiredView(source, R.id.what, "field 'what'");
    target.what = finder.castView(view, R.id.what, "field 'what'");
    view = finder.findRequiredView(source, R.id.protocal, "field 'protocal'");
    target.protocal = finder.castView(view, R.id.protocal, "field 'protocal'");
  }

  /**
   * After this the activity holds no references to the bound views.
   */
  @Override public void unbind(T target) {
    target.iv_check = null;
    target.edit_password = null;
    target.edit_mob = null;
    target.tv_forgetpwd = null;
    target.buttonLogin = null;
    target.sina_login = null;
    target.qq_login = null;
    target.weixin_login = null;
    target.what = null;
    target.protocal = null;
  }
}
