/*
 * Shared base for the app's activities: it switches to a translucent status bar before the content
 * view is set, drops any EventBus registration of the activity when it is destroyed, and hands
 * runtime permission results to the PermissionUtil singleton.
 */
package com.dalvorio.underwaterrobot.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.base.BaseCommonActivity;

import com.dlc.dlcpermissionlibrary.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends BaseCommonActivity {
    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        setTranslucentStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses register with EventBus in onCreate; a closed screen must not get the next one's events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The library helper sees each permission result before the framework's own handling, so
        // requests made through that helper get their answers here.
        PermissionUtil.getInstance(getApplicationContext()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
