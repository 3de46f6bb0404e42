/*
 * Runs a full-screen remote-control screen for a device: a video fragment fills frame_content,
 * while two on-screen sticks and a brightness slider become small JSON strings sent through
 * DeviceHttp.command with the device code taken from the intent. A poll every 2 s through
 * commandsub reads depth, battery, heading Z and a leakage flag back into the views. The phone's
 * accelerometer and magnetometer turn one compass image, and once a status reply has arrived a
 * second image is turned by Z relative to the phone. A stored end time drives a countdown label
 * that closes the screen when it runs out. Sensors follow onResume and onPause, while the poll,
 * countdown and stick repeats start in onCreate and are cancelled in onDestroy.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.CountDownHelper;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.google.gson.Gson;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.device.DeviceHttp;
import com.dalvorio.underwaterrobot.device.bean.ZulingBean;
import com.dalvorio.underwaterrobot.device.fragment.MediaPlayOnlineFragment;
import com.dalvorio.underwaterrobot.device.view.CustomerProgress;
import com.dalvorio.underwaterrobot.device.view.inface.BatteryView;
import com.dalvorio.underwaterrobot.device.view.inface.ProgressChangeCallBack;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.photo.bean.EventbusBean;
import com.dalvorio.underwaterrobot.photo.bean.ControlsVisibilityBean;
import com.zwl9517hotmail.joysticklibrary.CircleViewByImage;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperationActivity extends BaseActivity implements SensorEventListener {
    static final int COUNTS = 2;
    static final long DURATION = 1000L;
    @BindView(R.id.BatteryView)
    BatteryView BatteryView;
    @BindView(R.id.dianliang_tv)
    TextView dianliangTv;
    @BindView(R.id.depth_tv)
    TextView depthTv;
    @BindView(R.id.entTime_tv)
    TextView entTimeTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.l_tv)
    TextView lTv;
    @BindView(R.id.m_tv)
    TextView mTv;
    @BindView(R.id.n_tv)
    TextView nTv;
    @BindView(R.id.light_tv)
    ImageView lightTv;
    @BindView(R.id.suoping_tv)
    ImageView suopingTv;
    @BindView(R.id.lift_tv)
    ImageView liftTv;
    @BindView(R.id.fanhang_tv)
    ImageView fanhangTv;
    @BindView(R.id.gongneng_tv)
    ImageView gongnengTv;
    @BindView(R.id.zhinanzgeng_d_img)
    ImageView zhinanzgengDImg;
    @BindView(R.id.live_window)
    FrameLayout liveWindow;
    @BindView(R.id.progress)
    CustomerProgress progress;
    @BindView(R.id.progress_ll)
    FrameLayout progressLl;
    @BindView(R.id.frame_content)
    FrameLayout frameContent;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.joystick_view_right)
    CircleViewByImage joystickViewRight;
    @BindView(R.id.lift_right_ll)
    LinearLayout liftRightLl;
    @BindView(R.id.joystick_view_lift)
    CircleViewByImage joystickViewLift;
    @BindView(R.id.title_top_ll)
    LinearLayout titleTopLl;
    @BindView(R.id.title_lift_ll)
    LinearLayout titleLiftLl;
    @BindView(R.id.title_bt_ll)
    LinearLayout titleBtLl;
    @BindView(R.id.zhinanzgeng_img)
    ImageView zhinanzgengImg;
    @BindView(R.id.sx_sxt_img)
    ImageView sxSxtImg;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private Sensor mMagneticField;// 地磁场传感器
    private String mCode;
    private boolean mIsNet;
    /**
     * Speed value placed in every stick command; the L, M and N buttons set it to 26, 52 or 79,
     * and the start value 26 matches lTv being marked in onCreate.
     */
    private String mSpeed = "26";
    private double mSelectlongitude;
    private double mSelectlatitude;

    /**
     * Carries resId for the video fragment, code for the device, and the "fanhang" string that the
     * fanhang button later hands on; isNet is not set, so mIsNet reads false.
     */
    public static Intent newIntent(Context context, String resId, String code,String fanhang) {
        Intent intent = new Intent(context, OperationActivity.class);
        intent.putExtra("resId", resId);
        intent.putExtra("code", code);
        intent.putExtra("fanhang", fanhang);
        return intent;
    }

    /**
     * Like newIntent, but it sets isNet and no "fanhang", so mFanhang is null and the fanhang
     * button passes null on.
     */
    public static Intent newIntents(Context context, String resId, String code, boolean isNet) {
        Intent intent = new Intent(context, OperationActivity.class);
        intent.putExtra("resId", resId);
        intent.putExtra("code", code);
        intent.putExtra("isNet", isNet);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_operation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs mSensorManager and both sensors, which initSensorService set in onCreate; onCreate
        // always runs before onResume.
        registerSensorService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops both sensor streams while the screen is not in front, so onSensorChanged does not
        // animate hidden views.
        unregister();
    }

    private void unregister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    private String mFanhang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate, because a window feature must be requested
        // before content is set; super.onCreate must already have set the layout and bound the
        // views, since titlebar is used right after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);
        // Marks the low gear at start so the selected button agrees with the default mSpeed of 26.
        saveDang(lTv);


        String resId = getIntent().getStringExtra("resId");
        mCode = getIntent().getStringExtra("code");
        mIsNet = getIntent().getBooleanExtra("isNet", false);
        MediaPlayOnlineFragment fragment = new MediaPlayOnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("resId", resId);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the fragment commit go ahead even if state has already been
        // saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commitAllowingStateLoss();

        initEvent();

        initSensorService();

        // First status poll after 2 s; statusRunnable then reposts itself every 2 s until
        // onDestroy removes it.
        mHandler.postDelayed(statusRunnable, 2000);

        initCountDown();
        // Registration lets onMessageEvent receive EventbusBean posts on the main thread.
        EventBus.getDefault().register(this);
        mFanhang = getIntent().getStringExtra("fanhang");
        Log.e("lk", "mFanhang: "+mFanhang );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusBean event) {
        // Only a play event changes the label; an event with isPlay false leaves it as it was.
        if (event.isPlay) {
            typeTv.setText("已连接");
            typeTv.setSelected(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown, the status poll and the sticks' repeats so none calls back
        // into a destroyed activity or drives the robot on.
        if (mCountDownHelper != null) {
            mCountDownHelper.pause();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(statusRunnable);
        }
        senthandlerlift.removeCallbacks(sentRunnablelift);
        senthandlerRight.removeCallbacks(sentRunnableRight);
    }

    private CountDownHelper mCountDownHelper;

    /**
     * Reads the end time, in epoch milliseconds, stored under "CountDown"; 0 means no rental
     * period is running, so the label is hidden. Example: an end 90 500 ms after now gives 90500 /
     * 1000 = 90 s, counted down in 1 s ticks.
     */
    private void initCountDown() {
        long now = System.currentTimeMillis();
        long endTime = PrefUtil.getDefault().getLong("CountDown", 0);
        Log.i("lxk", "initCountDown: " + endTime);
        if (endTime != 0) {
            mCountDownHelper = new CountDownHelper((endTime - now) / 1000, 1, TimeUnit.SECONDS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // The tick value is divided by 1000 because change() takes whole seconds.
                        entTimeTv.setText(change((int) (millisUntilFinished / 1000)) + "结束");
                    } catch (Exception e) {
                        new Throwable("报空我就try-catch").printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // Resets the stored end time to 0 so the next launch hides the label, then
                        // closes this screen.
                        PrefUtil.getDefault().saveLong("CountDown", 0);
                        finish();
                    } catch (Exception e) {
                        new Throwable("报空我就try-catch").printStackTrace();
                    }

                }
            };
            mCountDownHelper.start();
        } else {
            entTimeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Formats seconds as hours, minutes and seconds with no zero padding. Example: 3725 gives
     * hours 1, remainder 125, minutes 2, seconds 5, so "1小时2:5秒后"; 3600 gives "1小时0:0秒后"; 45 gives
     * "0分钟45秒后".
     */
    public String change(int time) {
        String hours = "";
        String minutes = "0";
        String seconds = "0";
        if (time >= 3600) {
            hours = (time / 3600) + "";
            if (time % 3600 != 0) {
                int remainder = time % 3600;
                if (remainder >= 60) {
                    minutes = remainder / 60 + "";
                    if (remainder % 60 != 0) {
                        seconds = (remainder % 60) + "";
                    }
                } else {
                    seconds = remainder + "";
                }
            }
            return hours + "小时" + minutes + ":" + seconds + "秒后";
        } else {
            minutes = time / 60 + "";
            if (time % 60 != 0) {
                seconds = time % 60 + "";
            }
            return minutes + "分钟" + seconds + "秒后";
        }
    }

    /**
     * The two reading arrays start as zeros and are later replaced by the event's own arrays; both
     * are read on every sensor event, whichever sensor fired.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    /**
     * Output of getOrientation; values[0] is the azimuth in radians, the only element used.
     */
    private float[] values = new float[3];
    private float[] mMatrix = new float[9];
    /**
     * Start angle for the next compass animation; it always holds minus the last target, so each
     * animation begins where the previous one ended.
     */
    private float currentDegree = 0f;// 当前度数
    /**
     * Latest status block from the poll; it stays null until the first successful reply, and
     * onSensorChanged only turns the device needle once it is set.
     */
    private ZulingBean.LeakageAlarmDepthBatZBean mBatZ;

    private void initSensorService() {
        // getDefaultSensor returns null on a phone without that sensor type.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

    }

    private void registerSensorService() {
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mMagneticField, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Hides the brightness panel and unmarks the light button 500 ms after a slider change; the
     * wait runs on a new thread and the view changes are sent back through runOnUiThread.
     */
    private void clareLight() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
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

    private void initEvent() {


        progress.setOnProgressCallBack(new ProgressChangeCallBack() {
            @Override
            public void onProgress(float progress) {
                // The slider's float is cut to an int, so 42.7 sends "rightBrightness":42; the
                // command goes out 1 s later on its own thread, and the panel closes after 0.5 s.
                int brightness = (int) progress;
                Log.e("TAG", "mProgress1 == " + brightness);
                String send = "{\"rightBrightness\":" + brightness + ",\"time\":1,\"angle\":1}";
                sendCommandLater(1000, "灯亮度", send);
                clareLight();
            }
        });
        // Left stick: forward, back and turns. Every command carries the current gear in mSpeed,
        // and the turn commands also carry "angle":1.
        joystickViewLift.setCallback(new CircleViewByImage.ActionCallback() {
            @Override
            public void forwardMove() {
                Log.e("lxk", "Up: ");
                mInstructionNameslift = "forward";
                mSendValueLift = "{\""+ mInstructionNameslift+"\":" + mSpeed + ",\"time\":1}";
                // Each direction sends its command once, on the first move event of a press. After
                // that the shared runnable resends the latest mSendValueLift every 3 s. Removing
                // before posting keeps only one repeat pending, even when the stick swings to
                // another direction, and drops a stop still pending from a release just before.
                if (!isForwardSent) {
                    senthandlerlift.removeCallbacksAndMessages(null);
                    senthandlerlift.postDelayed(sentRunnablelift, 3000);
                    isForwardSent = true;
                    sentmyDevie(mSendValueLift);
                }


            }

            @Override
            public void backMove() {
                Log.e("lxk", "Down: ");
                mInstructionNameslift = "backOff";
                mSendValueLift = "{\""+ mInstructionNameslift+"\":" + mSpeed + ",\"time\":1}";
                if (!isBackSent) {
                    senthandlerlift.removeCallbacksAndMessages(null);
                    senthandlerlift.postDelayed(sentRunnablelift, 3000);
                    isBackSent = true;
                    sentmyDevie(mSendValueLift);
                }

            }

            @Override
            public void leftMove() {
                Log.e("lxk", "Left: ");
                mInstructionNameslift = "leftTurn";
                mSendValueLift = "{\""+ mInstructionNameslift+"\":" + mSpeed + ",\"time\":1,\"angle\":1}";
                if (!isLeftTurnSent) {
                    senthandlerlift.removeCallbacksAndMessages(null);
                    senthandlerlift.postDelayed(sentRunnablelift, 3000);
                    isLeftTurnSent = true;
                    sentmyDevie(mSendValueLift);
                }

            }

            @Override
            public void rightMove() {
                Log.e("lxk", "Right: ");
                mInstructionNameslift = "rightTurn";
                mSendValueLift = "{\""+ mInstructionNameslift+"\":" + mSpeed + ",\"time\":1,\"angle\":1}";
                if (!isRightTurnSent) {
                    senthandlerlift.removeCallbacksAndMessages(null);
                    senthandlerlift.postDelayed(sentRunnablelift, 3000);
                    isRightTurnSent = true;
                    sentmyDevie(mSendValueLift);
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

            // Release stops the repeats and clears all four flags, so the next press sends at
            // once. The stop command reuses the last instruction name with value 0 and is sent
            // after 900 ms, unless the stick is pushed again first; a tap sends none.
            @Override
            public void actionUp() {
                Log.e("lxk", "Action up: ");
                senthandlerlift.removeCallbacks(sentRunnablelift);
                isForwardSent = false;
                isBackSent = false;
                isLeftTurnSent = false;
                isRightTurnSent = false;
                String send = "{\""+ mInstructionNameslift+"\":0" + ",\"time\":1}";
                if (mInstructionNameslift != null) {
                    senthandlerlift.postDelayed(() -> sentmyDevie(send), 900);
                }
            }
        });
        // Right stick: with sxSxtImg selected it moves the camera, otherwise up and down send goUp
        // or dive and left and right do nothing. The mode is read at each move event, so switching
        // it changes only commands built after the switch.
        joystickViewRight.setCallback(new CircleViewByImage.ActionCallback() {
            @Override
            public void forwardMove() {
                Log.e("lxk", "Up: ");
                if (sxSxtImg.isSelected()) {
                    // Camera mode leaves mInstructionNamesRight as it was, so a later stop outside
                    // camera mode still names the last goUp or dive.
                    mSendValueRight = "{\"cameraUp\":" + mSpeed + ",\"time\":1,\"angle\":1}";
                } else {
                    mInstructionNamesRight = "goUp";
                    mSendValueRight = "{\""+ mInstructionNamesRight+"\":" + mSpeed + ",\"time\":1,\"depth\":0}";
                }
                // isUpSent and isDownSent are shared by the camera and vertical commands, so a
                // press counts once whichever mode built the string.
                if (!isUpSent) {
                    senthandlerRight.removeCallbacksAndMessages(null);
                    senthandlerRight.postDelayed(sentRunnableRight, 3000);
                    isUpSent = true;
                    sentmyDevie(mSendValueRight);
                }

            }

            @Override
            public void backMove() {
                Log.e("lxk", "Down: ");
                if (sxSxtImg.isSelected()) {
                    mSendValueRight = "{\"cameraDown\":" + mSpeed + ",\"time\":1,\"angle\":1}";
                } else {
                    mInstructionNamesRight = "dive";
                    // Dive sends "depth":50 where goUp sends "depth":0; the repeat resends this
                    // same string every 3 s while held.
                    mSendValueRight = "{\""+ mInstructionNamesRight+"\":" + mSpeed + ",\"time\":1, \"depth\":50}";
                }
                if (!isDownSent) {
                    senthandlerRight.removeCallbacksAndMessages(null);
                    senthandlerRight.postDelayed(sentRunnableRight, 3000);
                    isDownSent = true;
                    sentmyDevie(mSendValueRight);
                }

            }

            @Override
            public void leftMove() {
                Log.e("lxk", "Left: ");
                if (sxSxtImg.isSelected()) {
                    mSendValueRight = "{\"cameraLeftTurn\":" + mSpeed + ",\"time\":1,\"angle\":1}";
                    if (!isCameraLeftSent) {
                        senthandlerRight.removeCallbacksAndMessages(null);
                        senthandlerRight.postDelayed(sentRunnableRight, 3000);
                        isCameraLeftSent = true;
                        sentmyDevie(mSendValueRight);
                    }
                }

            }

            @Override
            public void rightMove() {
                Log.e("lxk", "Right: ");
                if (sxSxtImg.isSelected()) {
                    mSendValueRight = "{\"cameraTurnRight\":" + mSpeed + ",\"time\":1,\"angle\":1}";
                    if (!isCameraRightSent) {
                        senthandlerRight.removeCallbacksAndMessages(null);
                        senthandlerRight.postDelayed(sentRunnableRight, 3000);
                        isCameraRightSent = true;
                        sentmyDevie(mSendValueRight);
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
                // A stop is sent only outside camera mode and after an up or down move, so
                // releasing after a camera move sends nothing.
                if (!sxSxtImg.isSelected() && mInstructionNamesRight != null) {
                    String send = "{\""+ mInstructionNamesRight+"\":0" + ",\"time\":1" + "}";
                    // The right stick waits 1000 ms before its stop, the left one 900 ms; a new
                    // press within that time removes the pending stop.
                    senthandlerRight.postDelayed(() -> sentmyDevie(send), 1000);
                }
            }
        });
    }

    /**
     * Sleeps on a new thread, then sends. An interrupted sleep is only logged and the command
     * still goes out. Each slider change starts its own thread, and replies are ignored.
     */
    private void sendCommandLater(int time, String ph, String send) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                DeviceHttp.get().command(mCode, send, new Bean01Callback<BaseBean>() {
                    @Override
                    public void onFailure(String message, Throwable e) {

                    }

                    @Override
                    public void onSuccess(BaseBean bean) {

                    }
                });
            }
        }).start();
    }

    private String mInstructionNameslift;
    private boolean isForwardSent;
    private boolean isBackSent;
    private String mSendValueLift;
    /**
     * Built with no Looper argument during field setup, which runs on the main thread, so posted
     * runnables and stop lambdas run there.
     */
    Handler senthandlerlift = new Handler();
    // 3秒执行1次[实际]发送数据的操作
    Runnable sentRunnablelift = new Runnable() {
        @Override
        public void run() {
            sentmyDevie(mSendValueLift);
            senthandlerlift.postDelayed(this, 3000);
        }
    };
    private Gson mGson = new Gson();
    /**
     * 上浮下降
     */
    private String mInstructionNamesRight;
    private boolean isLeftTurnSent;
    private boolean isRightTurnSent;
    private String mSendValueRight;
    Handler senthandlerRight = new Handler();
    // 3秒执行1次[实际]发送数据的操作
    Runnable sentRunnableRight = new Runnable() {
        @Override
        public void run() {
            sentmyDevie(mSendValueRight);
            senthandlerRight.postDelayed(this, 3000);
        }
    };
    private boolean isUpSent;
    private boolean isDownSent;
    private boolean isCameraLeftSent;
    private boolean isCameraRightSent;


    private long exittime = 0;
    private long mytime = 0;

    /**
     * Fire-and-forget: failures and replies are dropped, so a lost command is only made good by
     * the next repeat while a stick is held.
     */
    private void sentmyDevie(String Value) {
        DeviceHttp.get().command(mCode, Value, new Bean01Callback<BaseBean>() {
            @Override
            public void onFailure(String message, Throwable e) {

            }

            @Override
            public void onSuccess(BaseBean bean) {

            }
        });
    }

    Handler mHandler = new Handler();
    Runnable statusRunnable = new Runnable() {
        public void run() {
            // Reposting before the request keeps the 2 s poll going even when a request fails or
            // never answers.
            mHandler.postDelayed(this, 2000);
            DeviceHttp.get().commandsub(mCode, new Bean01Callback<BaseBean>() {
                @Override
                public void onFailure(String message, Throwable e) {

                }

                @Override
                public void onSuccess(final BaseBean bean) {
                    // bean.data is turned into a string here and parsed with Gson on the UI thread
                    // into ZulingBean.
                    String data = bean.data.toString();
                    Log.i("lxk", "onSuccess: " + data);

                    OperationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZulingBean zulingBean = mGson.fromJson(data, ZulingBean.class);

                            mBatZ = zulingBean.LeakageAlarm_Depth_Bat_Z;
                            depthTv.setText(mBatZ.depth + "M");
                            // The same bat value drives both the battery drawing and the
                            // percentage text.
                            BatteryView.setPower(Integer.valueOf(mBatZ.bat));
                            dianliangTv.setText(mBatZ.bat + "%");
                            // The leakage check runs on every successful poll, so
                            // showWaitingDialog is called every 2 s for as long as the device
                            // reports 1.
                            if (mBatZ.leakageAlarm == 1) {
                                showWaitingDialog("漏水警报", true);
                            }
                        }
                    });
                }
            });
        }
    };
    @OnClick({R.id.fanhang_tv, R.id.gongneng_tv, R.id.l_tv, R.id.m_tv, R.id.n_tv, R.id.light_tv, R.id.sx_sxt_img, R.id.suoping_tv, R.id.lift_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhang_tv:
                // Both buttons open SelectorLatlongActivity with the device code and mIsNet;
                // fanhang passes mFanhang and true, gongneng passes "" and false.
                startActivity(SelectorLatlongActivity.newIntents(OperationActivity.this, mCode, mIsNet,mFanhang,true));
                break;
            case R.id.gongneng_tv:
                startActivity(SelectorLatlongActivity.newIntents(OperationActivity.this, mCode, mIsNet,"",false));
                break;
            // Each gear button marks itself through saveDang and sets the speed sent by the next
            // stick command; a repeat already running keeps its old string until the stick moves
            // again.
            case R.id.l_tv:
                saveDang(lTv);
                mSpeed = "26";
                break;
            case R.id.m_tv:
                saveDang(mTv);
                mSpeed = "52";
                break;
            case R.id.n_tv:
                saveDang(nTv);
                mSpeed = "79";
                break;
            // Toggles the brightness panel; clareLight also closes it after a slider change.
            case R.id.light_tv:
                if (lightTv.isSelected()) {
                    progressLl.setVisibility(View.GONE);
                    lightTv.setSelected(false);
                } else {
                    progressLl.setVisibility(View.VISIBLE);
                    lightTv.setSelected(true);
                }
                break;
            // Switches the right stick between camera and movement mode and swaps its background
            // to show which is active.
            case R.id.sx_sxt_img:
                if (sxSxtImg.isSelected()) {
                    sxSxtImg.setSelected(false);
                    joystickViewRight.setBackgroundId(R.drawable.ic_yk_bg);

                } else {
                    sxSxtImg.setSelected(true);
                    joystickViewRight.setBackgroundId(R.mipmap.ic_huahua);
                }

                break;
            case R.id.suoping_tv:
                // Locking hides the controls and lays @id/view over the picture; unlocking only
                // clears the flag and hands the picture's pinch and drag back to the play window.
                // While locked, a double tap on the picture brings the controls back.
                if (suopingTv.isSelected()) {
                    suopingTv.setSelected(false);
                } else {
                    suopingTv.setSelected(true);
                    saveVisibility(false);
                }
                this.view.setVisibility(suopingTv.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.lift_tv:
                if (liftTv.isSelected()) {
                    liftTv.setSelected(false);
                    // INVISIBLE hides the panel but keeps its space in the layout, unlike GONE.
                    liftRightLl.setVisibility(View.INVISIBLE);
                } else {
                    liftTv.setSelected(true);
                    liftRightLl.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 显示隐藏
     *
     * @param isVisibility
     */
    private void saveVisibility(boolean isVisibility) {
        // One flag drives the title bar, the three control bars, the compass image and both sticks
        // together, so they are always shown or hidden as a group.
        int visibility = isVisibility ? View.VISIBLE : View.GONE;
        titlebar.setVisibility(visibility);
        titleTopLl.setVisibility(visibility);
        titleLiftLl.setVisibility(visibility);
        titleBtLl.setVisibility(visibility);
        zhinanzgengImg.setVisibility(visibility);
        joystickViewRight.setVisibility(visibility);
        joystickViewLift.setVisibility(visibility);
        ControlsVisibilityBean event = new ControlsVisibilityBean();
        event.isVisibility = isVisibility;
        // Broadcasts the visibility change on EventBus for subscribers of ControlsVisibilityBean.
        EventBus.getDefault().post(event);
    }

    /**
     * Clears all three gear buttons and then marks the chosen one, so exactly one stays selected.
     */
    private void saveDang(TextView textView) {
        lTv.setSelected(false);
        nTv.setSelected(false);
        mTv.setSelected(false);
        textView.setSelected(true);
    }

    private float mDegree;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 判断当前是加速度传感器还是地磁传感器
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Each sensor type replaces only its own array, so the rotation matrix pairs the
            // newest reading of one sensor with the last reading of the other.
            accelerometerValues = event.values;
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
        }

        SensorManager.getRotationMatrix(mMatrix, null, accelerometerValues,
                magneticFieldValues);
        SensorManager.getOrientation(mMatrix, values);
        // 经过SensorManager.getOrientation(mMatrix, values);得到的values值为弧度

        float degree = (float) Math.toDegrees(values[0]) + 90;// 转换为角度
        // The animation starts from the old currentDegree, so currentDegree must be updated only
        // after this call.
        setImageAnimation(degree);
        currentDegree = -degree;
        if (mBatZ != null) {

            zhinanzgengDImg.setVisibility(View.VISIBLE);
            // Example: Z = 30 gives robotDegree 150; with the phone at degree 10, currentDegree is
            // -10 and the needle turns to -10 - 150 + 135 = -25, then mDegree is stored as -150.
            float robotDegree = 180 - mBatZ.Z;
          

            Log.i("lxk", "degree: " + degree);

            // The start angle pairs the previous mDegree with the new currentDegree, while the end
            // angle uses the new values of both.
            RotateAnimation an = new RotateAnimation(mDegree + currentDegree + 90 + 45, currentDegree + -robotDegree + 90 + 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 创建以自身中心旋转的动画
            an.setDuration(200);// 设置动画的间隔时间
            an.setFillAfter(true);// 如果不添加setFillAfter(true)，你会发现指示针陪伴着动画，动画结束后它又恢复到了原来的位置
            zhinanzgengDImg.startAnimation(an);//开始动画
            mDegree = -robotDegree;
        }


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 设置动画
     *
     * @param degree 罗盘旋转的角度
     */
    private void setImageAnimation(float degree) {

        // Rotates about the image centre from the last angle to -degree in 200 ms, and
        // setFillAfter keeps the final angle.
        RotateAnimation anim = new RotateAnimation(currentDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 创建以自身中心旋转的动画
        anim.setDuration(200);// 设置动画的间隔时间
        anim.setFillAfter(true);// 如果不添加setFillAfter(true)，你会发现指示针陪伴着动画，动画结束后它又恢复到了原来的位置
        zhinanzgengImg.startAnimation(anim);//开始动画

    }

    /**
     * Uptimes of the last COUNTS taps, oldest first; they start at 0, so the first tap is compared
     * with 0 and never counts as a double tap.
     */
    long[] mHits = new long[COUNTS];

    @OnClick(R.id.view)
    public void onViewClicked() {
        if (suopingTv.isSelected()) {
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[mHits.length - 1] - mHits[0] <= DURATION) {
                saveVisibility(true);
            }else {
                saveVisibility(false);
            }

        }
    }
}
