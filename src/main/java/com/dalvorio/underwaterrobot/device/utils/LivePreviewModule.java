package com.dalvorio.underwaterrobot.device.utils;

import android.content.Context;
import android.view.SurfaceView;

import com.company.NetSDK.INetSDK;
import com.company.PlaySDK.IPlaySDK;
import com.dalvorio.underwaterrobot.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Live preview of the recorder logged in through IPLoginModule (its handle is kept by App): NetSDK starts the
 * channel's stream and a PlaySDK port shows it on a surface. Recordings and snapshots go to the app's external
 * files folder, which the local album lists.
 */
public class LivePreviewModule {
    private static final int STREAM_BUF_SIZE = 2 * 1024 * 1024;
    private static Context sAppContext;
    /**
     * Path without suffix of the file named last by createInnerAppFile.
     */
    private static String sLastName;

    private final Context mContext;
    private int mPlayPort;
    private long mRealHandle;
    private boolean mRecording;

    public LivePreviewModule(Context context) {
        mContext = context;
        sAppContext = context.getApplicationContext();
    }

    /**
     * Names a new file with the given suffix (without dot) in the app's external files folder, by the current time.
     * A recording started next takes the same name with .dav, so a png named just before it is its thumbnail.
     */
    public static synchronized String createInnerAppFile(String suffix) {
        File dir = sAppContext.getExternalFilesDir(null);
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        sLastName = new File(dir, time).getAbsolutePath();
        return sLastName + "." + suffix;
    }

    /**
     * Starts the channel's stream (stream type 0 main, 1 sub) and plays it on the surface, stopping any
     * earlier play first.
     */
    public boolean startPlay(int channel, int streamType, SurfaceView surfaceView) {
        stopRealPlay();
        long loginHandle = ((App) mContext.getApplicationContext()).getLoginHandle();
        mRealHandle = INetSDK.RealPlayEx(loginHandle, channel, streamType);
        if (mRealHandle == 0) {
            ToolKits.writeLog("RealPlayEx failed, error " + INetSDK.GetLastError());
            return false;
        }
        mPlayPort = IPlaySDK.PLAYGetFreePort();
        if (IPlaySDK.PLAYOpenStream(mPlayPort, null, 0, STREAM_BUF_SIZE) == 0
                || IPlaySDK.PLAYPlay(mPlayPort, surfaceView.getHolder().getSurface()) == 0) {
            ToolKits.writeLog("play failed, error " + IPlaySDK.PLAYGetLastError(mPlayPort));
            stopRealPlay();
            return false;
        }
        return true;
    }

    /**
     * Shows the playing port on the surface once it exists.
     */
    public void initSurfaceView(SurfaceView surfaceView) {
        if (mPlayPort != 0) {
            IPlaySDK.PLAYSetDisplayRegion(mPlayPort, 0, null, surfaceView.getHolder().getSurface(), 1);
        }
    }

    public void stopRealPlay() {
        if (mRecording) {
            record(false);
        }
        if (mRealHandle != 0) {
            INetSDK.StopRealPlayEx(mRealHandle);
            mRealHandle = 0;
        }
        if (mPlayPort != 0) {
            IPlaySDK.PLAYStop(mPlayPort);
            IPlaySDK.PLAYCloseStream(mPlayPort);
            mPlayPort = 0;
        }
    }

    /**
     * Starts (true) or stops (false) saving the live stream as a .dav file; returns whether that worked.
     */
    public boolean record(boolean start) {
        if (start) {
            if (mRecording || mRealHandle == 0) {
                return false;
            }
            String path;
            synchronized (LivePreviewModule.class) {
                if (sLastName == null || new File(sLastName + ".dav").exists()) {
                    createInnerAppFile("dav");
                }
                path = sLastName + ".dav";
            }
            mRecording = INetSDK.SaveRealData(mRealHandle, path);
            return mRecording;
        }
        if (!mRecording) {
            return false;
        }
        mRecording = false;
        return INetSDK.StopSaveRealData(mRealHandle);
    }

    /**
     * The PlaySDK port of the current play, 0 when nothing plays.
     */
    public int getPlayPort() {
        return mPlayPort;
    }
}
