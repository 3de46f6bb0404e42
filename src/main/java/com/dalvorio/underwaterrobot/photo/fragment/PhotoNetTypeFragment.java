/*
 * Shows one category of uploaded media from the server in a four-column grid, paged by
 * pull-to-refresh and load-more, and lets the user save or delete the selected items. Each refresh
 * resets page to 1, and getData fetches that page for mType; a non-empty result moves page on, so
 * load-more asks for the next page. An EventBus message switches selection mode by showing the
 * bottom save/delete bar and passing the flag to the adapter. Saving reads the selected URLs from
 * the adapter. Pictures are fetched through Glide and counted down through mImgLeft, while videos
 * are downloaded one by one on a background thread. Deleting joins the selected ids, calls the
 * server and then refreshes the list.
 */
package com.dalvorio.underwaterrobot.photo.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.base.BaseCommonActivity;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.mine.activity.PlusImageActivity;
import com.dalvorio.underwaterrobot.mine.view.BaseMyDialog;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;
import com.dalvorio.underwaterrobot.mine.view.loader.AddImageGlideImageLoader;
import com.dalvorio.underwaterrobot.photo.PhotoHttp;
import com.dalvorio.underwaterrobot.photo.activity.VideoViewActivity;
import com.dalvorio.underwaterrobot.photo.adapter.PhotoNetTypeAdapter;
import com.dalvorio.underwaterrobot.photo.bean.EventbusBean;
import com.dalvorio.underwaterrobot.photo.bean.PhotoNetBean;
import com.dalvorio.underwaterrobot.photo.bean.PhotoTypeBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoNetTypeFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.bt_ll)
    LinearLayout btLl;
    /**
     * Category sent with each page request; it also picks between the video player (1) and the
     * image viewer on a tap, and between picture saving (0) and video saving; it is read from the
     * arguments that newInstance fills.
     */
    private int mType;

    private ArrayList<PhotoTypeBean> mList;
    private PhotoNetTypeAdapter mAdapter;
    @BindView(R.id.emptyView)
    MyEmptyView emptyView;
    /**
     * Next page to request; it is set to 1 on refresh, and getData moves it on only when a page
     * brings items.
     */
    private int page;
    // Pictures of the running save still to be written, and whether one of them failed.
    private int mImgLeft;
    private boolean mImgFailed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_type;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // Read after the grid is built, which works because no request is made until a refresh
        // starts.
        mType = getArguments().getInt("type");
        // Registers for the selection-mode events that onMessageEvent handles; that handler uses
        // mAdapter, which initRecyclerView has already created.
        EventBus.getDefault().register(this);
        // Tapping the empty view starts a new refresh, which loads page 1 again.
        emptyView.setCallBack(new MyEmptyView.CallBack() {
            @Override
            public void callBack() {
                refreshLayout.startRefresh();
            }
        });
    }

    /**
     * Runs on the main thread because it changes views; isEt true shows the save/delete bar and
     * false hides it, and the same flag goes to the adapter's setVisibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusBean event) {
        if (event.isEt) {
            btLl.setVisibility(View.VISIBLE);
        } else {
            btLl.setVisibility(View.GONE);
        }
        mAdapter.setVisibility(event.isEt);
    }

    /**
     * Stores the type in the arguments Bundle, where onViewCreated reads it back.
     */
    public static PhotoNetTypeFragment newInstance(int type) {
        Bundle args = new Bundle();
        PhotoNetTypeFragment fragment = new PhotoNetTypeFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, for example on return from the player or the
        // image viewer; startRefresh runs the onRefresh listener set in initRefresh, which resets
        // page to 1.
        refreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new PhotoNetTypeAdapter(getActivity());
        recycler.setAdapter(mAdapter);
        recycler.setNestedScrollingEnabled(false);
        EmptyRecyclerView.bind(recycler, emptyView);
        initRefresh();
        mAdapter.setCallBack(new PhotoNetTypeAdapter.CallBack() {
            @Override
            public void callBack(int position) {
                // Type 1 plays the tapped item's URL. Every other type opens the image viewer over
                // all loaded URLs at the tapped position, which works because the images list
                // keeps the adapter's order.
                if (mType == 1) {
                    startActivity(VideoViewActivity.newIntent(getActivity(), mAdapter.getItem(position).url
                    ));
                } else {
                    ArrayList<String> images = new ArrayList<>();
                    List<PhotoNetBean.DataBean.ListBean> data = mAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        images.add(data.get(i).url);
                    }
                    Intent intent = PlusImageActivity.getNewIntent(images, position, false, new AddImageGlideImageLoader());
                    startActivityForResult(intent, 10);
                }
            }
        });
    }

    private void initRefresh() {
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.color_0C85FF);
        refreshLayout.setHeaderView(header);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down starts over from the first page; load-more keeps the current page,
                // which getData moved on after the last non-empty result.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        PhotoHttp.get().getUpload_file(page, mType, new Bean01Callback<PhotoNetBean>() {
            @Override
            public void onSuccess(PhotoNetBean data) {
                List<PhotoNetBean.DataBean.ListBean> dataList = data.data.list;
                // Example: a non-empty first page sets page to 2, load-more requests 2 and then
                // moves to 3. An empty first page leaves page at 1, so load-more asks for page 1
                // again and replaces the list, so both indicators are stopped here.
                if (page == 1) {
                    mAdapter.setNewData(dataList);
                    if (dataList != null && dataList.size() != 0) {
                        page++;
                    }
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                } else {
                    // Past page 1, an empty page leaves page unchanged and shows the
                    // meiyougengduoshuju string as a toast, so another load-more asks for the same
                    // page again.
                    if (dataList == null || dataList.size() == 0) {
                        showOneToast(getResources().getString(R.string.meiyougengduoshuju));
                    } else {
                        mAdapter.appendData(dataList);
                        page++;
                    }
                    refreshLayout.finishLoadmore();
                }
            }

            // On failure page is left as it is and both indicators stop, so a later load-more
            // retries the same page.
            @Override
            public void onFailure(String error, Throwable throwable) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * Both bottom-bar buttons arrive here; delete runs only from the dialog's confirm callback,
     * while save starts at once.
     */
    @OnClick({R.id.delete_tv, R.id.save_tv})
    public void onViewClicked(View  v) {
        switch (v.getId()) {
            case R.id.delete_tv:
                BaseMyDialog dialog = new BaseMyDialog(getActivity());
                dialog.setTitleAndContent("删除","是否确认删除?");
                dialog.show();
                dialog.setCallBack(new BaseMyDialog.CallBack() {
                    @Override
                    public void save() {
                        delet();
                    }
                });
                break;
            case R.id.save_tv:
                save();
                break;
        }
    }

    private void save() {
        // Collects the URLs of the selected items in adapter order; if nothing is selected, the
        // list stays empty.
        List<PhotoNetBean.DataBean.ListBean> data = mAdapter.getData();
        List<String> save = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            PhotoNetBean.DataBean.ListBean listBean = data.get(i);
            if (listBean.isSelect) {
                save.add(listBean.url);
            }
        }
        // Type 0 saves pictures and every other type saves videos; in both cases the waiting
        // dialog is closed by the completion code.
        if (mType == 0) {
            showWaitingDialog("正在下载中...",true);
            // One more than the pictures, taken off below, so an empty choice finishes at once.
            mImgLeft = save.size() + 1;
            mImgFailed = false;
            for (int i = 0; i < save.size(); i++) {
                saveNetImgs(save.get(i));
            }
            imgDone(true);
        } else {
            showWaitingDialog("正在下载中...",true);
            saveVideo(save);
        }
    }

    /**
     * Counts one picture of the running save as written or failed; after the last one the result
     * is shown and the waiting dialog closed.
     */
    private void imgDone(boolean saved) {
        // Once any picture fails, mImgFailed stays true for the rest of this save, so the toast
        // reports failure even if only one picture failed.
        mImgFailed |= !saved;
        if (--mImgLeft == 0) {
            showOneToast(mImgFailed ? "下载图片失败" : "下载图片完毕");
            dismissWaitingDialog();
        }
    }

    /**
     * Downloads run one after another on a single plain thread; an item that throws is skipped and
     * the loop moves on to the next URL. When all have run, the activity that started them shows
     * whether every video was saved and closes the waiting dialog.
     */
    private void saveVideo(List<String> save) {
        // The activity is read once on the UI thread; the worker thread and the result runnable
        // use this reference rather than calling getActivity from the background.
        final BaseCommonActivity activity = (BaseCommonActivity) getActivity();
        new Thread() {
            @Override
            public void run() {
                boolean failed = false;
                for (int i = 0; i < save.size(); i++) {
                    File downFile = null;
                    try {
                        // A null file means storage is not mounted; it is turned into an exception
                        // so it counts as a failure, the same as a download error.
                        downFile = getFileFromServer(save.get(i));
                        if (downFile == null) {
                            throw new IOException("external storage unavailable");
                        }
                        Uri uri = Uri.parse("file://" + downFile);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (Exception e) {
                        failed = true;
                    }
                    if (i == save.size()-1){
                    }
                }
                // Once any item has thrown, failed stays true, so a single bad URL makes the whole
                // result read as failed.
                final String result = failed ? "下载视频失败" : "下载视频完毕";
                // The toast and the dialog are view work, so they are posted back to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showOneToast(result);
                        activity.dismissWaitingDialog();
                    }
                });
            }
        }.start();
    }

    /**
     * 从服务器下载视频文件并保存到外部存储
     *
     * @param path 视频地址
     * @return 保存的文件, 外部存储不可用时为 null
     * @throws Exception 下载或写入失败时
     */
    public static File getFileFromServer(String path) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // getInputStream sends the request; a network error or an error status throws here,
            // before any file is created.
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            InputStream is = conn.getInputStream();
            // Videos go to an lfmf folder at the storage root; mkdir creates only that last level
            // because its parent is the storage directory itself.
            String StrPath = Environment.getExternalStorageDirectory().getPath() + "/lfmf";
            File downloadDir = new File(StrPath);
            if(!downloadDir.exists()){//判断文件目录是否存在
                downloadDir.mkdir();
            }
            // Named by the current time in milliseconds with an .mp4 extension.
            File file = new File(downloadDir, System.currentTimeMillis() + ".mp4");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream; the
                // finally block closes both streams and disconnects even when a read or write
                // throws.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Glide loads asynchronously, so saveImage runs later in the callback, not before this method
     * returns; either callback counts the picture with imgDone.
     */
    private void saveNetImgs(String pic) {
        Glide.with(getActivity()).asBitmap().load(pic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imgDone(saveImage(resource));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imgDone(false);
            }
        });
    }

    /**
     * Returns whether the picture was written and handed to the media scanner.
     */
    private boolean saveImage(Bitmap bitmap) {
        // The name is JPEG_down plus the current time in milliseconds, e.g.
        // JPEG_down1767225600000.jpg; a time already taken moves on by one, so no saved picture is
        // replaced.
        long time = System.currentTimeMillis();

        // The underwaterrobot folder sits under the shared Pictures directory; mkdirs also creates
        // missing parents, and if it fails nothing is written and false is returned.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "underwaterrobot");
        boolean success = true;
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, "JPEG_down" + time + ".jpg");
            while (imageFile.exists()) {
                imageFile = new File(storageDir, "JPEG_down" + ++time + ".jpg");
            }
            String mCurrentPhotoPath = imageFile.getAbsolutePath();
            // try-with-resources closes the stream; compress at JPEG quality 100 returns false
            // when it cannot write, and that counts as a failure just like a thrown exception.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            // Registers a written picture with the media scanner so it appears in the gallery.
            if (success) {
                galleryAddPic(mCurrentPhotoPath);
            }
        }
        return success;
    }

    /**
     * Asks the media scanner to index the file through its file Uri so it appears in the gallery.
     */
    private void galleryAddPic(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Joins the ids of the selected items with commas, e.g. selected ids 7 and 9 give "7,9", and
     * sends them in one Delete request.
     */
    private void delet() {
        String ids = "";
        List<PhotoNetBean.DataBean.ListBean> data = mAdapter.getData();
        List<String> delet = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            PhotoNetBean.DataBean.ListBean listBean = data.get(i);
            if (listBean.isSelect) {
                delet.add(listBean.id);
            }
        }
        for (int i = 0; i < delet.size(); i++) {
            ids += delet.get(i);
            if (i != delet.size() - 1) {
                ids += ",";
            }
        }
        showWaitingDialog("",true);
        PhotoHttp.get().Delete(ids, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissWaitingDialog();
                // On success the list reloads from page 1, so the removed items drop out of the
                // grid.
                refreshLayout.startRefresh();
            }

            @Override
            public void onFailure(String error, Throwable throwable) {
                dismissWaitingDialog();
                // On failure the server's error text is shown and the list is left as it was.
                showOneToast(error);
            }
        });
    }

}
