/*
 * Watches the nickname field and shows the activity's save button only while the trimmed text is
 * non-empty and differs from the current user's nickname. The trimmed text is stored in the
 * activity's newNickname field.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvirel.common.util.StringUtils;
import com.zenvevik.caisheng.MyApplication;

class NickNameTextWatcher implements TextWatcher{

    final PersionalNickNameChangeActivity activity;

    NickNameTextWatcher(PersionalNickNameChangeActivity activity) {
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
        // Reads the field itself rather than s, and trims it. So "  Tom " counts as "Tom" and
        // matches a current nickname of Tom, which hides the button.
        activity.newNickname = activity.et_nickname.getText().toString().trim();

        if( !activity.newNickname.equals(MyApplication.getCurrentUser().nickname) && StringUtils.isNotEmpty(activity.newNickname)){
            activity.findSureSaveButton().setVisibility(View.VISIBLE);
        }else if(activity.newNickname.equals(MyApplication.getCurrentUser().nickname) || !StringUtils.isNotEmpty(activity.newNickname)){
            activity.findSureSaveButton().setVisibility(View.INVISIBLE);
        }


    }
}
