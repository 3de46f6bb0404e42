/*
 * Plays a video from the path passed in the Intent, using the platform VideoView with a
 * MediaController. A waiting dialog stays up until the player reports it is prepared or fails;
 * completion only logs. newIntent builds the Intent that carries the path.
 */
package com.dalvorio.underwaterrobot.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;

/**
 * 视频回放联网播放
 */
public class VideoViewActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.video_details)
    VideoView videoDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVIew();
    }

    private void initVIew() {
        titlebar.leftExit(this);
        // Must be the same extra key that newIntent writes.
        String path = getIntent().getStringExtra("path");
        Uri uri = Uri.parse(path);
        //设置视频控制器
        videoDetails.setMediaController(new MediaController(this));
        videoDetails.setVideoURI(uri);
        // Only onPrepared or onError dismisses this dialog, so it stays up while the video is
        // being prepared.
        showWaitingDialog("加载中", true);
        //准备完成回调
        videoDetails.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //  关闭等待框
                dismissWaitingDialog();
                Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
            }
        });
        //播放完毕回调
        videoDetails.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("tag", "------------------视频播放完毕..........");
            }
        });
        //播放错误回调
        videoDetails.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false tells MediaPlayer the error was not handled, so the completion
                // listener also runs after this.
                dismissWaitingDialog();
                Log.i("tag", "---------------------视频播放失败...........");
                return false;
            }
        });
        // VideoView records this start request and begins playback once preparation finishes, so
        // it can be called right after setVideoURI.
        videoDetails.start();
    }

    /**
     * Factory for the launching Intent; initVIew reads the path extra back.
     */
    public static Intent newIntent(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoViewActivity.class);
        intent.putExtra("path", videoPath);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_video_view;
    }
}
