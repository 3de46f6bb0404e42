/*
 * Drives the sign-up screen. It sets up the bound views and sends every bound click through one
 * switch. For the code and register buttons it checks the form locally before calling LoginHttp.
 * getCode starts a 60-step countdown on the code button as it asks for an SMS code, and keeps the
 * helper in mCountDownHelper so onDestroy can stop it. save runs its checks in a fixed order and
 * stops at the first failure with a toast. Only when every check passes does it show the waiting
 * dialog, send the registration, and close the screen on success.
 */
package com.dalvorio.underwaterrobot.login.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.CountDownHelper;

import com.google.gson.Gson;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.agree.AgreeActivity;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.login.LoginHttp;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.login_tv)
    TextView loginTv;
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
    @BindView(R.id.select_tv)
    CheckBox selectTv;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.zhengce_tv)
    TextView zhengceTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    Gson mGson = new Gson();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titlebar.leftExit(this);
        // setFlags replaces the paint's whole flag set with just the underline flag, so both
        // agreement labels draw underlined.
        xieyiTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        zhengceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Html.fromHtml renders any markup inside the string resource, so the login prompt can
        // carry inline styling.
        loginTv.setText(Html.fromHtml(getResources().getString(R.string.yiyouzhanghaolijidenglu)));
        selectTv.setSelected(true);
    }

    /**
     * RegisterActivity_ViewBinding gives each of these ids a debouncing listener that calls here.
     * The checkbox case does nothing; its state is read later in save.
     */
    @OnClick({R.id.register_tv, R.id.get_code_tv, R.id.login_tv, R.id.xieyi_tv, R.id.zhengce_tv, R.id.select_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_tv:
                save();
                break;
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.login_tv:
                // Closes this screen and returns to whatever screen started it.
                finish();
                break;
            case R.id.select_tv:

                break;
            case R.id.xieyi_tv:
                // Opens AgreeActivity with a title and a page to show; the privacy entry below
                // reuses the same page with a fragment appended.
                startActivity(AgreeActivity.newIntent(getActivity(), "用户协议", "http://203.0.113.10:8008/rp"));
                break;
            case R.id.zhengce_tv:
                startActivity(AgreeActivity.newIntent(getActivity(), "隐私协议", "http://203.0.113.10:8008/rp#sercert"));
                break;
        }
    }

    /**
     * The checks run top to bottom and stop at the first failure, so the user sees one prompt at a
     * time. The first is the phone, then the code, the password, the confirmation, their equality
     * and the agreement box.
     */
    private void save() {
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        String password = passWorldEt.getText().toString();
        String confirmPassword = twoPassWorldEt.getText().toString();
        // Only the length is tested, so any 11 characters pass here, while a 10-character entry
        // stops with the phone prompt.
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
        // By this point the password is known to be non-empty, so this fires only on an empty
        // confirmation, with the same prompt.
        if (TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(password)) {
            showOneToast(getResources().getString(R.string.qingshezhidenglumima));
            return;
        }
        if (!password.equals(confirmPassword)) {
            showOneToast(getResources().getString(R.string.mimabuyizhi));
            return;
        }
        // Registration goes ahead only while the agreement box is checked.
        if (!selectTv.isChecked()){
            showOneToast("请阅读并同意网络服务协议和隐私协议");
            return;
        }
        showWaitingDialog("", true);
        // The dialog stays up until a callback dismisses it. Success shows the server's bean.msg
        // and closes the screen; failure shows the message and keeps the entries for correction.
        LoginHttp.get().register(phone, code, password, confirmPassword, new Bean01Callback<BaseBean>() {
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
        // Each valid request replaces the stored helper: 60 steps of one second each.
        mCountDownHelper = new CountDownHelper(60, 1, TimeUnit.SECONDS) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Integer division drops the remainder; for example 59000 becomes "59 s".
                    getCodeTv.setText(millisUntilFinished / 1000 + " s");
                    // A disabled view receives no clicks, so further code requests are blocked
                    // until onFinish enables it again.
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
        // The countdown starts before the request and nothing cancels it in onFailure, so a failed
        // request still locks the button for the full run.
        mCountDownHelper.start();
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

    /**
     * Null until the first valid code request; held so onDestroy can reach the latest countdown.
     */
    private CountDownHelper mCountDownHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownHelper != null) {
            // onFinish first restores the label and enabled state, then pause stops further ticks.
            // The null check covers a screen closed without any code request.
            mCountDownHelper.onFinish();
            mCountDownHelper.pause();
        }
    }
}
