/*
 * Replacement for com.dlc.dlcpermissionlibrary: the app only forwards permission answers to it
 * (BaseActivity.onRequestPermissionsResult) and asks for none through it, so there is nothing
 * pending to hand an answer on to.
 */
package com.dlc.dlcpermissionlibrary;

import android.content.Context;

public class PermissionUtil {
    private static PermissionUtil sInstance;

    public static synchronized PermissionUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PermissionUtil();
        }
        return sInstance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
