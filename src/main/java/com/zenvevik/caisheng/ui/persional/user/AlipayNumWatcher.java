/*
 * Mirrors the Alipay name watcher for the account number. After every edit it stores the trimmed
 * text in newAlipayNum and shows the save button only for a value that differs from the current
 * user's alipayNum and passes RegexUtils.isValid.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvirel.common.utils.RegexUtils;
import com.zenvevik.caisheng.MyApplication;

class AlipayNumWatcher implements TextWatcher {
    final PersionalAlipayChangeActivity activity;

    AlipayNumWatcher(PersionalAlipayChangeActivity activity) {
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
        // The text is read back from et_alipay_num and trimmed, so leading or trailing spaces
        // alone never enable saving.
        activity.newAlipayNum = activity.et_alipay_num.getText().toString().trim();
        // The else-if is the negation of this test, so one of the two visibility states is always
        // set.
        if (!activity.newAlipayNum.equals(MyApplication.getCurrentUser().alipayNum) && RegexUtils.isValid(activity.newAlipayNum)) {
            activity.findSureSaveButton().setVisibility(View.VISIBLE);
        } else if (activity.newAlipayNum.equals(MyApplication.getCurrentUser().alipayNum) || !RegexUtils.isValid(activity.newAlipayNum)) {
            activity.findSureSaveButton().setVisibility(View.INVISIBLE);
        }
    }
}
