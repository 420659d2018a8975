/*
 * Manages the start-page image. getStartPagePath resolves the file name saved in AppPrefs against
 * the download directory. downloadStartPage fetches a URL into that directory through OkHttpUtils
 * and hands completion to StartPageDownloadCallback, which records the new name. The two
 * ApiRequest methods use the lazy single-instance pattern with a null type and false. Exceptions
 * in the file code are caught and printed, so failures yield a null path or no download.
 */
package com.zenvevik.caisheng.startpage;

import android.text.TextUtils;

import com.talvirel.common.util.FileNameUtil;
import com.talvirel.common.util.StorageDirectory;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.SysSettingEvent;
import com.zenvevik.caisheng.Event.UpdateStartPageEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.api.request.SysSettingRequest;
import com.zenvevik.caisheng.api.request.UpdateStartPageRequest;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

public class StartPageApiImpl extends ApiBase implements StartPageApi {

    private UpdateStartPageRequest updateStartPageRequest;
    private SysSettingRequest sysSettingRequest;

    @Override
    public String getStartPagePath() {
        // The result is null when no name is stored, when the file is missing, or when any
        // exception occurs; otherwise it is the file's path.
        String path = null;
        try {
            String fileName = AppPrefs.getStartPage();
            if (!TextUtils.isEmpty(fileName)) {
                String downloadPath = StorageDirectory.DOWNLOAD.getPath();
                File file = new File(downloadPath, fileName);
                // The existence check stops a stale stored name that points at a deleted file from
                // being returned.
                if (file.exists()) {
                    path = file.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    @Override
    public ApiRequest getUpdateStartPage() {

        if (updateStartPageRequest == null) {
            updateStartPageRequest = new UpdateStartPageRequest(
                    UpdateStartPageEvent.class,
                    null,
                    false);
        }

        updateStartPageRequest.execute();
        return updateStartPageRequest;
    }

    @Override
    public ApiRequest getSysSetting(int versionCode) {

        if (sysSettingRequest == null) {
            sysSettingRequest = new SysSettingRequest(
                    SysSettingEvent.class,
                    null,
                    false);
        }
        // Overwritten on each call, since the single cached request is reused.
        sysSettingRequest.versionCode = versionCode;
        sysSettingRequest.execute();
        return sysSettingRequest;
    }

    public void downloadStartPage(String url) {

        try {
            if (!TextUtils.isEmpty(url)) {
                String downloadPath = StorageDirectory.DOWNLOAD.getPath();
                String fileName = FileNameUtil.fromUrl(url);
                // 目标文件
                File file = new File(downloadPath, fileName);
                // An existing target is kept only when getStartPagePath resolves some stored start
                // page, even one with a different name. Otherwise the leftover target file is
                // deleted and fetched again.
                if (file.exists()) {
                    if (!TextUtils.isEmpty(getStartPagePath())) {
                        return;
                    } else {
                        file.delete();
                    }
                }

                // The download goes to fileName plus .tmp in the same directory. The callback then
                // moves it onto file and records fileName in AppPrefs.
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(
                                new StartPageDownloadCallback(
                                        downloadPath, fileName + ".tmp", file, fileName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
