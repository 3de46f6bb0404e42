package com.dalvorio.underwaterrobot.device.utils;

import com.company.NetSDK.INetSDK;

/**
 * Starts Dahua's NetSDK once for the whole app; MainActivity calls init before any device login.
 */
public class NetSDKLib {
    private static final NetSDKLib sInstance = new NetSDKLib();
    private boolean mInit;

    public static NetSDKLib getInstance() {
        return sInstance;
    }

    public synchronized boolean init() {
        if (!mInit) {
            mInit = INetSDK.Init();
            ToolKits.writeLog("NetSDK init: " + mInit);
        }
        return mInit;
    }
}
