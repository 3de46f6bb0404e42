/*
 * Shows a 5-second countdown after a payment and then opens OperationActivity with the v_sn,
 * machine_code and fanhang extras it was started with. Tapping save_tv skips the wait. It pauses
 * the countdown and opens the same screen straight away. Either way this screen finishes itself.
 * The countdown is also paused in onDestroy.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.CountDownHelper;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class PayTrueActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    /**
     * Created and started in init. The later calls guard against its being null before they pause
     * it.
     */
    private CountDownHelper mCountDownHelper;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);

        init();

    }

    private void init() {
        // The helper is created with a length of 5 and a step of 1, in seconds.
        mCountDownHelper = new CountDownHelper(5, 1, TimeUnit.SECONDS) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // The value is treated as milliseconds and divided by 1000, so 3000 is shown
                    // as "3"; integer division turns 2500 into 2.
                    contentTv.setText((millisUntilFinished / 1000) + "秒后自动进入操作界面....");
                } catch (Exception e) {
                    // Any exception from setting the text is swallowed. The trace printed comes
                    // from a new Throwable, not the caught exception.
                    new Throwable("报空我就try-catch").printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    // The extras are read under the same keys that newInten writes.
                    String v_sn = getIntent().getStringExtra("v_sn");
                    String machine_code = getIntent().getStringExtra("machine_code");
                    String fanhang = getIntent().getStringExtra("fanhang");
                    startActivity(OperationActivity.newIntent(PayTrueActivity.this, v_sn, machine_code, fanhang));
                    // Finishing means Back from OperationActivity does not return to this
                    // countdown.
                    finish();
                } catch (Exception e) {
                    new Throwable("报空我就try-catch").printStackTrace();
                }
            }
        };
        mCountDownHelper.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownHelper != null) {
            // Pausing keeps the tick and finish callbacks from touching views or opening
            // OperationActivity after the screen is destroyed.
            mCountDownHelper.pause();
        }
    }

    /**
     * The keys v_sn, machine_code and fanhang must match the reads in onFinish and onViewClicked.
     */
    public static Intent newInten(Context context, String v_sn, String machine_code,String fanhang) {
        Intent intent = new Intent(context, PayTrueActivity.class);
        intent.putExtra("v_sn", v_sn);
        intent.putExtra("machine_code", machine_code);
        intent.putExtra("fanhang", fanhang);

        return intent;
    }


    @OnClick(R.id.save_tv)
    public void onViewClicked() {
        if (mCountDownHelper != null) {
            // Paused first so the countdown's onFinish does not open OperationActivity a second
            // time.
            mCountDownHelper.pause();
        }
        startActivity(OperationActivity.newIntent(this,
                getIntent().getStringExtra("v_sn"),
                getIntent().getStringExtra("machine_code"),
                getIntent().getStringExtra("fanhang")));
        finish();
    }
}
