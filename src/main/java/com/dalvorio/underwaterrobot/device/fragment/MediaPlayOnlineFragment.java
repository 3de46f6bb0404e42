/*
 * Plays a device's live RTSP stream in an LCOpenSDK_PlayWindow, using the "resId" argument as the
 * device id and the access token from UserHelper. onViewCreated binds the window and its event
 * listener, onResume starts playback and onPause stops it; play always stops the previous session
 * first. MyBaseWindowListener sets isPlaying, opens audio once video begins and turns error codes
 * into toasts or a stop, and stop in turn ends any recording and audio. The buttons pick the
 * stream quality, toggle between photo and video mode, and take a snapshot or record; each
 * finished file is uploaded to Qiniu and registered with save_file.
 */
package com.dalvorio.underwaterrobot.device.fragment;

import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.callback.MyStringCallback;

import com.google.gson.Gson;
import com.lechange.common.log.Logger;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;
import com.dalvorio.underwaterrobot.device.DeviceHttp;
import com.dalvorio.underwaterrobot.device.activity.PhotoDeviceActivity;
import com.dalvorio.underwaterrobot.device.utils.MediaPlayHelper;
import com.dalvorio.underwaterrobot.device.view.HDdialog;
import com.dalvorio.underwaterrobot.device.view.ProgressDialog;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.mine.MineHttp;
import com.dalvorio.underwaterrobot.mine.bean.ImagesBean;
import com.dalvorio.underwaterrobot.photo.bean.EventbusBean;
import com.dalvorio.underwaterrobot.photo.bean.ControlsVisibilityBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MediaPlayOnlineFragment extends BaseFragment {
    /**
     * Stream choices stored in bateMode and passed as the last argument of playRtspReal: the
     * gaoqing option selects MediaMain and the liuchang option selects MediaAssist.
     */
    protected static final int MediaMain = 0;
    protected static final int MediaAssist = 1;

    /**
     * Any onPlayerResult with this type shows the play-error toast, whatever its info string.
     */
    public static final int RESULT_SOURCE_OPENAPI = 99;

    public static final int RESULT_SOURCE_TYPE_RTSP = 0;// RTSP 主视频源
    public static final int RESULT_SOURCE_TYPE_HLS = 1;// HLS服务器发送过来的音视频源
    public static final int RESULT_SOURCE_TYPE_FILE = 2;// 本地文件，包括录像文件，本地下载的文件
    public static final int RESULT_SOURCE_TYPE_NETSDK = 3;// 网络模式
    public static final int RESULT_SOURCE_TYPE_SIP = 4;// SIP视频源
    public static final int RESULT_SOURCE_TYPE_DHHTTP = 5;//大华httpcallback

    /**
     * RTSP info codes arrive as strings. Only 0, 1, 3 and 7 lead to a toast in onPlayerResult; 2
     * and 4 pass without action.
     */
    public static final String STATE_RTSP_TEARDOWN_ERROR = "1";
    public static final String STATE_PACKET_FRAME_ERROR = "0";
    public static final String STATE_RTSP_AUTHORIZATION_FAIL = "3";
    public static final String STATE_RTSP_DESCRIBE_READY = "2";
    public static final String STATE_RTSP_PLAY_READY = "4";
    public static final String STATE_RTSP_KEY_MISMATCH = "7";

    /**
     * The only DHHTTP info values that keep playback running; any other value calls stop with the
     * play-error tip.
     */
    public static final String STATE_DHHTTP_OK = "1000";
    public static final String STATE_MSG_HTTPDH_PASSWORD_SALT = "0";
    // 录像文件格式：.dav 或 .mp4
    protected static final int RECORDER_TYPE_DAV = 3;
    protected static final int RECORDER_TYPE_MP4 = 4;
    @BindView(R.id.gaoqing_img)
    ImageView gaoqingImg;
    @BindView(R.id.paizhao_tv)
    ImageView paizhaoTv;
    @BindView(R.id.live_window)
    FrameLayout liveWindow;
    @BindView(R.id.shexian_img)
    ImageView shexianImg;
    @BindView(R.id.save_photo_img)
    ImageView savePhotoImg;
    @BindView(R.id.lift_ll)
    LinearLayout liftLl;
    @BindView(R.id.live_window_content)
    FrameLayout liveWindowContent;
    @BindView(R.id.live_play_load)
    ProgressDialog livePlayLoad;


    private String mResId;
    /**
     * Created with the fragment. initPlayWindow in onViewCreated attaches it to liveWindowContent,
     * and onDestroyView releases it with uninitPlayWindow.
     */
    protected LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();
    /**
     * Set in onPlayBegan and cleared in stop. startRecord refuses to record while it is false.
     */
    private boolean isPlaying;
    private Gson mGson = new Gson();
    /**
     * isRecord and isOpenSound let stop close a running recording and audio before the stream
     * itself stops.
     */
    private boolean isRecord = false;
    private boolean isOpenSound = false;
    /**
     * While false, pinch gestures scale the picture and drags pan it; the PTZ branches below hold
     * no code.
     */
    private boolean IsPTZOpen = false;

    /**
     * Stream quality used by every play() call. It starts on the main stream and is changed only
     * from the quality dialog.
     */
    private int bateMode = MediaMain;
    /**
     * Path of the latest recording. startRecord sets it, and stopRecord scans and uploads the file
     * at that path.
     */
    String path = null;//录制视频文件的路径
    /**
     * Main-looper handler, so the error tips and audio start posted from stop and player callbacks
     * run on the UI thread.
     */
    private Handler mHander = new Handler(Looper.getMainLooper());
    private LCOpenSDK_EventListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_live;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before play, which onResume calls later in the lifecycle, because the window
        // needs its container to render into.
        mPlayWin.initPlayWindow(getActivity(), liveWindowContent, 0);

        listener = new MyBaseWindowListener();
        mPlayWin.setWindowListener(listener);
        mPlayWin.openTouchListener();

        // Lets ControlsVisibilityBean events show or hide liftLl.
        EventBus.getDefault().register(this);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ControlsVisibilityBean bean) {
        // A bean with isVisibility false uses GONE, so liftLl also gives up its layout space.
        if (bean.isVisibility) {
            liftLl.setVisibility(View.VISIBLE);
        } else {
            liftLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments. A null Bundle throws NullPointerException
        // here, and a missing "resId" leaves mResId null, which capture and startRecord call
        // replace on.
        mResId = bundle.getString("resId");
    }


    @Override
    public void onResume() {
        super.onResume();
        // A tip of 0 is not positive, so the loading text is shown; every resume restarts the
        // stream.
        play(0);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A tip of -1 shows no error. This also ends any recording, which triggers its upload, and
        // closes audio.
        stop(-1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayWin.uninitPlayWindow();
    }

    public void play(int startLiveTip) {
        Logger.e("lxk", "startplay: " + "--------------" + "  DeviceCode " + mResId + " Index " + bateMode);
        stop(-1);
        // A positive tip, such as the string id passed from the quality dialog, only suppresses
        // the loading text; play itself never shows it.
        if (startLiveTip <= 0) {
            livePlayLoad.setStart("努力加载中");
        }
        // The access token is read on each call, so a refreshed token takes effect on the next
        // play.
        mPlayWin.playRtspReal(UserHelper.get().getAccessToken(), mResId, mResId, 0, bateMode);
    }

    /**
     * A positive stopLiveTip is a string resource id shown through showErrorTip; zero or negative
     * values stop silently.
     */
    public void stop(int stopLiveTip) {
        livePlayLoad.setStop();

        // 结束时，关闭音频播放、视频录制
        if (isRecord) {
            stopRecord();
            shexianImg.setSelected(false);
        }
        if (isOpenSound) {
            closeAudio();
            isOpenSound = false;
        }
        mPlayWin.stopRtspReal();
        isPlaying = false;//标记停止播放

        if (mHander != null) {
            // Posted because stop is also reached from onPlayerResult. The isAdded check skips the
            // tip once the fragment is detached.
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && stopLiveTip > 0) {
                        showErrorTip(stopLiveTip);
                    }
                }
            });
        }
    }

    /**
     * 视频播放的回调, 内部类定义
     */
    class MyBaseWindowListener extends LCOpenSDK_EventListener {
        @Override
        public void onPlayerResult(int windowId, String info, int type) {
            Logger.d("lxk", "index : " + windowId + "  code : " + info + " type : " + type);
            // Results are sorted by source type first, and info is compared only within the
            // matching type.
            if (type == RESULT_SOURCE_OPENAPI) {
                showOneToast(R.string.video_monitor_play_error);
            } else if (type == RESULT_SOURCE_TYPE_DHHTTP) {
                // For example, type 5 with info "1000" or "0" is ignored, while any other info
                // such as "2" stops playback and shows the error tip.
                if (!(info.equals(STATE_DHHTTP_OK) || info
                        .equals(STATE_MSG_HTTPDH_PASSWORD_SALT))) {
                    stop(R.string.video_monitor_play_error);
                }
            } else if (type == RESULT_SOURCE_TYPE_RTSP) {
                // These RTSP errors only toast; playback is not stopped, unlike the DHHTTP branch.
                if (info.equals(STATE_PACKET_FRAME_ERROR)
                        || info.equals(STATE_RTSP_TEARDOWN_ERROR)
                        || info.equals(STATE_RTSP_AUTHORIZATION_FAIL)
                        || info.equals(STATE_RTSP_KEY_MISMATCH)) {

                    showOneToast(R.string.video_monitor_play_error);
                }
            }
        }

        @Override
        public void onPlayBegan(int windowId) {
            Logger.d("lxk", "index : " + windowId + "onPlayBegan --------");
            // From here on startRecord can record.
            isPlaying = true;//标记开始播放
            // 视频播放成功后打开音频播放
            EventbusBean bean = new EventbusBean();
            bean.isPlay = true;
            // Announces to EventBus subscribers that playback started.
            EventBus.getDefault().post(bean);
            if (mHander != null) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        // Audio is opened on the main thread and only while attached. The result
                        // goes into isOpenSound so stop knows whether to close it.
                        if (isAdded()) {
                            isOpenSound = openAudio();
                        }
                    }
                });
            }
            // Hides the loading view that play showed.
            livePlayLoad.setStop();
        }

        // 需要开启码流回调
        @Override
        public void onStreamCallback(int streamId, byte[] streamData, int dataLen) {
            try {
                // Each chunk is appended to streamCallback.ts in the external storage root. The
                // file is opened and closed once per chunk and keeps growing across sessions
                // because append mode is used.
                String path = Environment.getExternalStorageDirectory()
                        .getPath() + "/streamCallback.ts";
                try (FileOutputStream fos = new FileOutputStream(path, true)) {
                    fos.write(streamData);
                }
            } catch (Exception e) {
                // Write errors are printed and dropped, so one failed chunk does not stop later
                // ones.
                e.printStackTrace();
            }
        }

        @Override
        public void onZooming(int windowId, float scaleFactor) {

            if (!IsPTZOpen) {
                // The scale factor from the gesture is applied directly to the picture.
                mPlayWin.doScale(scaleFactor);
            }
        }

        @Override
        public void onZoomEnd(int windowId, ZoomType type) {
            Logger.d("lxk", "onZoomEnd" + type);
            // Returns either way; nothing else happens when a zoom ends.
            if (!IsPTZOpen) {
                return;
            }
        }

        @Override
        public boolean onSlipBegin(int windowId, Direction direction, float distanceX, float distanceY) {
            if (IsPTZOpen) {
                // PTZ转动
            } else {
                // 平移显示

                if (mPlayWin.getScale() > 1.0f) {
                    Logger.d("lxk", "onflingBegin ");
                }

            }

            // Returns true in every case.
            return true;
        }

        @Override
        public void onSlipping(int windowId, Direction direction, float totalDeltaX, float totalDeltaY, float distanceX, float distanceY) {


            if (IsPTZOpen) {
                // ptz 旋转

            } else {
                // 平移显示

                if (mPlayWin.getScale() > 1.0f) {
                    Logger.d("lxk", "onflingBegin onFlinging");
                    mPlayWin.doTranslate(distanceX, distanceY);
                }
            }

        }

        @Override
        public void onSlipEnd(int windowId, Direction direction, float velocityX, float velocityY) {


            if (!IsPTZOpen) {

                if (mPlayWin.getScale() > 1.0f) {
                    // 平移显示
                    Logger.d("lxk", "onflingBegin onFlingEnd");
                }

            } else {
                // PTZ 转动
            }
        }

        @Override
        public void onWindowLongPressBegin(int windowId, Direction direction, float distanceX, float distanceY) {
        }

        @Override
        public void onWindowLongPressEnd(int windowId) {
        }


    }

    @OnClick({R.id.gaoqing_img, R.id.paizhao_tv, R.id.shexian_img, R.id.save_photo_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gaoqing_img:
                // The dialog's two callbacks set bateMode and restart playback on the chosen
                // stream.
                HDdialog hDdialog = new HDdialog(getActivity());
                hDdialog.show();
                hDdialog.setCallBack(new HDdialog.CallBack() {
                    @Override
                    public void gaoqing() {
                        bateMode = MediaMain;

                        play(R.string.video_monitor_change_stream_hd);
                    }

                    @Override
                    public void liuchang() {
                        bateMode = MediaAssist;
                        play(R.string.video_monitor_change_stream_normal);
                    }
                });
                int sysVersion = Build.VERSION.SDK_INT;
                Window window = getActivity().getWindow();
                // Hides the status and navigation bars in immersive sticky mode. Devices below
                // KITKAT get the simpler flag set with low profile.
                if (sysVersion >= Build.VERSION_CODES.KITKAT) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }


                break;
            case R.id.paizhao_tv:
                // The selected state of paizhaoTv is the mode switch: selected means video mode
                // and unselected means photo mode, which the shexian_img case reads.
                if (paizhaoTv.isSelected()) {
                    paizhaoTv.setSelected(false);
                } else {
                    paizhaoTv.setSelected(true);
                }
                break;
            case R.id.shexian_img:
                // In video mode a second tap stops and uploads. The selected state mirrors
                // startRecord's result, so a failed start leaves the button unselected.
                if (paizhaoTv.isSelected()) {
                    //录像
                    if (shexianImg.isSelected()) {
                        stopRecord();
                        shexianImg.setSelected(false);
                    } else {
                        shexianImg.setSelected(startRecord());
                    }
                } else {
                    //拍照
                    String capturePath = capture();
                    // capture returns null when the snapshot fails; a path means the image is on
                    // disk and ready to upload.
                    if (capturePath == null) {
                        toast(R.string.video_monitor_image_capture_failed);
                    } else {
                        save(capturePath, ".jpg", getResources().getString(R.string.video_monitor_image_capture_success), getResources().getString(R.string.video_monitor_image_capture_failed), 0);
                    }
                }
                break;
            case R.id.save_photo_img:
                startActivity(PhotoDeviceActivity.newIntent(getActivity(), 1));
                break;
        }
    }

    /**
     * Gets an upload token, uploads the file with Qiniu, then registers the returned key through
     * save_file with the given type. Callers pass 0 for photos and 1 for videos.
     */
    private void save(String path, String suffix, String chengong, String shibai, int type) {
        MineHttp.get().upToken(new MyStringCallback() {
            @Override
            public void onSuccess(String body) {
                // path is the capture or recording file passed by the caller. body is the upload
                // token returned by upToken.
                File file = new File(path);
                UploadManager uploadManager = new UploadManager();
                // The stored key is the current millis plus the suffix, for example
                // "1234567890123.jpg". The trailing null passes no extra upload options.
                uploadManager.put(file, System.currentTimeMillis() + suffix, body, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {

                            // The upload response is parsed into ImagesBean only to take its key,
                            // which save_file registers with the caller's type.
                            ImagesBean imagesBean = mGson.fromJson(res.toString(), ImagesBean.class);

                            DeviceHttp.get().save_file(imagesBean.key, type, new Bean01Callback<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    // The success text is shown only after both the upload and the
                                    // registration succeed.
                                    Toast.makeText(getActivity(), chengong, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(String message, Throwable e) {
                                    showOneToast(message);
                                }
                            });

                        } else {
                            Log.i("qiniu", "Upload Fail");
                            // An upload failure shows the caller's failure text, and save_file is
                            // not called.
                            Toast.makeText(getActivity(), shibai, Toast.LENGTH_SHORT).show();
                        }
                        // Logged whether or not the upload succeeded.
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                showOneToast(message);
            }
        });
    }

    public String capture() {
        // Hyphens are removed from the device id before it is used to build the image file path.
        String id = mResId.replace("-", "");
        String strFilePath = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHImage, id);
        int iRet = mPlayWin.snapShot(strFilePath);
        // snapShot returns 0 on success. The media scan then lets the gallery index the new image.
        if (iRet == 0) {
            String[] paths = {strFilePath};
            MediaScannerConnection.scanFile(getActivity(), paths, null, null);
        } else {
            return null;
        }
        return strFilePath;
    }


    /**
     * 手动开始录制本地视频文件
     */
    public boolean startRecord() {
        if (!isPlaying) {
            toast(R.string.video_monitor_video_record_failed);
            return false;
        }

        String id = mResId.replace("-", "");
        path = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHVideo, id);
        // A nonzero result means recording did not start. isRecord stays false, although path has
        // already changed.
        if (mPlayWin.startRecord(path, 1, Integer.MAX_VALUE) != 0) {
            toast(R.string.video_monitor_video_record_failed);

            return false;
        } else {
            showOneToast("开始录制");
            // From now on stop() will end this recording and upload it.
            isRecord = true;

            return true;
        }

    }

    /**
     * 手动停止录制本地视频文件
     */
    public void stopRecord() {
        mPlayWin.stopRecord();
        isRecord = false;
        // The scan and the upload (type 1 with .mp4) run right after stopRecord, whichever path
        // called it.
        MediaScannerConnection.scanFile(getActivity(), new String[]{path}, null, null);


        save(path, ".mp4", getResources().getString(R.string.video_monitor_video_record_success), getResources().getString(R.string.video_monitor_video_record_failed), 1);
    }

    /**
     * 打开音频功能
     *
     * @return 是否成功
     */
    public boolean openAudio() {
        // The play window returns 0 on success, which becomes true.
        return (mPlayWin.playAudio() == 0);
    }

    /**
     * 手动关闭音频功能
     *
     * @return 是否成功
     */
    public boolean closeAudio() {
        // As with openAudio, a return code of 0 means success.
        return (mPlayWin.stopAudio() == 0);
    }
}
