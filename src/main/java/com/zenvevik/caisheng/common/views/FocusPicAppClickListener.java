/*
 * Handles a click on an app-type focus picture. If the first URL part is reported installed by
 * DeviceIdUtils, that app is launched. Otherwise the second part is opened as a link with the
 * app's version code appended. The two outcomes are reported with different ad-click codes.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvirel.common.utils.AppUtils;
import com.zenvevik.caisheng.entity.FocusPicListEntity;
import com.zenvevik.caisheng.utils.DeviceIdUtils;
import com.zenvevik.caisheng.utils.LogReporter;

class FocusPicAppClickListener implements View.OnClickListener {
    final FocusPicPageBinder owner;
    /**
     * Holds the parts of the entity's comma-separated contentUrl, as split by FocusPicPageBinder.
     * onClick reads indexes 0 and 1, so both must exist.
     */
    final String[] urls;
    final FocusPicListEntity entity;

    FocusPicAppClickListener(FocusPicPageBinder binder, String[] urls,
        FocusPicListEntity entity) {
        owner = binder;
        this.urls = urls;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (DeviceIdUtils.isAppInstalled(owner.focusView.getContext(), urls[0])) {
            DeviceIdUtils.launchApp(owner.focusView.getContext(),
                urls[0]);
            LogReporter.reportAdClick(entity.objectId, 9, 2);
        } else {
            Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(urls[1] + "?version="
                    + AppUtils.getVersionCode(owner.focusView.getContext())));
            owner.focusView.getContext()
                .startActivity(intent);
            LogReporter.reportAdClick(entity.objectId, 9, 1);
        }
    }
}
