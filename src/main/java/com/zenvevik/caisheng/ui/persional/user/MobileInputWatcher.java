/*
 * Tracks the mobile number typed into PersionalMobileChangeActivity, storing the trimmed text in
 * its mobileNum field after every edit and toggling that activity's save button accordingly.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvirel.common.utils.RegexUtils;
import com.zenvevik.caisheng.MyApplication;

class MobileInputWatcher implements TextWatcher {
    final PersionalMobileChangeActivity activity;

    MobileInputWatcher(PersionalMobileChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is read from et_mobile and trimmed, so added surrounding spaces never count as
        // a new number, and mobileNum always holds the trimmed value the check used.
        activity.mobileNum = activity.et_mobile.getText().toString().trim();

        // A number equal to the stored one, or one failing RegexUtils.isMobile, hides the button.
        // The two branches cover every input.
        if (!activity.mobileNum.equals(MyApplication.getCurrentUser().mobileNum) && RegexUtils.isMobile(activity.mobileNum)) {
            // The activity looks the button up on every edit through findSureSaveButton rather
            // than holding a reference here.
            activity.findSureSaveButton().setVisibility(View.VISIBLE);
        } else if (activity.mobileNum.equals(MyApplication.getCurrentUser().mobileNum) || !RegexUtils.isMobile(activity.mobileNum)) {
            // INVISIBLE keeps the button's layout space, so the screen does not shift as it
            // appears and disappears.
            activity.findSureSaveButton().setVisibility(View.INVISIBLE);
        }
    }
}
