/*
 * Replacement for com.garnotia.myutils: error-level logging through android.util.Log.
 */
package com.garnotia.myutils;

import android.util.Log;

public class LogPlus {
    private static final String TAG = "LogPlus";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
