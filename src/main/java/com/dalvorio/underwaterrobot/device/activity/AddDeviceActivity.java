/*
 * Collects a machine code and a password typed twice, checks them locally, and sends them through
 * DeviceHttp.add_device, closing the screen once the server accepts. The scan icon opens
 * QrActivity for a result under request code 0. onActivityResult parses the returned "result"
 * extra as JSON into QRbean and fills the code and both password fields, so the user only has to
 * press save. All validation runs before any network call, and the waiting dialog covers only the
 * request.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.device.DeviceHttp;
import com.dalvorio.underwaterrobot.device.bean.QRbean;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;

public class AddDeviceActivity extends BaseActivity {
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.scan_img)
    ImageView scanImg;
    @BindView(R.id.pass_world_et)
    EditText passWorldEt;
    @BindView(R.id.two_pass_world_et)
    EditText twoPassWorldEt;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * One Gson instance is reused for every scanned payload parsed in onActivityResult.
     */
    private Gson mGson=new Gson();
    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);
    }

    @OnClick({R.id.save_tv, R.id.scan_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_tv:
                save();
                break;
            case R.id.scan_img:
                // API levels above 22 use runtime permissions. If the camera is not yet granted,
                // only the permission request (code 1) is made and the scanner is not opened, so
                // the user taps again after granting.
                if (Build.VERSION.SDK_INT > 22) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA);
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[] { Manifest.permission.CAMERA },
                                1);
                    } else {
                        startActivityForResult(QrActivity.class, 0);
                    }
                }else {
                    startActivityForResult(QrActivity.class, 0);
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order: code, password, confirmation, then match. The first failure
     * shows its toast and stops. For example, "abc" and "abd" pass the three empty checks and fail
     * only at equals, so no request is sent.
     */
    private void save() {
        String code = codeEt.getText().toString();
        String password = passWorldEt.getText().toString();
        String confirmPassword = twoPassWorldEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入机器码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入机器密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            showToast("请确认机器密码");
            return;
        }
        if (!password.equals(confirmPassword)) {
            showOneToast("请输入相同的密码！");
            return;
        }
        showWaitingDialog("", true);
        // On success the server's msg is toasted and the activity finishes. On failure the form
        // keeps its input, so the user can retry without retyping.
        DeviceHttp.get().add_device(code, password, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissWaitingDialog();
                showOneToast(baseBean.msg);
                finish();
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                showOneToast(s);
                dismissWaitingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A scan is accepted only when QrActivity returns RESULT_FIRST_USER; any other result
            // code, such as leaving the scanner with back, leaves the fields untouched.
            if (resultCode == RESULT_FIRST_USER) {
                String resultStr = data.getStringExtra("result");
                if (!TextUtils.isEmpty(resultStr)) {
                    QRbean qRbean;
                    try {
                        qRbean = mGson.fromJson(resultStr, QRbean.class);
                    } catch (JsonSyntaxException e) {
                        // Any other code, e.g. a web address, leaves the form as it was.
                        showOneToast("无效的二维码");
                        return;
                    }
                    // The one scanned password is written into both password fields, so save's
                    // equality check passes without the user retyping it.
                    codeEt.setText(qRbean.machine_code);
                    passWorldEt.setText(qRbean.password);
                    twoPassWorldEt.setText(qRbean.password);
                }
            }
        }
    }
}
