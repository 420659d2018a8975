/*
 * Names the app's storage subdirectories and resolves each to an absolute path on demand. Every
 * getPath call checks the storage state again, so the result can move between external and
 * internal storage over time.
 */
package com.talvirel.common.util;

import android.content.Context;
import android.os.Environment;

import com.talvirel.common.base.BaseApplication;

import java.io.File;

/**
 * App directories. Each lies under the app's external files dir when external storage is
 * mounted, otherwise under its internal files dir; getPath creates it when missing.
 */
public enum StorageDirectory {
    LOG("log"),
    DOWNLOAD("download");

    private final String dirName;

    StorageDirectory(String dirName) {
        this.dirName = dirName;
    }

    /**
     * Needs BaseApplication.getAppContext(), so it works only after the application's onCreate.
     */
    public String getPath() {
        Context context = BaseApplication.getAppContext();
        File base = null;
        // The external dir is tried only while its storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can still return null, in which case the check below falls back.
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        // For example DOWNLOAD resolves to <files dir>/download.
        File dir = new File(base, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
