/*
 * Watches the Alipay name field of PersionalAlipayChangeActivity and, after every edit, stores the
 * trimmed text in the activity's newAlipayName and shows its save button only while that text
 * differs from the current user's stored name and passes RegexUtils.isValid.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvirel.common.utils.RegexUtils;
import com.zenvevik.caisheng.MyApplication;

class AlipayNameWatcher implements TextWatcher {
    final PersionalAlipayChangeActivity activity;

    AlipayNameWatcher(PersionalAlipayChangeActivity activity) {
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
        // Trimming comes before both checks, so adding spaces around the stored name still counts
        // as unchanged.
        activity.newAlipayName =activity. et_alipay_name.getText().toString().trim();
        // The else-if tests the exact negation of this condition, so each edit leaves the button
        // either visible or invisible.
        if (!activity.newAlipayName.equals(MyApplication.getCurrentUser().alipayName) && RegexUtils.isValid(activity.newAlipayName)) {
            activity.findSureSaveButton().setVisibility(View.VISIBLE);
        } else if (activity.newAlipayName.equals(MyApplication.getCurrentUser().alipayName) || !RegexUtils.isValid(activity.newAlipayName)) {
            activity.findSureSaveButton().setVisibility(View.INVISIBLE);
        }
    }
}
