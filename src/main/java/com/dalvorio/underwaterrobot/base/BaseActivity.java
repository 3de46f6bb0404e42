package com.dalvorio.underwaterrobot.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.base.BaseCommonActivity;

import com.dlc.dlcpermissionlibrary.PermissionUtil;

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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.getInstance(getApplicationContext()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
