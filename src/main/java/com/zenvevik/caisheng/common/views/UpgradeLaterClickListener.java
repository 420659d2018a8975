/*
 * Handles the later button. When is_forced equals "1", the whole process exits. Otherwise the
 * prompt is dismissed and cancelDownload is set to stop a running download.
 */
package com.zenvevik.caisheng.common.views;

import android.view.View;

class UpgradeLaterClickListener implements View.OnClickListener {
    final UpgradeDialog owner;

    UpgradeLaterClickListener(UpgradeDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.versionInfo.is_forced.equals("1")) {
            System.exit(0);
        } else {
            owner.dismiss();
            owner.cancelDownload = true;
        }
    }

}
