package com.zenvevik.caisheng.ui.persional.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the submit button once a new password has been typed; the length rule is checked on
 * tap.
 */
class PasswordWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    PasswordWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.btn_submit.setEnabled(s.toString().trim().length() > 0);
    }
}
