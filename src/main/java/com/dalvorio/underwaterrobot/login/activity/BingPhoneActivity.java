/*
 * Collects a phone number, an SMS code and a password typed twice, and submits them for the user
 * carried in the LoginBean extra. newIntent puts that bean under "bean" and onCreate reads it into
 * mBean, so start the screen through newIntent before save can read mBean.data.user.id. The
 * get-code button checks the number, starts a 60-second countdown that disables the button, and
 * requests an SMS. The save button checks all four fields in order, sends them to
 * LoginHttp.bind_phone and, on success, stores the returned user through UserHelper and closes the
 * screen.
 */
package com.dalvorio.underwaterrobot.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.CountDownHelper;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.login.LoginHttp;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.login.bean.LoginBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;

import java.util.concurrent.TimeUnit;

/**
 * desc:绑定手机号
 */
public class BingPhoneActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.pass_world_et)
    EditText passWorldEt;
    @BindView(R.id.two_pass_world_et)
    EditText twoPassWorldEt;
    /**
     * Login result handed over by the caller; only data.user.id is read from it, in save.
     */
    private LoginBean mBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bing_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);
        mBean = (LoginBean) getIntent().getSerializableExtra("bean");
    }

    /**
     * The extra key here must match the one read in onCreate.
     */
    public static Intent newIntent(Context context, LoginBean bean) {
        Intent intent = new Intent(context, BingPhoneActivity.class);
        intent.putExtra("bean", bean);
        return intent;
    }

    /**
     * Both buttons share one handler and are told apart by view id.
     */
    @OnClick({R.id.get_code_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.save_tv:
                save();
                break;
        }
    }

    /**
     * Checks stop at the first failure and show one toast. The phone must be exactly 11
     * characters, the code and password must be non-empty, and the second password must be
     * non-empty and equal to the first. For example, "abc" followed by "abd" fails the last check,
     * which shows the same toast as an empty password.
     */
    private void save() {
        String phoneStr = phoneEt.getText().toString();
        String codeStr = codeEt.getText().toString();
        String passWorldStr = passWorldEt.getText().toString();
        String twoPassWorldStr = twoPassWorldEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11) {
            showOneToast(getResources().getString(R.string.qingshurushoujihao));
            return;
        }
        if (TextUtils.isEmpty(codeStr)) {
            showOneToast(getResources().getString(R.string.qingshurushoujihaoma));
            return;
        }
        if (TextUtils.isEmpty(passWorldStr)) {
            showOneToast(getResources().getString(R.string.qingshezhidenglumima));
            return;
        }
        if (TextUtils.isEmpty(twoPassWorldStr) || !passWorldStr.equals(twoPassWorldStr)) {
            showOneToast(getResources().getString(R.string.qingshezhidenglumima));
            return;
        }
        // Both callbacks dismiss the waiting dialog, so it closes on either outcome.
        showWaitingDialog("", true);
        LoginHttp.get().bind_phone(mBean.data.user.id, phoneStr,codeStr,passWorldStr,twoPassWorldStr, new Bean01Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean response) {
                dismissWaitingDialog();
                showOneToast(response.msg);
                // The response is stored as the current user before the screen closes.
                UserHelper.get().saveUserInfo(response);
                finish();

            }

            @Override
            public void onFailure(String msg, Throwable e) {
                dismissWaitingDialog();
                showOneToast(msg);
            }
        });
    }

    /**
     * Only the phone's 11-character length is checked here; the code field is not read.
     */
    private void getCode() {
        String phoneStr = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11) {
            showOneToast(getResources().getString(R.string.qingshurushoujihao));
            return;
        }
        //开启倒计时
        CountDownHelper countDownHelper = new CountDownHelper(60, 1, TimeUnit.SECONDS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A failure while updating the view is printed rather than thrown, so the
                // countdown callback never crashes.
                try {
                    getCodeTv.setText(millisUntilFinished / 1000 + " s");
                    getCodeTv.setEnabled(false);
                } catch (Exception e) {
                    new Throwable("报空我就try-catch").printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    // Restores the label and re-enables the button so another code can be
                    // requested.
                    getCodeTv.setText(getResources().getString(R.string.huoquyanzhengma));
                    getCodeTv.setEnabled(true);
                } catch (Exception e) {
                    new Throwable("报空我就try-catch").printStackTrace();
                }
            }
        };
        countDownHelper.start();
        showWaitingDialog("", true);
        // The server's message is shown on both outcomes.
        LoginHttp.get().sms_code(phoneStr, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                dismissWaitingDialog();
                showOneToast(response.msg);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                dismissWaitingDialog();
                showOneToast(msg);
            }
        });
    }
}
