package com.talvirel.common.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes to android.util.Log and, when init asked for it, appends the same lines to a file.
 * Messages below the level given to init (an android.util.Log priority, e.g. 6 = Log.ERROR) are
 * dropped. Before init everything is logged, to logcat only.
 */
public class Logger {

    private static int level = Log.VERBOSE;
    private static boolean toFile = false;
    private static String logFilePath;

    public static void init(int level, boolean toFile, String logFilePath) {
        Logger.level = level;
        Logger.toFile = toFile;
        Logger.logFilePath = logFilePath;
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (Log.ERROR < level) {
            return;
        }
        if (tr == null) {
            Log.e(tag, msg);
        } else {
            Log.e(tag, msg, tr);
        }
        if (toFile && logFilePath != null) {
            writeToFile("E", tag, msg, tr);
        }
    }

    private static synchronized void writeToFile(String priority, String tag, String msg, Throwable tr) {
        File file = new File(logFilePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + priority + "/" + tag + ": " + msg + "\n");
            if (tr != null) {
                writer.write(Log.getStackTraceString(tr) + "\n");
            }
        } catch (IOException e) {
            // The file is a copy of logcat; a failed write must not break the caller.
            Log.e("Logger", "write log file failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
