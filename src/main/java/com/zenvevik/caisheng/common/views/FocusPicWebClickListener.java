/*
 * Opens a focus picture's web content in ActivitiesWebViewActivity. It passes the URL with the app
 * version appended, a title and the entity id as extras.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talvirel.common.utils.AppUtils;
import com.zenvevik.caisheng.entity.FocusPicListEntity;
import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;

class FocusPicWebClickListener implements View.OnClickListener {
    final FocusPicPageBinder owner;
    final FocusPicListEntity entity;

    FocusPicWebClickListener(FocusPicPageBinder binder,
        FocusPicListEntity entity) {
        owner = binder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.focusView.getContext(),
            ActivitiesWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The version is always added as "?version=<code>". For example, a contentUrl of "page/a"
        // with version code 12 becomes "page/a?version=12".
        bundle.putString("url", entity.contentUrl + "?version="
            + AppUtils.getVersionCode(owner.focusView.getContext()));
        // A null or empty title is sent as an empty string, so the "title" extra is never null.
        bundle.putString("title",
            TextUtils.isEmpty(entity.title) ? "" : entity.title);
        bundle.putInt("id", entity.objectId);
        intent.putExtras(bundle);
        owner.focusView.getContext().startActivity(intent);
    }
}
