/*
 * Starts the upgrade by passing the click to showProgressDialog, which hides the prompt and begins
 * the download.
 */
package com.zenvevik.caisheng.common.views;

import android.view.View;

class UpgradeNowClickListener implements View.OnClickListener {
    final UpgradeDialog owner;

    UpgradeNowClickListener(UpgradeDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.showProgressDialog();
    }

}
