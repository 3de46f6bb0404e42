/*
 * Screen that lists picture groups in a pull-to-refresh RecyclerView. The groups are built locally
 * in initData as six date labels, each with six copies of one image URL. getData hands that same
 * list to PhotoAdapter, replacing the data on refresh and appending it again on each load-more.
 * The refresh layout starts a refresh as soon as setup ends, which sets page to 1 and fills the
 * list; page then counts up and decides between replace and append.
 */
package com.dalvorio.underwaterrobot.photo.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.EmptyView;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.photo.adapter.PhotoAdapter;
import com.dalvorio.underwaterrobot.photo.bean.PhotoTypeBean;

import java.util.ArrayList;

/**
 * 图片界面
 */
public class PhotoActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Starts at 0; onRefresh resets it to 1 and getData raises it after each non-empty load, so
     * any value other than 1 means append.
     */
    private int page;
    private PhotoAdapter mAdapter;
    private ArrayList<PhotoTypeBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initRecyclerView();
    }

    private void initData() {
        mList = new ArrayList<>();
        ArrayList<String> data;
        for (int i = 0; i < 6; i++) {
            PhotoTypeBean photoTypeBean = new PhotoTypeBean();
            // Label is built from the fixed month 11 and the loop index, so i = 0 gives "11月0日"
            // and i = 5 gives "11月5日".
            photoTypeBean.time = 11 + "月" + i + "日";
            data = new ArrayList<>();
            for (int j = 0; j < 6; j++) {
                data.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1574231175029&di=c677d85880d6fca897d9b3168b38e150&imgtype=0&src=http%3A%2F%2Fi1.sinaimg.cn%2Fent%2Fd%2F2008-06-04%2FU105P28T3D2048907F326DT20080604225106.jpg");

            }
            photoTypeBean.imgs = data;
            mList.add(photoTypeBean);
        }

    }

    private void initRecyclerView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new PhotoAdapter(this);
        recycler.setAdapter(mAdapter);
        recycler.setNestedScrollingEnabled(false);
        EmptyRecyclerView.bind(recycler, emptyView);
        // initRefresh must run after the adapter is set, because the refresh it starts reaches
        // getData, which uses mAdapter.
        initRefresh();
    }

    private void initRefresh() {
        ProgressLayout progressLayout = new ProgressLayout(getActivity());
        progressLayout.setColorSchemeResources(R.color.color_0C85FF);

        refreshLayout.setHeaderView(progressLayout);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
        // Triggers the first onRefresh, so the list is filled without the user pulling.
        refreshLayout.startRefresh();
    }

    private void getData() {
        // Refresh path: replace the adapter's data, then move page to 2 when the list is non-empty
        // so the next load-more appends; an empty list leaves page at 1.
        if (page == 1) {//刷新
            mAdapter.setNewData(mList);
            if (mList != null && mList.size() != 0) {
                page++;
            }
            refreshLayout.finishRefreshing();
        } else {//加载更多
            // Load-more path: a non-empty list is appended again and page grows by one; otherwise
            // the meiyougengduoshuju string is shown as a toast. Either way finishLoadmore ends
            // the footer animation.
            if (mList != null && mList.size() != 0) {
                mAdapter.appendData(mList);
                page++;
            } else {
                showOneToast(getResources().getString(R.string.meiyougengduoshuju));
            }
            refreshLayout.finishLoadmore();

        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_photo;
    }
}
