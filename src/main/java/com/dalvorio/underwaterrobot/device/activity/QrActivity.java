/*
 * Scans a QR code with the camera and returns the decoded text to the caller. The activity
 * registers itself as the scanner's delegate in onCreate. The camera and detection start in
 * onStart and stop in onStop. On the first successful scan it vibrates, then returns the text
 * under the "result" extra with RESULT_FIRST_USER, and finishes. A text button switches the
 * flashlight on and off.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.garnotia.myutils.LogPlus;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;

public class QrActivity extends BaseActivity implements QRCodeView.Delegate{

    @BindView(R.id.zxingview)
    ZXingView mZxingview;
    @BindView(R.id.TitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.open_tv)
    TextView openTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initZXingView();
    }

    private void initZXingView() {
        mZxingview.setDelegate(this);
    }

    private void initTitleBar() {
        mTitleBar.leftExit(this);
    }


    /**
     * Callers must check for RESULT_FIRST_USER rather than RESULT_OK to read the "result" string
     * from the returned intent.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Log.i("QrScan", "onScanQRCodeSuccess: "+result);
        Intent data =new Intent();
        data.putExtra("result",result);
        setResult(RESULT_FIRST_USER,data);
        finish();
    }

    /**
     * Short haptic confirmation of a successful scan.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Uses the single-duration vibrate call with 100 milliseconds.
        vibrator.vibrate(100);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 打开摄像头并开始识别，显示扫描框
        mZxingview.startSpotAndShowRect();
    }

    //停止摄像头和识别
    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, so it is released while the activity is still
        // being stopped.
        mZxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scanner's own cleanup runs before the activity is torn down.
        mZxingview.onDestroy();
        super.onDestroy();
    }

    /**
     * A camera-open failure is only logged; the screen stays open with no result set.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        LogPlus.e("dlc", "扫描失败回调");
    }

    /**
     * Tracks the flashlight state locally, starting off; it is not read back from the camera, so
     * each tap simply flips between opening and closing.
     */
    private boolean isOpen;
    @OnClick(R.id.open_tv)
    public void onViewClicked() {
        if (isOpen){
            mZxingview.closeFlashlight();
            isOpen=false;
        }else {
            mZxingview.openFlashlight();
            isOpen=true;
        }
    }
}
