/*
 * Stand-in for LeChange's SDK logger (com.lechange.common.log.Logger): writes to android.util.Log.
 */
package com.lechange.common.log;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
