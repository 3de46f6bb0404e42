/*
 * Replacement for com.dlc.dlcpermissionlibrary: asks for runtime permissions that aren't granted yet
 * (ContextCompat / ActivityCompat) and hands the answer, which the activity forwards through
 * onRequestPermissionsResult, to the asker's callback.
 */
package com.dlc.dlcpermissionlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static PermissionUtil sInstance;
    private final SparseArray<Callback> mPending = new SparseArray<>();

    public static synchronized PermissionUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PermissionUtil();
        }
        return sInstance;
    }

    /**
     * Calls back at once when all are granted, otherwise after the user answered.
     */
    public void request(Activity activity, int requestCode, String[] permissions, Callback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true);
            return;
        }
        mPending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = mPending.get(requestCode);
        if (callback == null) {
            return;
        }
        mPending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(granted);
    }

    public interface Callback {
        void onResult(boolean granted);
    }
}
