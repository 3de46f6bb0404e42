package com.dalvorio.underwaterrobot.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AndroidUtils {
    /**
     * 是否第一次启动
     * @return true 第一次启动 ； false 非第一次启动
     */
    public static boolean isFirstStart(Context context) {
        // A missing key counts as a first start, and this method only reads the key.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        Boolean isFirstStart = sharedPreferences.getBoolean("FIRSTStart", true);

        if (isFirstStart) {
            return true;
        }
        return false;
    }
}
