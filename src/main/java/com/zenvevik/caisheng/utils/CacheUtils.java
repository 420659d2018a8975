/*
 * Measures and clears the app's cache folders: the internal cache directory, plus the external
 * cache directory when external storage reports MEDIA_MOUNTED. getCacheSize adds up both trees
 * with getFileSize and turns the byte total into text with formatSize. clearCache walks the same
 * two roots with deleteRecursive.
 */
package com.zenvevik.caisheng.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 获取缓存大小
     *
     * @return 缓存大小
     */
    public static String getCacheSize(Context context) {
        long cacheSize = 0;
        try {
            cacheSize = getFileSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // If getExternalCacheDir returns null, listFiles fails inside getFileSize, which
                // catches the exception and adds 0.
                cacheSize += getFileSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // The boolean result is discarded, so a failure under the internal cache does not stop the
        // external cache from being cleared.
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除文件（目录本身不删除，遇到删除失败即停止）
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        boolean isDelete = false;
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                // Starts as true, so an empty directory counts as success. A subdirectory is
                // emptied but, like the root, not itself deleted, and its true result lets the
                // loop go on.
                isDelete = true;
                for (String child : fileOrDirectory.list()) {
                    if (!deleteRecursive(new File(fileOrDirectory, child))) {
                        isDelete = false;
                        break;
                    }
                }
            } else {
                isDelete = fileOrDirectory.delete();
            }
        }
        return isDelete;
    }

    /**
     * 获取文件
     *
     * @return 文件大小
     */
    public static long getFileSize(File dir) throws Exception {
        long size = 0;
        try {
            // A null dir, or a directory that cannot be listed, makes this block throw. The catch
            // then returns whatever was summed so far, so an unreadable subtree adds 0 and the
            // rest still counts.
            File flist[] = dir.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 缓存大小
     * @return 格式化后的值
     */
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first unit whose value is at least 1 picks the
        // suffix. For 1536 bytes, kiloByte is 1.5 and megaByte is under 1, giving "1.50KB". For
        // 5242880 bytes, kiloByte is 5120 and megaByte is 5, giving "5.00MB".
        double kiloByte = size / 1024;
        // Anything under 1024 bytes, including 0, is shown as "0K".
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString rounds the double's decimal text, half
            // up, to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Here the BigDecimal is built straight from the double, so rounding works on its exact
        // binary value rather than its decimal text.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
