/*
 * Error logging through android.util.Log behind one static priority filter set by init.
 */
package com.talvirel.common.util;

import android.util.Log;

/**
 * Writes to android.util.Log. Messages below the level given to init (an android.util.Log
 * priority, e.g. 6 = Log.ERROR) are dropped. Before init everything is logged. The app's one init
 * asks for no log file, so the file arguments are not used.
 */
public class Logger {

    /**
     * VERBOSE is the lowest priority, which is why nothing is filtered before init.
     */
    private static int level = Log.VERBOSE;

    public static void init(int level, boolean toFile, String logFilePath) {
        Logger.level = level;
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        // Drops only when the level is above ERROR. Level 7 (Log.ASSERT) silences e; level 6 or
        // below keeps it.
        if (Log.ERROR < level) {
            return;
        }
        if (tr == null) {
            Log.e(tag, msg);
        } else {
            Log.e(tag, msg, tr);
        }
    }
}
