/*
 * Switches the set-password field between readable and masked text as the check view toggles.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.InputType;

import com.zenvevik.caisheng.common.views.MyCheckView;

class SetPasswordVisibilityListener implements MyCheckView.OnMyCheckListener{
    final SetPasswordActivity activity;

    SetPasswordVisibilityListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked() {
        // Both calls pair the variation with TYPE_CLASS_TEXT, because a variation alone sets no
        // input class.
        activity.edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void onUnchecked() {
        activity.edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }
}
