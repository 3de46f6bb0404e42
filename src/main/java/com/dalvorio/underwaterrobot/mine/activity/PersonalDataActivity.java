/*
 * Lets the user view and edit their profile: the avatar, the nickname, and whether a phone, QQ or
 * WeChat account is bound. All of these are filled from the UserInfoBean.DataBean passed in the
 * "bean" extra. Picking a new avatar goes through TakePhotoDialog to the image picker, and
 * onActivityResult stores the chosen images and the first one's path in mPath. The title bar's
 * right button saves. If mPath no longer equals the starting head URL, saveImage fetches an upload
 * token, compresses and uploads the images, registers the returned key, and calls saveName only if
 * the nickname changed. Otherwise saveName sends the name and closes the screen.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.callback.MyStringCallback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.mine.MineHttp;
import com.dalvorio.underwaterrobot.mine.bean.ImagesBean;
import com.dalvorio.underwaterrobot.mine.bean.UserInfoBean;
import com.dalvorio.underwaterrobot.mine.view.TakePhotoDialog;
import com.dalvorio.underwaterrobot.utils.ImageCompressUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity {

    /**
     * Parses the upload response into ImagesBean to get the stored key.
     */
    private Gson mGson = new Gson();
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.head_fl)
    FrameLayout headFl;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.wx_phone_tv)
    TextView wxPhoneTv;
    @BindView(R.id.qq_phone_tv)
    TextView qqPhoneTv;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * Shared by the camera and gallery launches, so onActivityResult handles both the same way.
     */
    private static final int REQUEST_CODE_PHOTO = 10001;
    /**
     * Set from the picker result. It is the list compressed for upload, and mPath differs from
     * mHeadurl only after a pick has set it.
     */
    private ArrayList<ImageItem> mImages;
    protected LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();
    /**
     * The nickname as loaded, compared after an avatar upload to decide whether the name also
     * needs sending.
     */
    private String mNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name blocks saving. A changed avatar path takes the upload route, which
                // sends the name itself when needed. With the avatar unchanged, the name is sent
                // even if it was not edited.
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    showOneToast(getResources().getString(R.string.qingshurunindenicheng));
                }else if (!TextUtils.equals(mPath, mHeadurl)) {
                    saveImage();
                } else {
                    saveName();
                }
            }
        });
    }

    /**
     * 保存名称
     */
    private void saveName() {
        // On success the server's message is shown and the screen closes. On failure the screen
        // stays open and shows the error.
        String name = nameEt.getText().toString();
        MineHttp.get().updataName(name, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showOneToast(bean.msg);
                finish();
            }

            @Override
            public void onFailure(String error, Throwable e) {
                showOneToast(error);
            }
        });
    }

    /**
     * 得到7牛的token
     */
    private void saveImage() {
        // Each step starts only in the previous step's success callback: token, then compress and
        // upload, then record the key, then send the name or finish. A failure at any step shows a
        // toast and leaves the screen open.
        MineHttp.get().upToken(new MyStringCallback() {
            @Override
            public void onSuccess(String token) {
                File file = ImageCompressUtils.get().compressImg(mImages);
                UploadManager uploadManager = new UploadManager();
                // The object key is a random UUID plus ".jpg".
                uploadManager.put(file, UUID.randomUUID() + ".jpg", token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            // The response body is read as ImagesBean, and its key is what the
                            // server saves as the new avatar.
                            ImagesBean imagesBean = mGson.fromJson(response.toString(), ImagesBean.class);
                            MineHttp.get().saveImgs(imagesBean.key, new Bean01Callback<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean bean) {
                                    String newname = nameEt.getText().toString();
                                    // If the name was also edited, saveName closes the screen
                                    // after its own request. Otherwise only the avatar changed,
                                    // and the screen closes now.
                                    if (!TextUtils.equals(mNickname, newname)) {
                                        saveName();
                                    } else {
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(String error, Throwable e) {
                                    showOneToast(error);
                                }
                            });
                        } else {
                            // A failed upload is shown and logged, and the screen stays open.
                            showOneToast("上传失败");
                            Log.i("qiniu", "Upload Fail");
                        }
                        // Runs after either branch, logging the key, status and body for both
                        // success and failure.
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    }
                }, null);
            }

            @Override
            public void onFailure(String error, Throwable e) {
                showOneToast(error);
            }
        });

    }
    /**
     * mHeadurl is the avatar URL as loaded. mPath starts equal to it and becomes a local file path
     * once the user picks a new picture, which is how the save button detects an avatar change.
     */
    private String mHeadurl;
    private String mPath;
    private  void initView(){
        titlebar.leftExit(this);
        // Without the extra, every view keeps its layout default and both paths stay null, so
        // saving goes straight to saveName.
        UserInfoBean.DataBean dataBean =  (UserInfoBean.DataBean) getIntent().getSerializableExtra("bean");
        if (dataBean!=null){
            mHeadurl = dataBean.headurl;
            mPath = dataBean.headurl;
            // Loads the current avatar cropped to a circle, showing the placeholder while it
            // loads.
            Glide.with(getActivity()).load(dataBean.headurl).apply(new RequestOptions().placeholder(R.mipmap.ic_head).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop())).into(headImg);
            mNickname = dataBean.nickname;
            nameEt.setText(dataBean.nickname);
            // A missing phone number or token shows the unbound text. A present QQ or WeChat token
            // shows a bound label rather than the token's value.
            if (!TextUtils.isEmpty(dataBean.phone)){
                phoneTv.setText(dataBean.phone);
            }else {
                phoneTv.setText(getResources().getString(R.string.weibangding));
            }
            if (!TextUtils.isEmpty(dataBean.qq_token)){
                qqPhoneTv.setText("已绑定");
            }else {
                qqPhoneTv.setText(getResources().getString(R.string.weibangding));
            }
            if (!TextUtils.isEmpty(dataBean.wx_token)){
                wxPhoneTv.setText("已绑定");
            }else {
                wxPhoneTv.setText(getResources().getString(R.string.weibangding));
            }
        }
    }

    public static Intent newIntent(Context context, UserInfoBean.DataBean dataBean) {
        Intent intent = new Intent(context,PersonalDataActivity.class);
        intent.putExtra("bean",dataBean);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_data;
    }


    @OnClick(R.id.head_fl)
    public void onViewClicked() {
        showPhotoDialog();
    }

    /**
     * 选择拍照弹窗
     */
    private void showPhotoDialog() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.setOnSelectListener(new TakePhotoDialog.OnSelectListener() {
            @Override
            public void clickSelectTakePhoto() {
                takePhoto();
            }

            @Override
            public void clickSelectGallery() {
                openAlbum();
            }
        });
        takePhotoDialog.show();

    }

    /**
     * 选择本地相册
     */
    private void openAlbum() {
        Intent intentLookAlbum = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intentLookAlbum, REQUEST_CODE_PHOTO);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Opens the same picker screen as the album, with the TAKE extra set to true to mark the
        // camera route.
        Intent intentTakeImages = new Intent(this, ImageGridActivity.class);
        intentTakeImages.putExtra("TAKE", true);
        startActivityForResult(intentTakeImages, REQUEST_CODE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's items result code and this screen's request code must match. Any other
        // result, such as a cancelled pick, leaves the current avatar untouched.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_PHOTO) {
            if (null != data) {
                mImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked image is previewed and stored in mPath, although the whole
                // list goes to compression on save.
                mPath = mImages.get(0).path;
                Glide.with(this).load(mPath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop())).into(headImg);
            }
        }
    }
}
