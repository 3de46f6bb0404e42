/*
 * Shows the robot's live video, steers it with two on-screen joysticks over a socket, and draws a
 * phone compass beside a needle for the robot's reported heading. onCreate wires the buttons,
 * slider and joysticks and looks up the sensors; every onResume starts a new preview, registers
 * the sensors and opens a new socket, and onPause undoes all three. Each joystick builds
 * fixed-format text commands, sends the first at once, and has its own Handler resend the latest
 * one every 3 seconds until release, when a stop command is queued. Socket messages are parsed as
 * JSON into mPersonalBean, which feeds the status texts and the robot needle.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.google.gson.Gson;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.device.bean.PersonalBean;
import com.dalvorio.underwaterrobot.device.utils.CapturePictureModule;
import com.dalvorio.underwaterrobot.device.utils.LivePreviewModule;
import com.dalvorio.underwaterrobot.device.view.CustomerProgress;
import com.dalvorio.underwaterrobot.device.view.HDdialog;
import com.dalvorio.underwaterrobot.device.view.inface.BatteryView;
import com.dalvorio.underwaterrobot.device.view.inface.ProgressChangeCallBack;
import com.zwl9517hotmail.joysticklibrary.CircleViewByImage;

import java.io.IOException;
import java.util.Locale;

import sokect.ConnectStatusListener;
import sokect.DLCSocket;
import sokect.SocketDataReceiveListener;
import sokect.SocketManager;

/**
 * 个人操作界面
 * 实时播放水下机器人画面
 */
public class PersonalOperationActivity extends BaseActivity implements SurfaceHolder.Callback, SensorEventListener {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.button_ll)
    LinearLayout buttonLl;
    @BindView(R.id.gongneng_tv)
    ImageView gongnengTv;
    @BindView(R.id.dianliang_tv)
    TextView dianliangTv;
    @BindView(R.id.fanhang_tv)
    ImageView fanhangTv;
    @BindView(R.id.ringht_ll)
    LinearLayout ringhtLl;
    @BindView(R.id.depth_tv)
    TextView depthTv;
    @BindView(R.id.light_tv)
    ImageView lightTv;
    @BindView(R.id.paizhao_tv)
    ImageView paizhaoTv;
    @BindView(R.id.shexian_img)
    ImageView shexianImg;
    @BindView(R.id.suoping_tv)
    ImageView suopingTv;
    @BindView(R.id.joystick_view_lift)
    CircleViewByImage joystickViewLift;
    @BindView(R.id.l_tv)
    TextView lTv;
    @BindView(R.id.n_tv)
    TextView nTv;
    @BindView(R.id.m_tv)
    TextView mTv;
    /**
     * Toggling this button shows or hides liftRightLl, the panel that holds the speed buttons'
     * neighbours and the right-joystick mode switch.
     */
    @BindView(R.id.lift_tv)
    ImageView liftTv;
    /**
     * Its selected state decides which command family the right joystick sends: fixed codes 0003
     * to 0006 when selected, or codes 0017 and 0018 with mSpeed when not.
     */
    @BindView(R.id.sx_sxt_img)
    ImageView sxSxtImg;
    @BindView(R.id.lift_right_ll)
    LinearLayout liftRightLl;
    @BindView(R.id.live_window)
    FrameLayout liveWindow;
    /**
     * Tapping this view twice within DURATION while the lock button is selected brings the hidden
     * controls back, and a slower tap hides them again.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.title_lift_ll)
    LinearLayout titleLiftLl;
    @BindView(R.id.title_top_ll)
    LinearLayout titleTopLl;
    @BindView(R.id.progress)
    CustomerProgress progress;
    /**
     * Shows the connection state; selected means online, and the socket listener sets both its
     * text and its selection.
     */
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.joystick_view_right)
    CircleViewByImage joystickViewRight;
    @BindView(R.id.real_view)
    SurfaceView realView;
    /**
     * The field has the same name as its type, and Java resolves the simple name to the field
     * first, so BatteryView.setPower in the receive listener acts on this bound view.
     */
    @BindView(R.id.BatteryView)
    BatteryView BatteryView;
    @BindView(R.id.progress_ll)
    FrameLayout progressLl;
    /**
     * Rotated by the phone's own heading, while zhinanzgengDImg below is rotated by the phone
     * heading combined with the robot's reported Z angle.
     */
    @BindView(R.id.zhinanzgeng_img)
    ImageView zhinanzgengImg;
    @BindView(R.id.zhinanzgeng_d_img)
    ImageView zhinanzgengDImg;
    @BindView(R.id.save_photo_img)
    ImageView savePhotoImg;
    @BindView(R.id.gaoqing_img)
    ImageView gaoqingImg;
    private LivePreviewModule mLiveModule;
    /**
     * Passed as the first argument of every startPlay call in this class.
     */
    protected static final int MediaMain = 0;
    protected static final int MediaAssist = 1;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;// 加速度传感器
    private Sensor mMagneticField;// 地磁场传感器
    /**
     * Starts as zeros and is then replaced by each accelerometer event's values array, so the
     * rotation matrix uses zeros for a sensor that has not reported yet.
     */
    private float[] mAccelerometerValues = new float[3];// 加速度传感器数值
    private float[] mMagneticFieldValues = new float[3];// 地磁场传感器数值
    private float[] mValues = new float[3];// 存放最终传感器数值
    /**
     * A 3x3 rotation matrix in row order, filled by getRotationMatrix and read by getOrientation
     * on each sensor event.
     */
    private float[] mMatrix = new float[9];// 计算三个数值所需要的数值
    /**
     * Holds the negated heading of the last event, so each new compass animation starts where the
     * previous one was told to stop.
     */
    private float mCurrentDegree = 0f;// 指南针图片转过的角度

    /**
     * Four-digit speed field spliced into the movement commands; the three speed buttons set it to
     * "0026", "0052" or "0079", and it starts at "0026" to match lTv being selected in onCreate.
     */
    private String mSpeed = "0026";
    /**
     * Latest telemetry from the socket; it stays null until the first message arrives, and the
     * robot needle is only shown and animated once it is set.
     */
    private PersonalBean mPersonalBean;
    /**
     * Latest command of the left joystick, resent by sentRunnablelift each period and set to an
     * empty string on release.
     */
    private String mSentValuelift;
    private String mSentValueRight;
    private String mCode;
    private Gson mGson = new Gson();
    /**
     * Written by the socket status listener and read by every send thread; a send is dropped
     * whenever this is false at the moment it runs.
     */
    private boolean isConnect;
    /**
     * Negated robot offset from the previous sensor event, used as the start of the next
     * robot-needle animation.
     */
    private float mDegree; //上一次角度

    @Override
    protected int getLayoutID() {
        return R.layout.activity_operation_personal;
    }

    /**
     * View, sensors and socket are set up on every resume because onPause stops the preview,
     * closes the socket and unregisters the sensors.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The preview module is created anew each time here, because onPause stops the one from
        // the previous resume.
        initVIew();
        registerSensorService();
        initSokect();

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
        // onResume starts a new preview module, so this one ends here.
        if (mLiveModule != null) {
            mLiveModule.stopRealPlay();
        }
        if (mSocket != null) {
            try {
                mSocket.closeSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * One unregisterListener call removes this listener from both the accelerometer and the
     * magnetic field sensor.
     */
    private void unregister() {
        // 解除监听器
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are used right after super.onCreate, so that is where the layout is set
        // and bound; requestWindowFeature must run before the content view is set, so both window
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);
        // Marks the first speed button as chosen so the display matches the starting mSpeed of
        // "0026".
        saveDang(lTv);
        initEvent();
        // The sensors are only looked up here; registering them is left to onResume, so they stop
        // reporting while the screen is paused.
        initSensorService();
    }

    /**
     * 初始化传感器
     */
    private void initSensorService() {
        // 获取传感器管理器
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获得加速度传感器
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 获得地磁场传感器
        mMagneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

    }

    /**
     * 注册传感器
     */
    private void registerSensorService() {
        // Both sensors report to the same onSensorChanged, which tells them apart by sensor type.
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mMagneticField, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Replaced by a new DLCSocket on each onResume and closed in onPause and onDestroy.
     */
    private DLCSocket mSocket;

    private void initSokect() {
        mSocket = SocketManager.getSocketManager().newDlcSocket();
        mSocket.connect("192.168.0.201", 8234);

        // Status 1 is taken as connected and any other value as disconnected. When disconnected
        // and closed is false, the callback thread sleeps 2 seconds and then reconnects to the
        // same host and port, and each further failure reported here retries the same way.
        mSocket.setConnectStatusListener(new ConnectStatusListener() {
            @Override
            public void onConnectStatus(String host, int port, int status, boolean closed) {
                Log.i("lxk", "连接状态: " + status);

                if (status == 1) {
                    isConnect = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showOneToast("设备连接成功");
                            typeTv.setText("设备在线");
                            typeTv.setSelected(true);
                        }
                    });
                    // The heartbeat timer is only started after a successful connect.
                    mSocket.startHeartTimer(10000L);
                } else {
                    isConnect = false;
                    typeTv.setSelected(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            typeTv.setText("设备未连接");
                        }
                    });
                    if (!closed) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mSocket.connect(host, port);
                    }
                }
            }
        });
        // Each message is turned into a String with the platform default charset and parsed as one
        // PersonalBean object. The views are updated on the main thread: depth with an "M" suffix,
        // battery as a percentage in both the text and the battery view, and a waiting dialog for
        // every message whose leakageAlarm is 1.
        mSocket.setSocketDataReceiveListener(new SocketDataReceiveListener() {
            @Override
            public void onSocketDataReceive(String host, int port, byte[] msg) {
                String json = new String(msg);
                Log.i("lxk", "onSocketDataReceive: " + new String(msg));
                mPersonalBean = mGson.fromJson(json, PersonalBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        depthTv.setText(mPersonalBean.depth + "M");
                        dianliangTv.setText(mPersonalBean.bat + "%");
                        BatteryView.setPower(mPersonalBean.bat);
                        if (mPersonalBean.leakageAlarm == 1) {
                            showWaitingDialog("漏水警报", true);
                        }
                        Log.i("lxk", "personalBean.Z: " + mPersonalBean.Z);
                    }
                });

            }
        });
    }

    /**
     * Adds this activity as the surface callback and starts playback on the same SurfaceView, with
     * 0 as the second argument, the same value the dialog's gaoqing choice uses.
     */
    private void initVIew() {
        realView.getHolder().addCallback(this);

        mLiveModule = new LivePreviewModule(this);
        mLiveModule.startPlay(MediaMain, 0, realView);

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Hands the view to the current preview module once its surface exists; initVIew has
        // already called startPlay with the same view.
        mLiveModule.initSurfaceView(realView);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Playback and the socket are also stopped in onPause.
        if (mLiveModule != null) {
            mLiveModule.stopRealPlay();
        }
        if (mSocket != null) {
            try {
                mSocket.closeSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * COUNTS taps that fall within DURATION milliseconds count as the unlock gesture in
     * onViewClicked().
     */
    static final int COUNTS = 2;
    static final long DURATION = 1000;   // 连续点击的计时时长（毫秒）

    /**
     * Times of the last COUNTS taps on the overlay view, oldest first, taken from
     * SystemClock.uptimeMillis; entries start at zero.
     */
    long[] mHits = new long[COUNTS];

    /**
     * Runs once from onCreate and wires the brightness slider and both joysticks to senDviece.
     */
    private void initEvent() {

        progress.setOnProgressCallBack(new ProgressChangeCallBack() {
            private String mCommand;

            @Override
            public void onProgress(float mProgress) {
                int brightness = (int) mProgress;
                Log.e("TAG", "mProgress1 == " + brightness);
                // The progress is truncated to an int and spliced into a four-character field:
                // 5 becomes "0005", 42 becomes "0042" and 100 becomes "0100".
                mCommand = "CHA0026controller:0007," + String.format(Locale.US, "%04d", brightness) + ",0000,0000KJ";
                senDviece(mCommand);
                // Every slider change sends one command and also schedules the slider panel to
                // close.
                clareLight();
            }
        });
        // The four direction callbacks share mSentValuelift, senthandlerlift and one flag each. If
        // the stick goes forward then back while still held, back sends at once and restarts the
        // timer, but isForwardSent stays true, so returning forward only updates mSentValuelift
        // until the next timer tick or release.
        joystickViewLift.setCallback(new CircleViewByImage.ActionCallback() {

            @Override
            public void forwardMove() {
                Log.e("lxk", "Up: 前进");
                mSentValuelift = "CHA0026controller:0013," + mSpeed + ",0000,0000KJ";
                // The first callback in a direction sends at once and starts the repeat timer.
                // Later callbacks in that direction only refresh mSentValuelift, which the timer
                // resends. Removing first keeps a single pending repeat and drops a stop still
                // pending from a release just before.
                if (!isForwardSent) {
                    senthandlerlift.removeCallbacksAndMessages(null);
                    senthandlerlift.postDelayed(sentRunnablelift, time);
                    isForwardSent = true;
                    senDviece(mSentValuelift);
                }
            }

            @Override
            public void backMove() {
                Log.e("lxk", "Down: 后退");
                // With the middle speed button chosen, this builds
                // "CHA0026controller:0014,0052,0000,0000KJ".
                mSentValuelift = "CHA0026controller:0014," + mSpeed + ",0000,0000KJ";
                if (!isBackSent) {
                    senthandlerlift.removeCallbacksAndMessages(null);
                    senthandlerlift.postDelayed(sentRunnablelift, time);
                    isBackSent = true;
                    senDviece(mSentValuelift);
                }
            }

            @Override
            public void leftMove() {
                Log.e("lxk", "Left:左转 ");
                mSentValuelift = "CHA0026controller:0015," + mSpeed + ",0000,0000KJ";
                if (!isLeftTurnSent) {
                    senthandlerlift.removeCallbacksAndMessages(null);
                    senthandlerlift.postDelayed(sentRunnablelift, time);
                    isLeftTurnSent = true;
                    senDviece(mSentValuelift);
                }
            }

            @Override
            public void rightMove() {
                Log.e("lxk", "Right:右转 ");
                mSentValuelift = "CHA0026controller:0016," + mSpeed + ",0000,0000KJ";
                if (!isRightTurnSent) {
                    senthandlerlift.removeCallbacksAndMessages(null);
                    senthandlerlift.postDelayed(sentRunnablelift, time);
                    isRightTurnSent = true;
                    senDviece(mSentValuelift);
                }
            }

            // The two centre callbacks only log, so small moves or taps near the centre neither
            // send a command nor stop a running repeat.
            @Override
            public void centerMove() {
                Log.e("lxk", "Move a little in center area: ");
            }

            @Override
            public void centerClick() {
                Log.e("lxk", "Click on center area: ");
            }

            @Override
            public void actionUp() {
                Log.e("lxk", "Action up: ");
                // Only the repeat runnable is removed here; the stop posted below stays queued
                // until it runs or until a new push clears the whole handler.
                senthandlerlift.removeCallbacks(sentRunnablelift);
                isForwardSent = false;
                isBackSent = false;
                isLeftTurnSent = false;
                isRightTurnSent = false;
                mSentValuelift = "";
                // The 900 ms delay is far longer than the 100 ms delay in senDviece, so the stop
                // command is sent after any move command still waiting. A push before then drops it.
                senthandlerlift.postDelayed(() -> senDviece("CHA0026controller:0002,0000,0000,0000KJ"), 900);

            }
        });
        // In the selected mode all four directions send fixed codes 0003 to 0006 with no speed;
        // otherwise up and down send 0017 and 0018 with mSpeed and left and right send nothing.
        // isUpSent and isDownSent are shared by both modes.
        joystickViewRight.setCallback(new CircleViewByImage.ActionCallback() {

            @Override
            public void forwardMove() {
                Log.e("lxk", "Up: ");
                if (sxSxtImg.isSelected()) {
                    mSentValueRight = "CHA0026controller:0003,0000,0000,0000KJ";
                } else {
                    mSentValueRight = "CHA0026controller:0017," + mSpeed + ",0000,0000KJ";
                }
                // Same first-send-then-repeat pattern as the left joystick, using senthandlerRight
                // and sentRunnableRight.
                if (!isUpSent) {
                    senthandlerRight.removeCallbacksAndMessages(null);
                    senthandlerRight.postDelayed(sentRunnableRight, time);
                    isUpSent = true;
                    senDviece(mSentValueRight);
                }
            }

            @Override
            public void backMove() {
                Log.e("lxk", "Down: ");
                if (sxSxtImg.isSelected()) {
                    mSentValueRight = "CHA0026controller:0004,0000,0000,0000KJ";
                } else {
                    mSentValueRight = "CHA0026controller:0018," + mSpeed + ",0000,0000KJ";
                }
                if (!isDownSent) {
                    senthandlerRight.removeCallbacksAndMessages(null);
                    senthandlerRight.postDelayed(sentRunnableRight, time);
                    isDownSent = true;
                    senDviece(mSentValueRight);
                }
            }

            @Override
            public void leftMove() {
                Log.e("lxk", "Left: ");
                // When the switch button is not selected, nothing is sent and mSentValueRight
                // keeps whatever value it had.
                if (sxSxtImg.isSelected()) {
                    mSentValueRight = "CHA0026controller:0005,0000,0000,0000KJ";
                    if (!isCameraLeftSent) {
                        senthandlerRight.removeCallbacksAndMessages(null);
                        senthandlerRight.postDelayed(sentRunnableRight, time);
                        isCameraLeftSent = true;
                        senDviece(mSentValueRight);
                    }
                }

            } 
            @Override
            public void rightMove() {
                Log.e("lxk", "Right: ");
                if (sxSxtImg.isSelected()) {
                    mSentValueRight = "CHA0026controller:0006,0000,0000,0000KJ";
                    if (!isCameraRightSent) {
                        senthandlerRight.removeCallbacksAndMessages(null);
                        senthandlerRight.postDelayed(sentRunnableRight, time);
                        isCameraRightSent = true;
                        senDviece(mSentValueRight);
                    }
                }
            }

            @Override
            public void centerMove() {
                Log.e("lxk", "Move a little in center area: ");
            }

            @Override
            public void centerClick() {
                Log.e("lxk", "Click on center area: ");
            }

            @Override
            public void actionUp() {
                Log.e("lxk", "Action up: ");
                senthandlerRight.removeCallbacks(sentRunnableRight);
                isUpSent = false;
                isDownSent = false;
                isCameraLeftSent = false;
                isCameraRightSent = false;
                mSentValueRight = "";
                // Release works as on the left joystick, but the stop uses code 0001 and waits
                // 1000 ms.
                senthandlerRight.postDelayed(() -> senDviece("CHA0026controller:0001,0000,0000,0000KJ "), 1000);
            }
        });

    }

    /**
     * A background thread sleeps 500 ms, then hides the slider panel and clears the light button
     * on the main thread. Each slider change starts its own thread, so during a drag the panel
     * closes 500 ms after the first change.
     */
    private void clareLight() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(500);
                    // 视图只能在主线程修改
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressLl.setVisibility(View.GONE);
                            lightTv.setSelected(false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * One flag per joystick direction: it becomes true when that direction's first command is
     * sent, so later callbacks only refresh the command, and the release of that joystick clears
     * it.
     */
    private boolean isForwardSent;
    private boolean isBackSent;
    private boolean isLeftTurnSent;
    private boolean isRightTurnSent;
    private boolean isUpSent;
    private boolean isDownSent;
    private boolean isCameraLeftSent;
    private boolean isCameraRightSent;
    /**
     * Created when the activity is constructed on the main thread, so its runnables run on the
     * main looper alongside the joystick callbacks.
     */
    Handler senthandlerlift = new Handler();
    /**
     * Repeat period in milliseconds for both joysticks; the first repeat comes 3000 ms after the
     * immediate send.
     */
    private int time = 3000;
    /**
     * Reposts itself after every send, so a held joystick resends every 3000 ms until actionUp
     * removes it or a new direction clears the handler.
     */
    Runnable sentRunnablelift = new Runnable() {
        @Override
        public void run() {
            senDviece(mSentValuelift);
            senthandlerlift.postDelayed(this, time);
        }
    };
    Handler senthandlerRight = new Handler();
    Runnable sentRunnableRight = new Runnable() {
        @Override
        public void run() {
            senDviece(mSentValueRight);
            senthandlerRight.postDelayed(this, time);
        }
    };


    /**
     * Each command gets its own thread that sleeps 100 ms and sends only if isConnect is true at
     * that moment. A dropped command is neither queued nor retried, and any exception is only
     * printed.
     */
    private void senDviece(String sentValue) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    if (isConnect) {
                        Log.e("jkcommand", "run: " + sentValue);
                        mSocket.send(sentValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * The speed buttons change mSpeed, which only affects commands built afterwards. The light
     * button toggles the slider panel, the paizhao button switches the shutter between photo and
     * recording modes, and the lock button hides the controls. The camera-switch button changes
     * the right joystick's background, and the quality button restarts playback with a different
     * second argument.
     */
    @OnClick({R.id.lift_tv, R.id.fanhang_tv, R.id.gongneng_tv, R.id.suoping_tv, R.id.light_tv, R.id.l_tv, R.id.m_tv, R.id.n_tv, R.id.sx_sxt_img, R.id.save_photo_img, R.id.gaoqing_img, R.id.paizhao_tv, R.id.shexian_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.l_tv:
                saveDang(lTv);
                this.mSpeed = "0026";
                break;
            case R.id.n_tv:
                saveDang(nTv);
                this.mSpeed = "0079";
                break;
            case R.id.m_tv:
                saveDang(mTv);
                this.mSpeed = "0052";
                break;
            case R.id.lift_tv:
                if (liftTv.isSelected()) {
                    liftTv.setSelected(false);
                    liftRightLl.setVisibility(View.INVISIBLE);
                } else {
                    liftTv.setSelected(true);
                    liftRightLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.light_tv:
                if (lightTv.isSelected()) {
                    progressLl.setVisibility(View.GONE);
                    lightTv.setSelected(false);
                } else {
                    progressLl.setVisibility(View.VISIBLE);
                    lightTv.setSelected(true);
                }
                break;
            case R.id.paizhao_tv:
                if (paizhaoTv.isSelected()) {
                    paizhaoTv.setSelected(false);
                } else {
                    paizhaoTv.setSelected(true);
                }
                break;
            case R.id.shexian_img:

                // In recording mode the shutter toggles recording and captures a png still on a
                // successful start; otherwise it takes a single jpg capture.
                if (paizhaoTv.isSelected()) {
                    String fileCapturePath = LivePreviewModule.createInnerAppFile("png");
                    if (shexianImg.isSelected()) {
                        shexianImg.setSelected(false);
                        // The button's selected state flips whether or not record succeeds; only
                        // the toast depends on the result.
                        if (mLiveModule.record(false)) {
                            showOneToast("录制成功");
                        }
                    } else {
                        shexianImg.setSelected(true);
                        if (mLiveModule.record(true)) {
                            showOneToast("开始录制");
                            CapturePictureModule.localCapturePicture(mLiveModule.getPlayPort(), fileCapturePath);
                        }
                    }
                } else {
                    String fileCapturePath = LivePreviewModule.createInnerAppFile("jpg");
                    boolean isCaptue = CapturePictureModule.localCapturePicture(mLiveModule.getPlayPort(), fileCapturePath);
                    if (isCaptue) {
                        showOneToast(getResources().getString(R.string.video_monitor_image_capture_success));
                    } else {
                        showOneToast(getResources().getString(R.string.video_monitor_image_capture_failed));
                    }
                }

                break;
            // Selecting the lock hides the controls at once, while unselecting only clears the
            // flag. The lock button is not in saveVisibility's list, so it stays reachable.
            case R.id.suoping_tv:
                if (suopingTv.isSelected()) {
                    suopingTv.setSelected(false);
                } else {
                    suopingTv.setSelected(true);
                    saveVisibility(false);
                }
                break;
            case R.id.sx_sxt_img:
                if (sxSxtImg.isSelected()) {
                    sxSxtImg.setSelected(false);
                    joystickViewRight.setBackgroundId(R.drawable.ic_yk_bg);
                } else {
                    sxSxtImg.setSelected(true);
                    joystickViewRight.setBackgroundId(R.mipmap.ic_huahua);
                }
                break;
            case R.id.save_photo_img:
                startActivity(PhotoDeviceActivity.class);
                break;
            case R.id.gaoqing_img:
                // Both choices restart playback on the same module and view, with 0 for gaoqing
                // and 1 for liuchang as the second argument.
                HDdialog dialog = new HDdialog(getActivity());
                dialog.show();
                dialog.setCallBack(new HDdialog.CallBack() {
                    @Override
                    public void gaoqing() {
                        mLiveModule.startPlay(MediaMain, 0, realView);
                    }

                    @Override
                    public void liuchang() {
                        mLiveModule.startPlay(MediaMain, 1, realView);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Works like a radio group: all three speed buttons are cleared and only the given one is
     * selected.
     */
    private void saveDang(TextView view) {
        lTv.setSelected(false);
        nTv.setSelected(false);
        mTv.setSelected(false);
        view.setSelected(true);

    }

    /**
     * An event from either sensor recomputes the heading from the latest readings of both.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 判断当前是加速度传感器还是地磁场传感器
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The event's own values array is kept rather than copied into the preallocated one.
            mAccelerometerValues = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mMagneticFieldValues = event.values;
        }
        SensorManager.getRotationMatrix(mMatrix, null, mAccelerometerValues,
                mMagneticFieldValues);
        SensorManager.getOrientation(mMatrix, mValues);
        // mValues[0]:z轴 ,mValues[1]:x轴  ,mValues[2]:y轴
        float degree = (float) Math.toDegrees(mValues[0]) + 90;
        // 进行动画
        setImageAnimation(degree);
        // The azimuth from getOrientation lies between -180 and 180 degrees, so degree lies
        // between -90 and 270. An azimuth of 0 gives degree 90, which turns the compass to -90 and
        // stores -90 here.
        mCurrentDegree = -degree;
        if (mPersonalBean != null) {
            zhinanzgengDImg.setVisibility(View.VISIBLE);
            // A Z of 0 gives robotDegree 180, and a Z of 180 gives 0.
            float robotDegree = 180 - mPersonalBean.Z;
            Log.i("lxk", "degree: " + degree);
            // The start angle is the previous robot offset plus the current phone heading, and the
            // end angle is the new offset. With phone heading 90 (mCurrentDegree -90) and Z = 90,
            // robotDegree is 90 and the end is -90 - 90 + 135 = -45.
            RotateAnimation ra = new RotateAnimation(mDegree + mCurrentDegree + 135, mCurrentDegree + (-robotDegree) + 135,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            ra.setDuration(200);
            ra.setFillAfter(true);
            zhinanzgengDImg.startAnimation(ra);
            // Saved so the next event's robot-needle animation starts from this offset.
            mDegree = -robotDegree;
        }
    }

    /**
     * 指南针图片旋转动画
     *
     * @param degree 当前方向角
     */
    private void setImageAnimation(float degree) {
        // 生成旋转动画
        RotateAnimation ra = new RotateAnimation(mCurrentDegree, -degree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // The animation turns about the image centre from the stored angle to the negated heading
        // over 200 ms, and fillAfter keeps the final angle. An event arriving before it ends
        // starts a new one from the stored angle.
        ra.setDuration(200);
        ra.setFillAfter(true);
        // 开始动画
        zhinanzgengImg.startAnimation(ra);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @OnClick(R.id.view)
    public void onViewClicked() {
        if (suopingTv.isSelected()) {
            // The tap times shift left and the newest goes last. With taps at 5000 and 5600 the
            // gap is 600 ms, which is within 1000, so the controls show; a next tap at 7000 gives
            // 1400 ms and hides them. The first tap compares against a zero entry and hides them.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[mHits.length - 1] - mHits[0] <= DURATION) {
                saveVisibility(true);
            } else {
                saveVisibility(false);
            }
        }
    }

    /**
     * GONE is used rather than INVISIBLE, so hidden controls take no layout space. The video, the
     * lock button and the overlay view are not in the list and stay on screen.
     */
    private void saveVisibility(boolean isVisibility) {
        int visibility = isVisibility ? View.VISIBLE : View.GONE;
        titlebar.setVisibility(visibility);
        titleTopLl.setVisibility(visibility);
        titleLiftLl.setVisibility(visibility);
        buttonLl.setVisibility(visibility);
        zhinanzgengImg.setVisibility(visibility);
        joystickViewRight.setVisibility(visibility);
        joystickViewLift.setVisibility(visibility);
    }


}
