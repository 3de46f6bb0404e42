/*
 * Runs the change-password screen. newIntent packs an optional title under the "name" extra, and
 * initView shows it when present. The save and code buttons both go through onViewClicked. getCode
 * checks the phone, starts a 60-step countdown on the code button and asks LoginHttp for an SMS
 * code. save checks the phone, the code and both password fields in order before sending them
 * through password_manager. Each network call shows a waiting dialog that its success or failure
 * callback dismisses, and a successful save closes the screen.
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

import com.google.gson.Gson;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.login.LoginHttp;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;

import java.util.concurrent.TimeUnit;

public class UpdataPassworldActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.pass_world_et)
    EditText passWorldEt;
    @BindView(R.id.two_pass_world_et)
    EditText twoPassWorldEt;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    private Gson mGson = new Gson();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_updata_passworld;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titlebar.leftExit(this);
        // A missing or empty extra leaves the title text the layout already has.
        String tittle = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(tittle)) {
            titleTv.setText(tittle);
        }

    }

    /**
     * The title stored here is what initView reads back under the same "name" key; null leaves the
     * default title.
     */
    public static Intent newIntent(Context context, String tittle) {
        Intent intent = new Intent(context, UpdataPassworldActivity.class);
        intent.putExtra("name", tittle);
        return intent;
    }

    /**
     * The binding class gives both ids a debouncing listener that calls this method.
     */
    @OnClick({R.id.save_tv, R.id.get_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_tv:
                save();
                break;
            case R.id.get_code_tv:
                getCode();
                break;
        }
    }

    private void save() {
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        String password = passWorldEt.getText().toString();
        String confirmPassword = twoPassWorldEt.getText().toString();
        // Only the length is tested, so any 11 characters pass.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showOneToast(getResources().getString(R.string.qingshurushoujihao));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showOneToast(getResources().getString(R.string.qingshurushoujihaoma));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showOneToast(getResources().getString(R.string.qingshezhidenglumima));
            return;
        }
        // Covers both an empty confirmation and a mismatch, each with the empty-password prompt;
        // for example "abc" against "abd" stops here.
        if (TextUtils.isEmpty(confirmPassword) || !password.equals(confirmPassword)) {
            showOneToast(getResources().getString(R.string.qingshezhidenglumima));
            return;
        }
        showWaitingDialog("", true);
        // On success the server's message is shown and the screen closes; on failure the message
        // is shown and the entries stay.
        LoginHttp.get().password_manager(phone, code, password, confirmPassword, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                dismissWaitingDialog();
                showOneToast(bean.msg);

                finish();
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                dismissWaitingDialog();
                showOneToast(message);
            }
        });
    }

    private void getCode() {
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showOneToast(getResources().getString(R.string.qingshurushoujihao));
            return;
        }
        // No reference to the helper is kept, so nothing stops it when the screen closes and it
        // runs its full 60 ticks. An exception while updating the label is caught, and a stack
        // trace is printed instead.
        CountDownHelper countDownHelper = new CountDownHelper(60, 1, TimeUnit.SECONDS) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Integer division drops the remainder; for example 59000 becomes "59 s".
                    getCodeTv.setText(millisUntilFinished / 1000 + " s");
                    // A disabled view takes no clicks, which blocks repeat requests until onFinish
                    // enables it again.
                    getCodeTv.setEnabled(false);
                } catch (Exception e) {
                    new Throwable("报空我就try-catch").printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    getCodeTv.setText(getResources().getString(R.string.huoquyanzhengma));
                    getCodeTv.setEnabled(true);
                } catch (Exception e) {
                    new Throwable("报空我就try-catch").printStackTrace();
                }
            }
        };
        // The countdown starts before the request and keeps running even if the request fails.
        countDownHelper.start();
        showWaitingDialog("", true);
        LoginHttp.get().sms_code(phone, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                dismissWaitingDialog();
                showOneToast(bean.msg);

            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                dismissWaitingDialog();
                showOneToast(message);
            }
        });
    }
}
