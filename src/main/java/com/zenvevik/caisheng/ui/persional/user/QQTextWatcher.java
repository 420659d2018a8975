/*
 * Watches the QQ number field and shows the activity's save button only while the trimmed text is
 * non-empty and differs from the current user's qqNum, storing that text in newQqNum.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvirel.common.util.StringUtils;
import com.zenvevik.caisheng.MyApplication;

class QQTextWatcher implements TextWatcher{

    final PersionalQQChangeActivity activity;

    QQTextWatcher(PersionalQQChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }


    @Override
    public void afterTextChanged(Editable s) {
        activity.newQqNum = activity.et_qq.getText().toString().trim();

        if( !activity.newQqNum.equals(MyApplication.getCurrentUser().qqNum) && StringUtils.isNotEmpty(activity.newQqNum) ){
            activity.findSureSaveButton().setVisibility(View.VISIBLE);
        }else if(activity.newQqNum.equals(MyApplication.getCurrentUser().qqNum) || !StringUtils.isNotEmpty(activity.newQqNum) ){
            activity.findSureSaveButton().setVisibility(View.INVISIBLE);
        }


    }
}
