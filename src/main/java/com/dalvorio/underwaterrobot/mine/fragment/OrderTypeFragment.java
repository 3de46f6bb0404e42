/*
 * Shows one category of the user's orders as a paged pull-to-refresh list, loading each page from
 * MineHttp.getMyorder with the type given to newInstance. The same type picks the prompt shown
 * before a delete or cancel, and what the pay action does: type 1 opens LeaseDeviceActivity, and
 * type 3 saves a countdown end time and opens OperationActivity. A refresh runs on resume, from
 * the empty view and after a successful delete, and each refresh resets paging to page 1.
 * EventbusBean posts pass their isOrderEt flag to the adapter.
 */
package com.dalvorio.underwaterrobot.mine.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.utils.PrefUtil;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;
import com.dalvorio.underwaterrobot.device.activity.LeaseDeviceActivity;
import com.dalvorio.underwaterrobot.device.activity.OperationActivity;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.mine.MineHttp;
import com.dalvorio.underwaterrobot.mine.adapter.OrderTypeAdapter;
import com.dalvorio.underwaterrobot.mine.bean.OrderTypeBean;
import com.dalvorio.underwaterrobot.mine.view.BaseMyDialog;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;
import com.dalvorio.underwaterrobot.photo.bean.EventbusBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTypeFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    MyEmptyView emptyView;

    private ArrayList<OrderTypeBean> mList;
    private OrderTypeAdapter mAdapter;
    /**
     * Order category sent with every list and delete request; an argument of 0 is stored as -1,
     * and other values are kept as given.
     */
    private int mType;
    /**
     * Next page to request, counted from 1; onRefresh resets it, and it only advances after a
     * response with at least one record.
     */
    private int page=1;
    /**
     * initView reads the "type" argument without a null check, so the fragment must be created
     * through this factory.
     */
    public static OrderTypeFragment newInstance(int type){
        Bundle bundle = new Bundle();
        OrderTypeFragment fragment = new OrderTypeFragment();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both setup steps run before onResume, so the refresh started there already has mType,
        // the adapter and the refresh listener in place.
        initView();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list from page 1 each time the fragment resumes, for example on return from
        // LeaseDeviceActivity or OperationActivity.
        refreshLayout.startRefresh();
    }

    private void initView(){
        mType = getArguments().getInt("type");

        // The -1 takes the place of 0 before any request. Because -1 is not 1, it takes the delete
        // branch in the item callback.
        if (mType==0){
            mType=-1;
        }
        Log.i("lxk", "onViewCreated: "+mType);
        // Subscribes this fragment to EventbusBean posts, which are handled in onMessageEvent.
        EventBus.getDefault().register(this);
        emptyView.setCallBack(new MyEmptyView.CallBack() {
            @Override
            public void callBack() {
                refreshLayout.startRefresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusBean bean) {
        if (bean!=null){
            Log.i("lxk", "onMessageEvent: ");
            mAdapter.setVisibility(bean.isOrderEt);
        }
    }

    private void initRecyclerView(){
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new OrderTypeAdapter();
        recycler.setAdapter(mAdapter);
        recycler.setNestedScrollingEnabled(false);
        EmptyRecyclerView.bind(recycler, emptyView);
        initRefresh();
        mAdapter.setCallBack(new OrderTypeAdapter.CallBack() {
            @Override
            public void callBack(int position) {
                // The id is read before the dialog opens, so the request targets the item that was
                // clicked even if the list reloads while the dialog is open.
                final int id = mAdapter.getItem(position).id;
                final BaseMyDialog dialog = new BaseMyDialog(getActivity());
                // Type 1 shows a cancel prompt, and every other type says deletion is permanent.
                // Both send the same delorder request with mType.
                if (mType!=1){
                    dialog.setTitleAndContent("温馨提示","订单删除后不可找回");
                }else {
                    dialog.setTitleAndContent("温馨提示","是否取消订单？");
                }
                dialog.show();
                dialog.setCallBack(new BaseMyDialog.CallBack() {
                    @Override
                    public void save() {
                        showWaitingDialog("",true);
                        // On success the list reloads from page 1. On failure only a toast is
                        // shown and the list stays as it was.
                        MineHttp.get().delorder(id, mType, new Bean01Callback<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean bean) {
                                dismissWaitingDialog();
                                showOneToast(bean.msg);
                                refreshLayout.startRefresh();
                            }

                            @Override
                            public void onFailure(String errorMsg, Throwable throwable) {
                                dismissWaitingDialog();
                                showOneToast(errorMsg);
                            }
                        });
                    }
                });

            }

            @Override
            public void pay(int position) {
                OrderTypeBean.DataBeanX.DataBean.RecordsBean recordsBean = mAdapter.getItem(position);
                // Type 1 opens the lease screen with the whole record and false. Other types than
                // 1 and 3 do nothing here.
                if (mType==1){
                    Log.i("lxk", "pay: "+recordsBean.device_name);
                    startActivity(LeaseDeviceActivity.newIntens(getActivity(), recordsBean,false));

                }else if (mType==3){
                    OrderTypeBean.DataBeanX.DataBean.RecordsBean.RentBean rent = recordsBean.rent;
                    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        long createTime = sdf.parse(recordsBean.create_date).getTime();
                        long minTime = recordsBean.duration*60*1000;
                        long endTime = createTime+minTime;
                        PrefUtil.getDefault().saveLong("CountDown",endTime);
                        if (rent!=null){
                            startActivity(OperationActivity.newIntent(getActivity(),rent.v_sn,rent.machine_code,rent.fanhang));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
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
                // Only a refresh resets the page. Load-more requests whatever page is current.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData(){
        MineHttp.get().getMyorder(page, mType, new Bean01Callback<OrderTypeBean>() {
            @Override
            public void onSuccess(OrderTypeBean orderTypeBean) {
                // The records list sits two levels deep in the response, under data.data.
                List<OrderTypeBean.DataBeanX.DataBean.RecordsBean> list = orderTypeBean.data.data.records;
                // The first page replaces the adapter contents, so an empty list clears earlier
                // rows.
                if (page==1){
                    mAdapter.setNewData(list);
                    // An empty first page leaves page at 1, so a later load-more asks for page 1
                    // again and its indicator is finished here too.
                    if (list!=null&&list.size()!=0){
                        page++;
                    }
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }else {
                    // A later page that is empty shows the no-more-data toast and leaves page
                    // unchanged, so the next load-more asks for the same page again.
                    if (list!=null&&list.size()!=0){
                        mAdapter.appendData(list);

                        page++;
                    }else {
                        showOneToast(getResources().getString(R.string.meiyougengduoshuju));
                    }
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onFailure(String errorMsg, Throwable throwable) {
                // Both indicators are stopped on failure, whichever one started the request. The
                // page number is not changed.
                showOneToast(errorMsg);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_type;
    }
}
