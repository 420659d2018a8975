package com.zenvevik.caisheng.ui.persional.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the finish button once a password has been typed; the length rule is checked on tap.
 */
class SetPasswordTextWatcher implements TextWatcher {
    final SetPasswordActivity activity;

    SetPasswordTextWatcher(SetPasswordActivity activity) {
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
        activity.btn_finish.setEnabled(s.toString().trim().length() > 0);
    }
}
