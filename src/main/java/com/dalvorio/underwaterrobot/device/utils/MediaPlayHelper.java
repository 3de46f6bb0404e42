package com.dalvorio.underwaterrobot.device.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File paths for the snapshots and recordings of the online play window.
 */
public class MediaPlayHelper {
    public enum DHFilesType {
        DHImage, DHVideo
    }

    /**
     * A new path in Pictures/underwaterrobot named by the device id and the current time: .jpg for an image,
     * .mp4 for a video. The folder is created when missing.
     */
    public static String getCaptureAndVideoPath(DHFilesType type, String deviceId) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "underwaterrobot");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        String suffix = type == DHFilesType.DHImage ? ".jpg" : ".mp4";
        return new File(dir, deviceId + "_" + time + suffix).getAbsolutePath();
    }
}
