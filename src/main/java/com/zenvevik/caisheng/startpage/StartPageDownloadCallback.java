/*
 * Receives a finished download as a temporary file and renames it to the target. The target's name
 * is saved in AppPrefs only when that rename succeeds. The progress and error callbacks do
 * nothing, so a failed download leaves the stored name unchanged.
 */
package com.zenvevik.caisheng.startpage;

import com.zenvevik.caisheng.AppPrefs;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class StartPageDownloadCallback extends FileCallBack{

    final File target;
    final String targetName;

    StartPageDownloadCallback(String parent, String tempName, File target, String targetName) {
        super(parent, tempName);
        this.target = target;
        this.targetName = targetName;
    }
    @Override
    public void inProgress(float progress, long total) {

    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(File response) {

        saveDownloadedFile(response);
    }

    public void saveDownloadedFile(File downloaded) {
        // The stored start-page name changes only when the downloaded file was moved to target.
        if (downloaded.exists()) {
            boolean moved = downloaded.renameTo(target);
            // This removes the temporary file if the rename failed; after a successful rename,
            // nothing is left at that path.
            downloaded.delete();
            if (moved) {
                AppPrefs.setStartPage(targetName);
            }
        }
    }
}
