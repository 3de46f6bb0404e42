/*
 * Shows the robot list in pages, fetched through DeviceHttp.get_robot_list, with pull-to-refresh
 * and load-more on a TwinklingRefreshLayout. Every refresh resets the shared page counter to 1,
 * and getData either replaces or appends adapter rows depending on that counter. Tapping a row
 * opens OperationActivity. Deleting a row calls delete_device and then refreshes the list. Both
 * the empty view and the title bar's right button open AddDeviceActivity.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.device.DeviceHttp;
import com.dalvorio.underwaterrobot.device.adapter.NetAdapter;
import com.dalvorio.underwaterrobot.device.bean.NetBean;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;

import java.util.List;

public class NetActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.emptyView)
    MyEmptyView emptyView;

    /**
     * Holds the displayed rows; the positions passed to its callbacks are looked up with getItem
     * on this adapter.
     */
    private NetAdapter mAdapter;
    /**
     * Next page to request; set to 1 by onRefresh and advanced by getData only when a response
     * carries rows.
     */
    private int page;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_net;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initRecyclerView();

        // Lets an empty list lead straight to adding a device, the same target as the title bar's
        // right button.
        emptyView.setCallBack(new MyEmptyView.CallBack() {
            @Override
            public void callBack() {
                startActivity(AddDeviceActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, for example back from AddDeviceActivity or
        // OperationActivity, reloads from page 1 through onRefresh.
        refreshLayout.startRefresh();
    }

    private void initView() {
        titlebar.leftExit(this);
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddDeviceActivity.class);
            }
        });
    }

    private void initRecyclerView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new NetAdapter();
        recycler.setAdapter(mAdapter);
        recycler.setNestedScrollingEnabled(false);
        EmptyRecyclerView.bind(recycler, emptyView);

        // 下拉刷新，上拉加载
        initRefresh();

        mAdapter.setCallBack(new NetAdapter.CallBack() {
            @Override
            public void callBack(int posit) {
                // The tapped row's v_sn and code, plus the flag true, are what
                // OperationActivity.newIntents receives.
                NetBean.DataBean.ListBean item = mAdapter.getItem(posit);
                Log.i("lxk", "callBack: "+item.v_sn+"item.code"+item.code);
                //进入操作界面
                startActivity(OperationActivity.newIntents(NetActivity.this,item.v_sn,item.code,true));
            }

            @Override
            public void detlete(int posit) {
                NetBean.DataBean.ListBean item = mAdapter.getItem(posit);
                // The dialog stays up until delete_device reports back, and both outcomes dismiss
                // it.
                showWaitingDialog("", true);
                // The numeric id is turned into a string by concatenating it with an empty string.
                DeviceHttp.get().delete_device(item.id+"", new Bean01Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        dismissWaitingDialog();
                        showOneToast(bean.msg);
                        // Refetching from page 1 drops the deleted row from the list instead of
                        // editing the adapter in place.
                        refreshLayout.startRefresh();
                    }

                    @Override
                    public void onFailure(String clientMessage, Throwable e) {
                        dismissWaitingDialog();
                        // On failure only the message is shown, and the list keeps the row.
                        showOneToast(clientMessage);
                    }
                });
            }
        });

    }



    private void initRefresh(){
        ProgressLayout headerView = new ProgressLayout(getActivity());
        headerView.setColorSchemeResources(R.color.color_0C85FF);
        refreshLayout.setHeaderView(headerView);

        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always restarts paging, so the first response takes the replace
                // branch in getData.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is left unchanged here, so load-more asks for the page after the last
                // non-empty one.
                getData();
            }
        });
    }

    private void getData() {
        DeviceHttp.get().get_robot_list(page, new Bean01Callback<NetBean>() {
            @Override
            public void onSuccess(NetBean bean) {
                // Both indicators are stopped: a load-more that finds page still at 1 takes the
                // first-page branch below.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                // The list may be null or empty, and both branches below check for that before
                // advancing page.
                List<NetBean.DataBean.ListBean> data = bean.data.list;

                // Example: a refresh sets page to 1, 10 rows arrive, they replace the adapter and
                // page becomes 2. If the first page is empty, page stays at 1.
                if (page == 1) {
                    mAdapter.setNewData(data);

                    if (data != null && data.size() != 0) {
                        page++;
                    }
                } else {
                    // Continuing the example: a load-more of page 2 returns 5 rows, which are
                    // appended, and page becomes 3. An empty page 3 shows the no-more-data toast,
                    // and page stays at 3, so the next load-more asks for page 3 again.
                    if (data != null && data.size() != 0) {
                        mAdapter.appendData(data);
                        page++;
                    } else {
                        showOneToast(getResources().getString(R.string.meiyougengduoshuju));
                    }
                }
            }

            @Override
            public void onFailure(String clientMessage, Throwable e) {
                // Only the indicators are stopped; page and the adapter keep their values, so a
                // retry requests the same page.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }
}
