package com.dalvorio.underwaterrobot.device.utils;

import com.company.PlaySDK.IPlaySDK;

/**
 * Snapshots of what a player port shows.
 */
public class CapturePictureModule {

    /**
     * Saves the current picture of the port to the path, as PNG when the path ends with .png and JPEG otherwise.
     */
    public static boolean localCapturePicture(int port, String path) {
        int format = path.endsWith(".png") ? IPlaySDK.PicFormat_PNG : IPlaySDK.PicFormat_JPEG;
        if (IPlaySDK.PLAYCatchPicEx(port, path, format) == 0) {
            ToolKits.writeLog("capture to " + path + " failed, error " + IPlaySDK.PLAYGetLastError(port));
            return false;
        }
        return true;
    }
}
