/*
 * Shows a paged list of lease items filtered by province. Pull-to-refresh and load-more both go
 * through getData, which calls DeviceHttp.selectByCid with mProvinceId and page. Row callbacks let
 * the user join a queue (addlineup), cancel it (cancellineup) or open OrderActivity. Meanwhile a
 * Handler polls findlineupstate once a second from onCreate until onDestroy. When the server
 * reports a created queue entry with a rent record, a QueueUpDialog appears whose confirm opens
 * LeaseDeviceActivity and whose cancel calls cancellineup. The address bar loads a region tree;
 * choosing a province, or resetting to all, restarts the refresh from page one.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.callback.MyStringCallback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.device.DeviceHttp;
import com.dalvorio.underwaterrobot.device.adapter.LeaseAdapter;
import com.dalvorio.underwaterrobot.device.bean.AddressBean;
import com.dalvorio.underwaterrobot.device.bean.FindLineBean;
import com.dalvorio.underwaterrobot.device.bean.LeaseBean;
import com.dalvorio.underwaterrobot.device.view.AddressDialog;
import com.dalvorio.underwaterrobot.device.view.QueueUpDialog;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.mine.activity.OrderActivity;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;

import java.util.List;

public class LeaseActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.address_tv)
    TextView addressTv;
    // 当前页数
    private int page;
    @BindView(R.id.recycler)

    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    MyEmptyView emptyView;
    private LeaseAdapter mAdapter;
    // 省份ID
    private String mProvinceId = "0";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lease;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);
        initRecyclerView();
        // Retrying from the empty view goes through startRefresh, so it resets page to 1 like a
        // pull.
        emptyView.setCallBack(new MyEmptyView.CallBack() {
            @Override
            public void callBack() {
                refreshLayout.startRefresh();
            }
        });
        //开启循环定时器
        mHandler.postDelayed(queueRunnable, 1000);
        // The first tick is posted to this same main-thread handler and cannot run until onCreate
        // returns, so mDialog already exists when the poll first uses it.
        mDialog = new QueueUpDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queueRunnable stops the self-rescheduling loop. Dismissing the dialog keeps it
        // from outliving the window.
        if (mHandler != null) {
            mHandler.removeCallbacks(queueRunnable);
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    //显示dialog

    /**
     *
     * @param date 日期
     */
    private void showQueueUpDialog(LeaseBean.DataBean.ListBean item,String date) {
        // This is called on every poll tick while a queue entry exists. The isShowing guard sets
        // the date text and shows the dialog only once, but the callback is replaced on every call
        // and so always captures the latest item.
        if (!mDialog.isShowing()) {
            mDialog.setContentTv(date);
            mDialog.show();
        }
        this.mDialog.setCallBack(new QueueUpDialog.CallBack() {
            @Override
            public void quxiao() {
                showWaitingDialog("", true);
                // Cancelling from the dialog sends the same request as a row's cancel and reloads
                // the list from page one on success.
                DeviceHttp.get().cancellineup(item.id, new Bean01Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissWaitingDialog();
                        showOneToast(baseBean.msg);
                        refreshLayout.startRefresh();
                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                        dismissWaitingDialog();
                        showOneToast(s);
                    }
                });
            }

            @Override
            public void save() {
                // isId true sends the user straight to LeaseDeviceActivity with the item built
                // from the poll's rent record, with no queue request.
                saveActivity(item,true);
            }
        });
    }

    /**
     * Created in onCreate and shared by the poll, onResume and onDestroy; only one queue dialog
     * exists per activity.
     */
    private QueueUpDialog mDialog;
    /**
     * Created during field initialisation on the main thread, so the poll's ticks run on the UI
     * thread.
     */
    Handler mHandler = new Handler();

    Runnable queueRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling happens before the request, so polling continues every second whether
            // the call succeeds, fails or is still pending; a reply slower than a second overlaps
            // the next request.
            mHandler.postDelayed(this, 1000);//再次执行
            DeviceHttp.get().findlineupstate(new Bean01Callback<FindLineBean>() {
                @Override
                public void onSuccess(FindLineBean findLineBean) {
                    // The dialog appears only when iscreate is true and rent is non-null. The rent
                    // fields are copied into a ListBean so the dialog and saveActivity handle the
                    // same type as list rows.
                    if (findLineBean.data.iscreate) {
                        //有排队
                        if (findLineBean.data.rent!=null){
                            LeaseBean.DataBean.ListBean item = new LeaseBean.DataBean.ListBean();
                            item.id = findLineBean.data.rent.id;
                            item.device_name = findLineBean.data.rent.device_name;
                            item.v_sn = findLineBean.data.rent.v_sn;
                            item.machine_code = findLineBean.data.rent.machine_code;
                            item.fanhang = findLineBean.data.rent.fanhang;
                            showQueueUpDialog(item,findLineBean.data.data.update_date);
                        }

                    }
                }

                // Failures are ignored; the next tick a second later simply asks again.
                @Override
                public void onFailure(String s, Throwable throwable) {

                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well. A dismissed
        // queue dialog returns on the next tick if the server still reports the entry.
        refreshLayout.startRefresh();
        if (mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    private void initRecyclerView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new LeaseAdapter(this);
        recycler.setAdapter(mAdapter);
        recycler.setNestedScrollingEnabled(false);
        EmptyRecyclerView.bind(recycler, emptyView);
        // 初始化刷新器
        initRefresh();
        mAdapter.setCallBack(new LeaseAdapter.CallBack() {
            @Override
            public void lineUp(int position) {
                // The row callbacks receive only a position and read the item back from the
                // adapter.
                LeaseBean.DataBean.ListBean item = mAdapter.getItem(position);
                saveActivity(item,false);
            }

            @Override
            public void pay(int position) {
                startActivity(OrderActivity.newInten(LeaseActivity.this,1));
            }

            @Override
            public void quxiao(int position) {
                LeaseBean.DataBean.ListBean item = mAdapter.getItem(position);
                showWaitingDialog("", true);
                DeviceHttp.get().cancellineup(item.id, new Bean01Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissWaitingDialog();
                        showOneToast(baseBean.msg);
                        refreshLayout.startRefresh();
                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                        dismissWaitingDialog();
                        showOneToast(s);
                    }
                });
            }

            @Override
            public void hangxing(int position) {
                startActivity(OrderActivity.newInten(LeaseActivity.this,3));
            }
        });
    }
    /**
     * isId separates the two callers. The queue dialog passes true to open LeaseDeviceActivity. A
     * list row passes false to request addlineup, which reloads the list on success and shows no
     * toast.
     */
    private void saveActivity(LeaseBean.DataBean.ListBean item,boolean isId){
        if (isId){
            startActivity(LeaseDeviceActivity.newInten(this, item,true));
        }else {
            showWaitingDialog("", true);
            DeviceHttp.get().addlineup(item.id, new Bean01Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    dismissWaitingDialog();
                    refreshLayout.startRefresh();
                }

                @Override
                public void onFailure(String s, Throwable throwable) {
                    dismissWaitingDialog();
                    showOneToast(s);
                }
            });
        }
    }
    private void initRefresh() {
        ProgressLayout headerView = new ProgressLayout(getActivity());
        headerView.setColorSchemeResources(R.color.color_0C85FF);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh resets page to 1; load-more reuses the current page, which getData moved
                // forward after the last non-empty page.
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
        DeviceHttp.get().selectByCid(mProvinceId, page, new Bean01Callback<LeaseBean>() {
            @Override
            public void onSuccess(LeaseBean deviceBean) {
                List<LeaseBean.DataBean.ListBean> list = deviceBean.data.list;
                // Worked trace: a refresh requests page 1; 10 rows replace the list and page
                // becomes 2. Load-more asks for 2; 5 rows are appended and page becomes 3. An
                // empty page 3 shows the no-more toast and leaves page at 3, so the next load-more
                // asks for 3 again. If page 1 itself is empty, page stays 1 and a load-more goes
                // back through this replace branch.
                if (page == 1) {
                    mAdapter.setNewData(list);
                    if (list != null && list.size() != 0) {
                        page++;
                    }
                    // Both indicators are stopped because a page-1 response can answer either a
                    // refresh or a load-more made while page was still 1.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                } else {
                    if (list != null && list.size() != 0) {
                        mAdapter.appendData(list);
                        page++;
                    } else {
                        showOneToast(getResources().getString(R.string.meiyougengduoshuju));
                    }
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                // Failure stops both indicators and leaves page unchanged, so the next attempt
                // asks for the same page.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * The region tree arrives as a raw string and is parsed here with Gson into AddressBean before
     * the picker opens.
     */
    @OnClick(R.id.address_tv)
    public void onViewClicked() {
        showWaitingDialog("", true);
        DeviceHttp.get().adress(new MyStringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissWaitingDialog();
                AddressBean bean = new Gson().fromJson(s, AddressBean.class);
                List<AddressBean.NodesBeanXX> nodes = bean.nodes;
                Log.i("lxk", "onSuccess: " + nodes.toString());
                showSlectorDialog(nodes);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                showOneToast(s);
                dismissWaitingDialog();
            }
        });
    }

    private void showSlectorDialog(List<AddressBean.NodesBeanXX> nodes) {
        // A new picker is built on each tap, shown, then filled with the fetched nodes.
        AddressDialog mAddressDialog = new AddressDialog(this);
        mAddressDialog.show();
        mAddressDialog.updateView(nodes);
        mAddressDialog.setSelectAddressListener(new AddressDialog.SelectAddressListener() {
            @Override
            public void selectAddress(String province, String city, String district, String province_cid, String city_cid, String district_cid) {
                Log.i("lxk", "selectAddress: " + province + city + district);
                addressTv.setText(province + city + district);
                // Only the province id feeds the list query; city and district appear only in the
                // label.
                mProvinceId = province_cid;
                refreshLayout.startRefresh();
            }

            @Override
            public void callBack() {
                addressTv.setText("全部");
                // Resetting restores the same "0" that mProvinceId starts with, paired with the 全部
                // label, then reloads from page one.
                mProvinceId = "0";
                refreshLayout.startRefresh();
            }
        });
    }
}
