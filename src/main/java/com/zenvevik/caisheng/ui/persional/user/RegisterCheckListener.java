/*
 * Mirrors the agreement check view into RegisterActivity.agreed: checking sets it to true and
 * unchecking sets it to false.
 */
package com.zenvevik.caisheng.ui.persional.user;

import com.zenvevik.caisheng.common.views.MyCheckView;

class RegisterCheckListener implements MyCheckView.OnMyCheckListener{
    final RegisterActivity activity;

    RegisterCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked() {
        activity.agreed = true ;
    }

    @Override
    public void onUnchecked() {
        activity.agreed = false ;
    }
}
