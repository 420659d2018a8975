/*
 * Settings screen with six SettingBar rows. Four rows open WebViewActivity with a title and url
 * extra, one checks for an app update and one clears the cache. initData shows the cache size and
 * the update state from AppPrefs. The update check runs through SystemServiceImpl, and its reply
 * comes as a VersionUpdataInfoEvent that is received only between onResume and onPause.
 */
package com.zenvevik.caisheng.ui.persional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvirel.common.utils.AppUtils;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.VersionUpdataInfoEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.SettingBar;
import com.zenvevik.caisheng.common.views.WebViewActivity;
import com.zenvevik.caisheng.system.SystemService;
import com.zenvevik.caisheng.system.SystemServiceImpl;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.utils.CacheUtils;

import de.greenrobot.event.EventBus;

public class SettingActivity extends ToolbarActivity implements View.OnClickListener{
    private SettingBar helpBar;
    private SettingBar problemBar;
    private SettingBar serverBar;
    private SettingBar aboutBar;
    private SettingBar updateBar;
    private SettingBar cacheBar;
    private SystemServiceImpl updateService;
    /**
     * Non-null from the time a check is sent until its reply is handled. onPause cancels it
     * without clearing it, and that is what tells onResume to send it again.
     */
    private ApiRequest updateRequest;

    @Override
    protected View createContentView() {
        showToolbar("设置", true);
        View view = View.inflate(this, R.layout.activity_setting, null);
        helpBar = (SettingBar) view.findViewById(R.id.help);
        problemBar = (SettingBar) view.findViewById(R.id.problem);
        serverBar = (SettingBar) view.findViewById(R.id.server);
        aboutBar = (SettingBar) view.findViewById(R.id.about);
        updateBar = (SettingBar) view.findViewById(R.id.update);
        cacheBar = (SettingBar) view.findViewById(R.id.cache);
        bindListeners();
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume, so update results are not
        // delivered while paused; the pending request is cancelled as well, and onResume sends it
        // again.
        EventBus.getDefault().unregister(this);
        if (updateRequest != null) {
            updateRequest.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // With no check pending, nothing is sent; on the first resume after creation the field is
        // still null.
        if (updateRequest != null) {
            updateRequest = updateService.getVersionUpdate();
        }
    }

    private void bindListeners() {
        helpBar.setOnClickListener(this);
        problemBar.setOnClickListener(this);
        serverBar.setOnClickListener(this);
        aboutBar.setOnClickListener(this);
        updateBar.setOnClickListener(this);
        cacheBar.setOnClickListener(this);
    }

    /**
     * Shows the cache size and a version line: the newest known version when AppPrefs records an
     * update, otherwise the installed version name.
     */
    @Override
    protected void initData() {
        String cacheSize = CacheUtils.getCacheSize(this);
        cacheBar.setDescText(cacheSize);
        if(AppPrefs.getHasUpdata()){
            updateBar.setDescText("检查到最新版本"+AppPrefs.getNewestVersion());
        }else{
            updateBar.setDescText("目前已是最新版本"+ AppUtils.getVersionName(SettingActivity.this));
        }
    }

    @Override
    protected void initLogics() {
        updateService = (SystemServiceImpl) getLogic(SystemService.class);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        // Each web row puts its title and page address in a Bundle for WebViewActivity to read.
        switch (v.getId()) {
            case R.id.help:
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                bundle = new Bundle();
                bundle.putString("title", "新手帮助");
                bundle.putString("url", "http://www.shop.example/content/help/help.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.problem:
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                bundle = new Bundle();
                bundle.putString("title", "常见问题");
                bundle.putString("url", "http://www.shop.example/content/help/problem.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.server:
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                bundle = new Bundle();
                bundle.putString("title", "服务协议");
                bundle.putString("url", "http://www.shop.example/content/help/protocol.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.about:
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                bundle = new Bundle();
                bundle.putString("title", "关于我们");
                bundle.putString("url", "http://www.shop.example/content/help/aboutUs.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.update:
                // A check is sent only when AppPrefs already records an update; otherwise a toast
                // with the installed version is shown and no request is made. The waiting dialog
                // stays up until the reply handler closes it.
                if(AppPrefs.getHasUpdata()){
                    showWaitingDialog(true);
                    updateRequest = updateService.getVersionUpdate();
                }else{
                    showToast("目前已是最新版本"+ AppUtils.getVersionName(SettingActivity.this)+",不需要更新");
                }
                break;
            case R.id.cache:
                CacheUtils.clearCache(this);
                // The label is set to "0B" directly instead of measuring the cache again after
                // clearCache.
                cacheBar.setDescText("0B");
                showToast("清除缓存成功");
                break;
        }
    }

    /**
     * Clearing updateRequest first keeps a later onResume from resending a check that has been
     * answered. A null message with code "-100" closes the dialog and finishes the screen; any
     * other reply closes the dialog and shows an error toast.
     */
    public void onEventMainThread(VersionUpdataInfoEvent event) {
        updateRequest = null;
        if (event.message == null && event.code.equals("-100")) {
            showWaitingDialog(false);
            finish();
        } else {
            showWaitingDialog(false);
            showToast("网络异常,更新失败!");
        }
    }
}
