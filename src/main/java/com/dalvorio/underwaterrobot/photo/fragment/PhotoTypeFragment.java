/*
 * Shows the photos or videos saved in the app's external files folder as a four-column grid,
 * choosing between them by the "type" argument set in newInstance (0 for jpg images, 1 for
 * videos). Each refresh rescans the folder through getFiles, which rebuilds the two shared lists,
 * links videos to png thumbnails with the same name, and hands one list to the adapter. A refresh
 * runs on every resume, on a tap of the empty view and after a delete. An EventbusBean posted on
 * the main thread switches edit mode, which shows the bottom bar whose delete button removes the
 * selected files from disk.
 */
package com.dalvorio.underwaterrobot.photo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;
import com.dalvorio.underwaterrobot.device.utils.ToolKits;
import com.dalvorio.underwaterrobot.mine.activity.PlusImageActivity;
import com.dalvorio.underwaterrobot.mine.view.BaseMyDialog;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;
import com.dalvorio.underwaterrobot.mine.view.loader.AddImageGlideImageLoader;
import com.dalvorio.underwaterrobot.photo.activity.VideoViewbendiActivity;
import com.dalvorio.underwaterrobot.photo.adapter.PhotoTypeAdapter;
import com.dalvorio.underwaterrobot.photo.bean.EventbusBean;
import com.dalvorio.underwaterrobot.photo.bean.PhotoTypeBean;
import com.dalvorio.underwaterrobot.photo.bean.PhotopBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoTypeFragment extends BaseFragment {
    /**
     * Refilled by getFiles on every refresh and then passed to the adapter, so the adapter shows
     * whatever these two lists held after the last scan.
     */
    ArrayList<PhotopBean> imagPathList =new ArrayList<>();
    ArrayList<PhotopBean> mp4PathList =new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.bt_ll)
    LinearLayout btLl;
    @BindView(R.id.emptyView)
    MyEmptyView emptyView;

    private PhotoTypeAdapter mAdapter;
    private ArrayList<PhotoTypeBean> mList;
    private int page;
    private int mType;

    /**
     * initRecyclerView must run before the EventBus registration, because onMessageEvent uses
     * mAdapter as soon as an event arrives.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        EventBus.getDefault().register(this);
        // Tapping the empty placeholder starts a refresh, which rescans the folder.
        emptyView.setCallBack(new MyEmptyView.CallBack() {
            @Override
            public void callBack() {
                refreshLayout.startRefresh();
            }
        });
    }

    /**
     * 头部点击管理，尾部按钮显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusBean event) {
        // The flag drives two things together: the bottom bar with the delete button, and the
        // adapter's selection mode.
        if (event.isEt) {
            btLl.setVisibility(View.VISIBLE);
        } else {
            btLl.setVisibility(View.GONE);
        }
        mAdapter.setVisibility(event.isEt);
    }
    //获取指定目录下的所有文件名
    private ArrayList<String> getFiles() {
        // Both lists are cleared before the scan, so a file deleted since the last scan drops out
        // of the grid.
        imagPathList.clear();
        mp4PathList.clear();
        String path = getActivity().getExternalFilesDir(null).getAbsolutePath() + "/";
        File file = new File(path);
        File[] tempList = file.listFiles();
        ArrayList<String> stringList = new ArrayList<>();
        ArrayList<String> picList = new ArrayList<>();

        // Only the top level of the folder is read. Folders inside it are skipped, and a null
        // listing leaves both lists empty.
        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                ToolKits.writeLog(tempList[i].getAbsoluteFile().getAbsolutePath());
                if (tempList[i].isDirectory()) {
                } else {
                    String filename = tempList[i].getName();
                    stringList.add(tempList[i].getName());

                    // The suffix is everything after the first dot, so "clip.dav" gives "dav", but
                    // "clip.v2.mp4" gives "v2.mp4" and matches no branch.
                    String suffix = filename.substring(filename.indexOf(".") + 1, filename.length());
                    if (suffix.equals("dav") || suffix.equals("mp4") || suffix.equals("mpeg4")) {
                        mp4PathList.add(new PhotopBean(tempList[i].getAbsoluteFile().getAbsolutePath()));
                    } else if (suffix.equals("jpg")) {
                        imagPathList.add(new PhotopBean(tempList[i].getAbsoluteFile().getAbsolutePath()));
                    } else if (suffix.equals("png")) {
                        // A png is not shown in the grid. It is only collected as a possible video
                        // thumbnail.
                        picList.add(tempList[i].getAbsoluteFile().getAbsolutePath());
                    }

                }
            }
        }
        // 为视频匹配同名的png缩略图
        for (int a = 0; a < picList.size(); a++) {
            String picName = picList.get(a);
            String picPrefix = picName.substring(0, picName.indexOf("png"));
            for (int b = 0; b < mp4PathList.size(); b++) {
                PhotopBean video = mp4PathList.get(b);
                int davIndex = video.path.indexOf("dav");
                // Videos whose path does not contain "dav" anywhere can never get a thumbnail.
                if (davIndex < 0) {
                    continue;
                }
                String videoPrefix = video.path.substring(0, davIndex);

                if (picPrefix.equals(videoPrefix)) {
                    video.viodeImg=picName;

                }

            }

        }

        return stringList;
    }
    /**
     * Put the type in the fragment's arguments because initRecyclerView reads it from there. A
     * fragment built without this method has no arguments.
     */
    public static PhotoTypeFragment newInstance(int type) {
        Bundle args = new Bundle();
        PhotoTypeFragment fragment = new PhotoTypeFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on every resume picks up files that were added or removed while the fragment
        // was hidden.
        refreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        mType = getArguments().getInt("type");
        Log.i("lxk","initRecyclerView: " +mType );
        Log.i("lxk","mp4PathList: " +mp4PathList.toString() );

        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new PhotoTypeAdapter(getActivity());
        recycler.setAdapter(mAdapter);
        recycler.setNestedScrollingEnabled(false);
        // The empty view takes the grid's place whenever the adapter has no items.
        EmptyRecyclerView.bind(recycler, emptyView);

        initRefresh();
        mAdapter.setCallBack(new PhotoTypeAdapter.CallBack() {
            @Override
            public void callBack(int position) {
                // A video tap opens the player for that one file. An image tap passes every shown
                // path plus the tapped index to the image viewer, so the viewer can page through
                // all of them.
                if (mType == 1) {
                    startActivity(VideoViewbendiActivity.newIntent(getActivity(),mAdapter.getItem(position).path));
                } else {
                    ArrayList<String> images = new ArrayList<>();
                    List<PhotopBean> data = mAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        images.add(data.get(i).path);
                    }
                    Intent intent = PlusImageActivity.getNewIntent(images, position, false, new AddImageGlideImageLoader());
                    startActivityForResult(intent, 10);
                }
            }
        });
    }
    /**
     * 初始化刷新与加载控件
     */
    private void initRefresh () {
        ProgressLayout headerView = new ProgressLayout(getActivity());
        headerView.setColorSchemeResources(R.color.color_0C85FF);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The scan runs on the main thread inside this callback, and finishRefreshing ends
                // the header animation when it is done. Any type other than 0 or 1 leaves the
                // adapter's data unchanged.
                page = 1;
                getFiles();
                getData();
                if (mType == 0) {
                    mAdapter.setType(mType);
                    mAdapter.setNewData(imagPathList);
                } else if (mType== 1) {
                    mAdapter.setType(mType);
                    mAdapter.setNewData(mp4PathList);
                }

                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {


        ArrayList<PhotoTypeBean> datas = new ArrayList<>();
        for (int i = 0; i < imagPathList.size(); i++) {
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_type_2;
    }


    @OnClick(R.id.delete_tv)
    public void onViewClicked() {
        // After the user confirms, every item marked isSelect is deleted from disk. For videos,
        // its linked png thumbnail is deleted too, so no orphan png is left behind. The refresh at
        // the end rescans the folder, so the grid shows what is really on disk; a file that failed
        // to delete shows up again.
        final BaseMyDialog dialog=new BaseMyDialog(getActivity());
        dialog.setTitleAndContent("删除","是否确认删除?");
        dialog.show();
        dialog.setCallBack(new BaseMyDialog.CallBack() {
            @Override
            public void save() {
                List<PhotopBean> data = mAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    PhotopBean item = data.get(i);
                    if (item.isSelect) {
                        File itemFile = new File(item.path);
                        // The isFile check skips a path that no longer exists or that points to a
                        // folder.
                        if (itemFile.isFile()) {
                            itemFile.delete();
                        }
                        if (mType == 1 && !TextUtils.isEmpty(item.viodeImg)){
                            File thumbFile = new File(item.viodeImg);
                            if (thumbFile.isFile()) {
                                thumbFile.delete();
                            }
                        }
                    }
                }
                refreshLayout.startRefresh();
            }
        });
    }
}
