package com.dalvorio.underwaterrobot.device.utils;

import android.util.Log;

/**
 * Small helpers of the device code.
 */
public class ToolKits {
    private static final String TAG = "ToolKits";

    public static void writeLog(String log) {
        Log.d(TAG, log);
    }
}
