package com.dalvorio.underwaterrobot.device.utils;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;

/**
 * Logs in to the robot's camera recorder through NetSDK. login blocks, so callers run it off the main thread;
 * after a failure errorReason says why in words for the user.
 */
public class IPLoginModule {
    private long mLoginHandle;
    private NET_DEVICEINFO_Ex mDeviceInfo;
    private int mErrorCode;

    public boolean login(String ip, String port, String user, String password) {
        int nPort;
        try {
            nPort = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            mErrorCode = INetSDK.NET_LOGIN_ERROR_CONNECT;
            return false;
        }
        NET_DEVICEINFO_Ex deviceInfo = new NET_DEVICEINFO_Ex();
        long handle = INetSDK.LoginEx2(ip, nPort, user, password, deviceInfo);
        if (handle == 0) {
            mErrorCode = INetSDK.GetLastError();
            ToolKits.writeLog("login " + ip + ":" + port + " failed, error " + mErrorCode);
            return false;
        }
        mLoginHandle = handle;
        mDeviceInfo = deviceInfo;
        mErrorCode = INetSDK.NET_NOERROR;
        return true;
    }

    /**
     * The handle of the last successful login, 0 before one.
     */
    public long getLoginHandle() {
        return mLoginHandle;
    }

    public NET_DEVICEINFO_Ex getDeviceInfo() {
        return mDeviceInfo;
    }

    public String errorReason() {
        switch (mErrorCode) {
            case INetSDK.NET_LOGIN_ERROR_PASSWORD:
                return "密码错误";
            case INetSDK.NET_LOGIN_ERROR_USER:
                return "用户名不存在";
            case INetSDK.NET_LOGIN_ERROR_CONNECT:
                return "连接设备失败，请检查设备网络";
            case INetSDK.NET_NOT_INIT:
                return "SDK未初始化";
            default:
                return "登录失败，错误码：" + mErrorCode;
        }
    }
}
