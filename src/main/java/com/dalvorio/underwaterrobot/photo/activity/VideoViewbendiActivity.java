/*
 * Plays a recording file through the native IPlaySDK player on a SurfaceView. A port is taken when
 * the activity is built. initVIew registers surface callbacks and starts playBackEx, and
 * stopPlayback tears the session down when the SDK reports file end or the activity is destroyed.
 * The bPlay flag links these steps: surface callbacks and onDestroy touch the session only while
 * it is set. The file-end callback is passed to the main thread through mHandler.
 */
package com.dalvorio.underwaterrobot.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.company.PlaySDK.IPlaySDK;
import com.company.PlaySDK.IPlaySDKCallBack;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;

/**
 * 视频回放本地播放
 */
public class VideoViewbendiActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.browser_video)
    SurfaceView browserVideo;
    boolean bPlay = false;
    /**
     * Taken when the activity is constructed and returned in onDestroy through PLAYReleasePort;
     * every SDK call here uses it.
     */
    int port = IPlaySDK.PLAYGetFreePort();
    private final int FLAG_RECORD_FILE_END = 2;
    /**
     * Main-looper handler, so the stopPlayback triggered by file end runs on the UI thread rather
     * than on the thread that calls the SDK callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FLAG_RECORD_FILE_END) {
                stopPlayback();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVIew();
    }

    private void initVIew() {
        titlebar.leftExit(this);
        String path = getIntent().getStringExtra("path");
        Uri.parse(path);
        browserVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // When the surface goes away during playback, the port is detached from it, and
                // surfaceCreated reattaches the new surface. The two calls differ only in the last
                // argument: 0 here and 1 there.
                if (bPlay) {
                    IPlaySDK.PLAYSetDisplayRegion(port, 0, null, holder.getSurface(), 0);
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                if (bPlay) {
                    IPlaySDK.PLAYSetDisplayRegion(port, 0, null, holder.getSurface(), 1);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

        });
        // bPlay is false on first creation, so this sets it and continues; later surface callbacks
        // then treat the port as active.
        if (!bPlay) {
            bPlay = true;
        } else {
            return;
        }
        playBackEx(browserVideo, path);
    }

    private void playBackEx(SurfaceView surfaceView, String fileName) {

        // Each SDK call returns 0 on failure; the file-end callback is registered before the file
        // is opened, so end of file is reported for the whole run.
        if (IPlaySDK.PLAYSetFileEndCallBack(port, new IPlaySDKCallBack.fpFileEndCBFun() {
            @Override
            public void invoke(int nport, long nUser) {
                Message message = mHandler.obtainMessage(FLAG_RECORD_FILE_END);
                message.what = FLAG_RECORD_FILE_END;
                mHandler.sendMessage(message);
            }
        }, 0) == 0) {
            // Returning here or after an open failure skips stopPlayback, so bPlay stays true and
            // onDestroy runs the stop sequence instead.
            Log.i("lxk", "PLAYSetFileEndCallBack failed" + IPlaySDK.PLAYGetLastError(port));
            return;
        }

        if (IPlaySDK.PLAYOpenFile(port, fileName) == 0) {
            Log.i("lxk", "PLAYOpenFile failed" + IPlaySDK.PLAYGetLastError(port));
            return;
        }

        if (IPlaySDK.PLAYSetDecodeThreadNum(port, 4) == 0) {
            Log.i("lxk", "PLAYSetDecodeThreadNum failed" + IPlaySDK.PLAYGetLastError(port));
            // Once the file is open, a failure here or in PLAYPlay stops and closes it at once and
            // clears bPlay.
            stopPlayback();
            return;
        }

        if (IPlaySDK.PLAYPlay(port, surfaceView.getHolder().getSurface()) == 0) {
            Log.i("lxk", "PLAYPlay failed" + IPlaySDK.PLAYGetLastError(port));
            stopPlayback();
            return;
        }
        // A sound failure only logs; the video playback started above keeps running.
        if (IPlaySDK.PLAYPlaySound(port) == 0) {
            Log.i("lxk", "PLAYPlaySound failed" + IPlaySDK.PLAYGetLastError(port));
            return;
        }
    }

    private void stopPlayback() {
        // Teardown removes the draw callback, stops sound, clears the screen, stops and closes the
        // file in that order, then clears bPlay so surface callbacks and onDestroy no longer touch
        // the session.
        IPlaySDK.PLAYRigisterDrawFun(port, 0, null, 0);
        IPlaySDK.PLAYStopSound();
        IPlaySDK.PLAYCleanScreen(port, 0, 0, 0, 1, 0);
        IPlaySDK.PLAYStop(port);
        IPlaySDK.PLAYCloseFile(port);
        bPlay = false;
    }

    @Override
    protected void onDestroy() {
        // A file still playing is stopped and closed; a file-end message still queued must not
        // reach the released port.
        mHandler.removeCallbacksAndMessages(null);
        if (bPlay) {
            stopPlayback();
        }
        // Runs whether or not playback was active, so the port taken at construction is returned
        // on every destroy.
        IPlaySDK.PLAYReleasePort(port);
        super.onDestroy();
    }

    /**
     * Builds the Intent whose path extra initVIew passes to PLAYOpenFile as the file name.
     */
    public static Intent newIntent(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoViewbendiActivity.class);
        intent.putExtra("path", videoPath);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_video_view_bendi;
    }
}
