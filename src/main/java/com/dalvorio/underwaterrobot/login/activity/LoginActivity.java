/*
 * Signs in one of two ways: phone number plus password, or WeChat or QQ authorization through the
 * UMeng share SDK. The password path checks the input, calls LoginHttp.login, stores the returned
 * user with UserHelper and closes. The social path asks UMShareAPI for platform info.
 * umAuthListener passes the open id, avatar, name and a platform type to
 * LoginHttp.login_by_openId, whose response either opens BingPhoneActivity or stores the user and
 * closes. onActivityResult must forward results to UMShareAPI, or that authorization callback
 * never arrives.
 */
package com.dalvorio.underwaterrobot.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.google.gson.Gson;
import com.jerey.animationlib.AnimationHelper;
import com.garnotia.myutils.LogPlus;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.login.LoginHttp;
import com.dalvorio.underwaterrobot.login.bean.LoginBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * desc: 登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.pass_world_et)
    EditText passWorldEt;
    @BindView(R.id.open_out_img)
    ImageView openOutImg;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.updata_passworld_tv)
    TextView updataPassworldTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.wx_tv)
    TextView wxTv;
    @BindView(R.id.qq_tv)
    TextView qqTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);
        // Parsed with Html.fromHtml so any markup in the resource is rendered as styling.
        registerTv.setText(Html.fromHtml(getResources().getString(R.string.meiyzhanghaozhuce)));
    }

    @OnClick({R.id.open_out_img, R.id.login_tv, R.id.register_tv, R.id.qq_tv, R.id.wx_tv, R.id.updata_passworld_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_out_img:
                // Read before the switch so the cursor can be put back at the end of the text
                // afterwards.
                String passStr = passWorldEt.getText().toString();
                // Selected means the password shows as plain text; unselected means it is masked.
                if (openOutImg.isSelected()) {
                    openOutImg.setSelected(false);
                    passWorldEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    openOutImg.setSelected(true);
                    passWorldEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                if(!TextUtils.isEmpty(passStr)){
                    passWorldEt.setSelection(passStr.length());
                }
                break;
            case R.id.login_tv:
                save();
                break;
            case R.id.updata_passworld_tv:
                // Hands the tapped view and color_0C85FF to AnimationHelper for the transition.
                AnimationHelper.startActivity(this, new Intent(this, UpdataPassworldActivity.class), updataPassworldTv, R.color.color_0C85FF);
                break;
            case R.id.register_tv:
                AnimationHelper.startActivity(this, new Intent(this, RegisterActivity.class), registerTv, R.color.color_0C85FF);
                break;
            case R.id.wx_tv:
                // WeChat and QQ share umAuthListener, which learns the platform from its platform
                // argument.
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.qq_tv:
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
                break;
        }

    }

    /**
     * The phone must be exactly 11 characters and the password non-empty; the first failing check
     * shows its toast and stops. No length rule applies to the password.
     */
    private void save() {
        String phoneStr = phoneEt.getText().toString();
        String passWorldStr = passWorldEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11) {
            showOneToast(getResources().getString(R.string.qingshurushoujihao));
            return;
        }
        if (TextUtils.isEmpty(passWorldStr)) {
            showOneToast(getResources().getString(R.string.qingshurumima));
            return;
        }
        showWaitingDialog("", true);
        LoginHttp.get().login(phoneStr, passWorldStr, new Bean01Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                dismissWaitingDialog();
                showOneToast(bean.msg);
                // Replaces the stored user before the screen closes.
                UserHelper.get().saveUserInfo(bean);
                finish();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                dismissWaitingDialog();
                showOneToast(msg);
            }
        });
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogPlus.e( "授权开始"+share_media.getName());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            logData(data);
            // A key the platform did not return yields null, which is passed on unchanged.
            String openIdStr = data.get("openid");//openid
            String name = data.get("name");
            String iconUrl = data.get("profile_image_url");
            String sex = data.get("gender");
            // Platform type sent to the server: WeChat is "0", QQ is "1", and any other platform
            // leaves it empty.
            String type="";
            if(platform == SHARE_MEDIA.WEIXIN) {
                type="0";
            } else if (platform == SHARE_MEDIA.QQ) {
                type="1";
            } else if (platform == SHARE_MEDIA.SINA) {
            }
            // Dismissed in the callbacks of wxAndqqLogin.
            showWaitingDialog("正在登录...", true);
            wxAndqqLogin(openIdStr,iconUrl,type,name);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            Log.i("lxk", "onError: "+throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * On success, an empty or null data.user.phone opens BingPhoneActivity with this bean and
     * leaves this screen open beneath it. A non-empty phone stores the user and closes the screen.
     * On failure the dialog is dismissed and no message is shown.
     */
    private void wxAndqqLogin(String openIdStr, String iconUrl, String type, String name) {
        LoginHttp.get().login_by_openId(openIdStr, iconUrl, type, name, new Bean01Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                dismissWaitingDialog();
                if (TextUtils.isEmpty(bean.data.user.phone)) {
                    //未绑定手机号
                    startActivity(BingPhoneActivity.newIntent(LoginActivity.this, bean));
                } else {
                    //已绑定手机号
                    UserHelper.get().saveUserInfo(bean);
                    finish();
                }
            }
            @Override
            public void onFailure(String msg, Throwable e) {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * @param data 第三方平台返回的单独的数据
     */
    private void logData(Map<String, String> data) {
        // values may hold tokens, so only the keys are logged
        for (Map.Entry<String, String> entry : data.entrySet()) {
            LogPlus.e( "第三方数据 = Key = " + entry.getKey());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result of the authorization activity it started before it can call
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
