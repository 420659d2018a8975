/*
 * Applies system settings from a typed HTTP callback to HomeIconView. A non-null result is stored
 * on the view and in MyApplication.userStatus before the icons are drawn. A failure or null result
 * shows the error view only if no settings were loaded earlier.
 */
package com.zenvevik.caisheng.common.views;

import com.zenvevik.caisheng.Event.SysSettingEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.common.http.listener.TypedCallback;

import okhttp3.Call;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

class HomeIconSettingCallback extends TypedCallback<SysSettingEvent> {
    final HomeIconView iconView;

    HomeIconSettingCallback(HomeIconView view) {
        iconView = view;
    }

    @Override
    public void onResponse(SysSettingEvent response) {
        showSettings(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        if (iconView.settings == null) {
            iconView.errorView.setVisibility(VISIBLE);
            iconView.progressBar.setVisibility(GONE);
        }
    }

    public void showSettings(SysSettingEvent sysSettingEvent) {
        if (sysSettingEvent != null) {
            iconView.settings = sysSettingEvent;
            // The ad field is written to the static MyApplication.userStatus before showIcons
            // runs. That value is therefore already set whenever icons are drawn from these
            // settings.
            MyApplication.userStatus = sysSettingEvent.ad;
            iconView.showIcons();
            iconView.progressBar.setVisibility(GONE);
            iconView.errorView.setVisibility(GONE);
        } else if (iconView.settings == null) {
            iconView.errorView.setVisibility(VISIBLE);
            iconView.progressBar.setVisibility(GONE);
        }
    }
}
