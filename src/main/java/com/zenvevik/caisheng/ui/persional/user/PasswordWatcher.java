/*
 * Acts only in afterTextChanged, once the edit is applied. The text is trimmed, so "   " keeps the
 * button disabled while " a " enables it. The other two callbacks are required by TextWatcher and
 * do nothing.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the screen's submit button once a password has been typed; the length rule is checked
 * on tap. Used by ResetPasswordActivity and SetPasswordActivity.
 */
class PasswordWatcher implements TextWatcher {
    final View button;

    PasswordWatcher(View button) {
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setEnabled(s.toString().trim().length() > 0);
    }
}
