/*
 * Drives the account tab. On each resume, if a token is stored, it loads the user record and fills
 * the avatar, nickname and phone; without a token it shows a not-logged-in label and hides the
 * phone. One click handler routes six views. The order and password entries and the avatar need a
 * token and open the login screen without one. The about entry fetches its content before opening
 * its screen, while feedback and settings open directly. The last loaded user record is kept in
 * mData and passed on when the avatar is tapped.
 */
package com.dalvorio.underwaterrobot.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jerey.animationlib.AnimationHelper;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.login.activity.UpdataPassworldActivity;
import com.dalvorio.underwaterrobot.mine.MineHttp;
import com.dalvorio.underwaterrobot.mine.activity.AboutusActivity;
import com.dalvorio.underwaterrobot.mine.activity.FeedbackActivity;
import com.dalvorio.underwaterrobot.mine.activity.OrderActivity;
import com.dalvorio.underwaterrobot.mine.activity.PersonalDataActivity;
import com.dalvorio.underwaterrobot.mine.activity.SettingActivity;
import com.dalvorio.underwaterrobot.mine.bean.AboutusBean;
import com.dalvorio.underwaterrobot.mine.bean.UserInfoBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;

public class MineFragment extends BaseFragment {
    @BindView(R.id.order_tv)
    TextView orderTv;
    @BindView(R.id.updata_tv)
    TextView updataTv;
    @BindView(R.id.ic_us_tv)
    TextView icUsTv;
    @BindView(R.id.facebook_tv)
    TextView facebookTv;
    @BindView(R.id.setting_tv)
    TextView settingTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    Gson mGson=new Gson();
    /**
     * Last user record from get_user; it stays null until the first successful load, so an avatar
     * tap before then does nothing.
     */
    private UserInfoBean.DataBean mData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
     // This runs on every resume, not only at creation, so the header reloads after returning from
     // the login or personal data screen.
     if(!TextUtils.isEmpty(UserHelper.get().getToken())){
         MineHttp.get().get_user(new Bean01Callback<UserInfoBean>() {
             @Override
             public void onSuccess(UserInfoBean bean) {
                 // A response whose data is null leaves the header exactly as it was.
                 mData = bean.data;
                 if(mData!=null){
                     // CircleCrop makes the avatar round, the placeholder shows until the image
                     // arrives, and DiskCacheStrategy.ALL caches both the downloaded and the
                     // transformed image.
                     Glide.with(getActivity())
                             .load(bean.data.headurl)
                             .apply(new RequestOptions().placeholder(R.mipmap.ic_head)
                                     .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop()))
                             .into(headImg);
                     nameTv.setText(bean.data.nickname);
                     phoneTv.setVisibility(View.VISIBLE);
                     phoneTv.setText(bean.data.phone);
                 }
             }
             @Override
             public void onFailure(String msg, Throwable t) {
              showOneToast(msg);
             }
         });
     }else {
         // With no token, no request is made; the label and the hidden phone field mark the
         // logged-out state.
         nameTv.setText("未登录");
         phoneTv.setVisibility(View.GONE);
     }
    }

    @OnClick({R.id.order_tv, R.id.updata_tv, R.id.ic_us_tv, R.id.facebook_tv, R.id.setting_tv, R.id.head_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_tv:
                // The token is read at click time, so an empty or missing token sends the user to
                // the login screen instead.
                if(!TextUtils.isEmpty(UserHelper.get().getToken())){
                    startActivity(OrderActivity.class);
                }else startActivity(LoginActivity.class);

                break;
            case R.id.updata_tv:
                if(!TextUtils.isEmpty(UserHelper.get().getToken())){
                    // The password screen receives its title text through newIntent.
                    startActivity(UpdataPassworldActivity.newIntent(getActivity(),"修改登录密码"));
                }else   startActivity(LoginActivity.class);

                break;
            case R.id.ic_us_tv:
                // The waiting dialog covers the request and is dismissed in both callbacks.
                // AboutusActivity opens only on success; a failure just closes the dialog and
                // shows no message.
                showWaitingDialog("",true);
                MineHttp.get().get_about_us(new Bean01Callback<AboutusBean>() {
                    @Override
                    public void onSuccess(AboutusBean bean) {
                        dismissWaitingDialog();
                        startActivity(AboutusActivity.newIntent(getActivity(),bean.data));
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        dismissWaitingDialog();
                    }
                });
                break;
            case R.id.facebook_tv:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.setting_tv:
                // Opens settings through AnimationHelper, using settingTv as the start view plus a
                // colour. The cast requires the fragment's context to be an Activity.
                AnimationHelper.startActivity((Activity) getContext(), new Intent(getContext(), SettingActivity.class), settingTv, R.color.color_0C85FF);

                break;
            case R.id.head_img:
                if(!TextUtils.isEmpty(UserHelper.get().getToken())){
                    // With a token but no record loaded yet, because the request is pending or has
                    // failed, the tap is ignored.
                    if(mData!=null){
                        startActivity(PersonalDataActivity.newIntent(getActivity(),mData));
                    }
                }else   startActivity(LoginActivity.class);


                break;
        }
    }
}
