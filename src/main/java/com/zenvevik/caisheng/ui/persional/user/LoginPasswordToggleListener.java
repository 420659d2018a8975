/*
 * Switches LoginActivity's password field between plain visible text when the check view is
 * checked and masked input when it is unchecked.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.InputType;

import com.zenvevik.caisheng.common.views.MyCheckView;

class LoginPasswordToggleListener implements MyCheckView.OnMyCheckListener {
    final LoginActivity activity;

    LoginPasswordToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked() {
        // setInputType replaces all flags, so each branch pairs TYPE_CLASS_TEXT with its own
        // password variation.
        activity.edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void onUnchecked() {
        activity.edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
