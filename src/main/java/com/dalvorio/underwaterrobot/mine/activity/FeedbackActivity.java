/*
 * Collects a feedback category, a text body and pictures, then submits them. The category grid is
 * filled from a string array, and the tapped label is kept in mTitle. The picture strip has a slot
 * budget in max_count, which starts at three and is adjusted by the picker result, by deletions
 * and by the preview screen. On save, the code fetches one upload token, uploads the chosen
 * pictures one after another with that token and reads each stored key from the upload reply; only
 * after the last upload succeeds does it send the title, text and keys through
 * MineHttp.saveFacebook. A waiting dialog stays up from the first request until success, failure
 * or an upload error closes it, and only success finishes the activity.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.callback.MyStringCallback;
import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.google.gson.Gson;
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
import com.dalvorio.underwaterrobot.mine.adapter.FeedbackAdapter;
import com.dalvorio.underwaterrobot.mine.bean.ImagesBean;
import com.dalvorio.underwaterrobot.mine.view.AddPicView;
import com.dalvorio.underwaterrobot.mine.view.loader.AddImageGlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.content_tv)
    EditText contentTv;
    @BindView(R.id.apv_select_pic)
    AddPicView apvSelectPic;
    @BindView(R.id.save_tv)
    TextView saveTv;
    /**
     * The batch of images returned by the most recent picker result, not the full strip contents.
     */
    private List<ImageItem> mImageItems;
    /**
     * Request code for the image picker; onActivityResult matches on it.
     */
    private int IMAGE_PICKER = 0;
    /**
     * Total number of pictures allowed; the preview result recomputes the remaining budget from
     * it.
     */
    private int MAX_COUNT = 3;
    /**
     * Remaining picture slots. For example, it starts at 3; picking 2 leaves 1, and deleting one
     * of them brings it back to 2.
     */
    private int max_count;
    /**
     * Parses the JSON reply of each upload into ImagesBean to read its key field.
     */
    private Gson mGson;
    /**
     * Category label sent as the feedback title; it defaults to the first array entry until a cell
     * is tapped.
     */
    private String mTitle;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_feed_back;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGson=new Gson();
        titlebar.leftExit(this);
        initAddPicView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The array must hold at least one entry, because list.get(0) below sets the default
        // title.
        String[] strings = getResources().getStringArray(R.array.feadbooklist);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);

        }
        mTitle = list.get(0);
        // Shows the categories three to a row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        FeedbackAdapter feedbackAdapter = new FeedbackAdapter(this);
        recycler.setAdapter(feedbackAdapter);
        feedbackAdapter.setNewData(list);
        feedbackAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Keeps the adapter's selected position and mTitle in step, so the title that is
                // submitted is the label of the last tapped cell.
                feedbackAdapter.setPosition(position);
                mTitle = feedbackAdapter.getItem(position);

            }
        });
    }

    private void initAddPicView(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Resets the budget to the full three each time the picture view is set up.
        max_count = MAX_COUNT;
        //设置图片加载器
        apvSelectPic.setImageLoader(new AddImageGlideImageLoader());
        apvSelectPic.setOnAddClickListener(new AddPicView.OnAddClickListener() {

            @Override
            public void addClick(View view) {
                // The limit is set at click time rather than once, because max_count changes as
                // pictures are added or removed; with 1 slot left, the picker allows only 1 more.
                imagePicker.setSelectLimit(max_count);
                Intent intent = new Intent(FeedbackActivity.this, ImageGridActivity.class);

                // The result comes back to onActivityResult under IMAGE_PICKER.
                startActivityForResult(intent, IMAGE_PICKER);
            }

            @Override

            public void picClick(View view, int postion) {
                // The cast requires the view's data list to be an ArrayList, since the preview
                // Intent takes that type.
                ArrayList<String> data = (ArrayList<String>)apvSelectPic.getData();
                viewPluImg(postion, data);
            }

            @Override
            public void deleteClick(View view) {
                // A deleted picture frees one slot for the next picker launch.
                max_count += 1;
            }
        });
    }
    //查看大图
    private void viewPluImg(int postion, ArrayList<String> data) {
        // Request code 10 opens the full-size preview; a result code of 11 tells onActivityResult
        // that it returned an edited list.
        startActivityForResult(PlusImageActivity.getNewIntent(data, postion, true, new AddImageGlideImageLoader()), 10);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_PICKER && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            mImageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Spends one slot per returned image; for example, 3 minus 2 picked leaves 1.
            max_count = max_count - mImageItems.size();
            for (int i = 0; i < mImageItems.size(); i++) {
                // Appends the local file paths; these paths are what the save handler later opens
                // as Files.
                apvSelectPic.addData(mImageItems.get(i).path);
            }
        }
        // The preview may have removed pictures, so its list replaces the strip entirely.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("img_list");
            apvSelectPic.setNewData(stringArrayListExtra);
            // The budget is recomputed from the total rather than adjusted step by step; for
            // example, 2 pictures left gives 3 - 2 = 1 slot.
            max_count = MAX_COUNT - stringArrayListExtra.size();
        }
    }
    @OnClick(R.id.save_tv)
    public void onViewClicked() {
        final String conetext = contentTv.getText().toString();

        // Empty text blocks submission, with a toast, before any network call.
        if (TextUtils.isEmpty(conetext)) {
            showOneToast(getResources().getString(R.string.qingshurufankuineirong));
            return;
        }

        // The number of pictures picks the upload chain: 1, 2 or 3 sequential uploads, or no
        // upload at all for any other count.
        if (apvSelectPic.getData().size()==1){
            showWaitingDialog("",true);

            // One token is fetched and reused for every upload in this branch.
            MineHttp.get().upToken(new MyStringCallback() {
                @Override
                public void onSuccess(String body) {
                    File file=new File(apvSelectPic.getData().get(0));
                    UploadManager uploadManager=new UploadManager();
                    // The whole response body is taken as the token without parsing.
                    final String token=body;
                    // A random UUID name keeps each upload under a distinct storage key; the
                    // trailing null means default upload options.
                    uploadManager.put(file, UUID.randomUUID()+".jpg", token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {

                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                    if(info.isOK()){
                                       // The reply's key field is the stored name, which
                                       // saveFacebook later prefixes with the image base URL.
                                       final ImagesBean firstImage =mGson.fromJson(res.toString(),ImagesBean.class);
                                               // Empty strings fill the unused slots, so
                                               // saveFacebook sends only pic1.
                                               MineHttp.get(). saveFacebook(mTitle, conetext,firstImage.key,"","", new Bean01Callback<BaseBean>() {
                                                    @Override
                                                    public void onSuccess(BaseBean bean) {
                                                        showOneToast(bean.msg);
                                                        dismissWaitingDialog();
                                                        // The screen closes only after the server accepts
                                                        // the feedback.
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onFailure(String errorMsg, Throwable t) {
                                                        // On a failed submit the activity stays open with
                                                        // its text and pictures, so the user can press save
                                                        // again.
                                                        showOneToast(errorMsg);
                                                        dismissWaitingDialog();

                                                    }
                                                });

                                    }else {
                                        // A failed upload closes the dialog without a toast, and
                                        // no feedback is sent.
                                        dismissWaitingDialog();
                                        Log.i("qiniu", "Upload Fail");
                                        //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                                    }
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                }
                            }, null);
                }

                @Override
                public void onFailure(String errorMsg, Throwable t) {
                    // If the token request fails, nothing is uploaded and only the dialog closes.
                    dismissWaitingDialog();
                }
            });
        }else if (apvSelectPic.getData().size()==2){
            showWaitingDialog("",true);

            MineHttp.get().upToken(new MyStringCallback() {
                @Override
                public void onSuccess(String body) {
                    // The first picture is uploaded first; the second starts only inside its
                    // completion handler.
                    File file=new File(apvSelectPic.getData().get(0));
                    UploadManager uploadManager=new UploadManager();
                    final String token=body;
                    uploadManager.put(file, UUID.randomUUID()+".jpg", token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {

                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                    if(info.isOK()){
                                       final ImagesBean firstImage =mGson.fromJson(res.toString(),ImagesBean.class);
                                        // Nesting keeps the order strict and keeps firstImage in
                                        // scope for the final submit.
                                        File file=new File(apvSelectPic.getData().get(1));
                                        UploadManager uploadManager=new UploadManager();
                                        // Same token as the first upload, captured from the
                                        // enclosing callback.
                                        uploadManager.put(file, UUID.randomUUID()+".jpg", token, new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String secondKey, ResponseInfo secondInfo, JSONObject secondRes) {

                                                        //secondRes包含hash、key等信息，具体字段取决于上传策略的设置
                                                        if(secondInfo.isOK()){
                                                            final ImagesBean secondImage =mGson.fromJson(secondRes.toString(),ImagesBean.class);
                                                            // Both keys are known here; the third slot stays
                                                            // empty.
                                                            MineHttp.get(). saveFacebook(mTitle, conetext,firstImage.key,secondImage.key,"", new Bean01Callback<BaseBean>() {
                                                                @Override
                                                                public void onSuccess(BaseBean bean) {
                                                                    showOneToast(bean.msg);
                                                                    dismissWaitingDialog();
                                                                    finish();
                                                                }

                                                                @Override
                                                                public void onFailure(String errorMsg, Throwable t) {
                                                                    showOneToast(errorMsg);
                                                                    dismissWaitingDialog();

                                                                }
                                                            });
                                                        }else {
                                                            // If the second upload fails, the first picture is
                                                            // already stored, but no feedback is sent.
                                                            dismissWaitingDialog();
                                                            Log.i("qiniu", "Upload Fail");
                                                            //如果失败，这里可以把secondInfo信息上报自己的服务器，便于后面分析上传错误原因
                                                        }
                                                        // key, info and res here come from the outer
                                                        // callback, so this line logs the first upload.
                                                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                                    }
                                                }, null);

                                    }else {
                                        dismissWaitingDialog();
                                        Log.i("qiniu", "Upload Fail");
                                        //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                                    }
                                }
                            }, null);
                }

                @Override
                public void onFailure(String errorMsg, Throwable t) {
                    // Token failure in the two-picture path: the dialog closes and nothing is
                    // uploaded.
                    dismissWaitingDialog();
                }
            });
        }else if (apvSelectPic.getData().size()==3){
            showWaitingDialog("",true);

            MineHttp.get().upToken(new MyStringCallback() {
                @Override
                public void onSuccess(String body) {
                    // Three-picture path: the same nesting as the two-picture path, with a third
                    // upload inside the second's handler.
                    File file=new File(apvSelectPic.getData().get(0));
                    UploadManager uploadManager=new UploadManager();
                    final String token=body;
                    uploadManager.put(file, UUID.randomUUID()+".jpg", token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {

                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                    if(info.isOK()){
                                       final ImagesBean firstImage =mGson.fromJson(res.toString(),ImagesBean.class);
                                        File file=new File(apvSelectPic.getData().get(1));
                                        UploadManager uploadManager=new UploadManager();
                                        uploadManager.put(file, UUID.randomUUID()+".jpg", token, new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String secondKey, ResponseInfo secondInfo, JSONObject secondRes) {

                                                        //secondRes包含hash、key等信息，具体字段取决于上传策略的设置
                                                        if(secondInfo.isOK()){
                                                            final ImagesBean secondImage =mGson.fromJson(secondRes.toString(),ImagesBean.class);
                                                            // The third upload starts only after the second
                                                            // succeeds, again with the shared token.
                                                            File file=new File(apvSelectPic.getData().get(2));
                                                            UploadManager uploadManager=new UploadManager();
                                                            uploadManager.put(file, UUID.randomUUID()+".jpg", token, new UpCompletionHandler() {
                                                                        @Override
                                                                        public void complete(String thirdKey, ResponseInfo thirdInfo, JSONObject thirdRes) {

                                                                            //thirdRes包含hash、key等信息，具体字段取决于上传策略的设置
                                                                            if(thirdInfo.isOK()){
                                                                               final ImagesBean thirdImage =mGson.fromJson(thirdRes.toString(),ImagesBean.class);
                                                                                // All three keys are available only at this depth,
                                                                                // which is why the submit sits in the innermost
                                                                                // handler.
                                                                                MineHttp.get(). saveFacebook(mTitle, conetext,firstImage.key,secondImage.key,thirdImage.key, new Bean01Callback<BaseBean>() {
                                                                                    @Override
                                                                                    public void onSuccess(BaseBean bean) {
                                                                                        showOneToast(bean.msg);
                                                                                        dismissWaitingDialog();
                                                                                        finish();
                                                                                    }

                                                                                    @Override
                                                                                    public void onFailure(String errorMsg, Throwable t) {
                                                                                        showOneToast(errorMsg);
                                                                                        dismissWaitingDialog();

                                                                                    }
                                                                                });
                                                                            }else {
                                                                                // Any failed upload ends the chain at that step;
                                                                                // earlier uploads are not repeated on the next save.
                                                                                dismissWaitingDialog();
                                                                                Log.i("qiniu", "Upload Fail");
                                                                                //如果失败，这里可以把thirdInfo信息上报自己的服务器，便于后面分析上传错误原因
                                                                            }
                                                                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                                                        }
                                                                    }, null);
                                                        }else {
                                                            dismissWaitingDialog();
                                                            Log.i("qiniu", "Upload Fail");
                                                            //如果失败，这里可以把secondInfo信息上报自己的服务器，便于后面分析上传错误原因
                                                        }
                                                        // Logs the outer first-upload values captured from
                                                        // the enclosing callback.
                                                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                                    }
                                                }, null);

                                    }else {
                                        dismissWaitingDialog();
                                        Log.i("qiniu", "Upload Fail");
                                        //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                                    }
                                }
                            }, null);
                }

                @Override
                public void onFailure(String errorMsg, Throwable t) {
                    // Token failure in the three-picture path closes the dialog silently.
                    dismissWaitingDialog();
                }
            });
        }else{
            // Reached when no pictures are chosen, or for any count other than 1 to 3.
            showWaitingDialog("",true);
            // All picture slots are empty, so saveFacebook sends only the title and content.
            MineHttp.get().saveFacebook(mTitle, conetext,"","","", new Bean01Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    showOneToast(bean.msg);
                    dismissWaitingDialog();
                    finish();
                }

                @Override
                public void onFailure(String errorMsg, Throwable t) {

                    showOneToast(errorMsg);
                    dismissWaitingDialog();
                }
            });
        }

    }


}
