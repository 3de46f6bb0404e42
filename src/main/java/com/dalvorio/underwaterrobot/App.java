package com.dalvorio.underwaterrobot;

import android.app.Application;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.dalvorio.underwaterrobot.utils.GlideImageLoader;
import com.dalvorio.underwaterrobot.utils.MyErrorTranslator;
import com.lzy.imagepicker.ImagePicker;

/**
 * Sets up the libraries at start and keeps the camera recorder login that MainFragment makes
 * for the standalone screen.
 */
public class App extends Application {
    private long mLoginHandle;
    private NET_DEVICEINFO_Ex mDeviceInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // First: UserHelper reads the stored user through PrefUtil as soon as it loads.
        PrefUtil.init(this);
        OkGoWrapper.instance().setErrorTranslator(new MyErrorTranslator());
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
    }

    public long getLoginHandle() {
        return mLoginHandle;
    }

    public void setLoginHandle(long loginHandle) {
        mLoginHandle = loginHandle;
    }

    public void setDeviceInfo(NET_DEVICEINFO_Ex deviceInfo) {
        mDeviceInfo = deviceInfo;
    }
}
