/*
 * Lets the user pick a rental duration package for a device and pay for it with Alipay or WeChat
 * Pay. The screen opens in one of two ways. With a device list item, it first creates a new order
 * through DeviceHttp. With an existing order record, it pays that order's id directly. pay() asks
 * the server for payment parameters for the chosen channel. Alipay reports its result through an
 * Rx stream, and WeChat reports it as a WXPayResult EventBus event. Both success paths end in
 * saveOrder(), which stores the countdown end time, opens PayTrueActivity and finishes.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;
import cn.dlc.dlcpaymodule.alipay.AliPayHelper;
import cn.dlc.dlcpaymodule.alipay.AliPayResult;
import cn.dlc.dlcpaymodule.wechat.WXPayResult;

import com.garnotia.myutils.LogPlus;
import com.dalvorio.underwaterrobot.Information;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.device.DeviceHttp;
import com.dalvorio.underwaterrobot.device.adapter.LeaseDeviceAdapter;
import com.dalvorio.underwaterrobot.device.bean.Alibean;
import com.dalvorio.underwaterrobot.device.bean.CreatorderBean;
import com.dalvorio.underwaterrobot.device.bean.LeaseBean;
import com.dalvorio.underwaterrobot.device.bean.LeaseDeviceBean;
import com.dalvorio.underwaterrobot.device.bean.WxPayBean;
import com.dalvorio.underwaterrobot.mine.bean.OrderTypeBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 租借设备购买界面
 */
public class LeaseDeviceActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ali_pay_tv)
    TextView aliPayTv;
    @BindView(R.id.wx_pay_tv)
    TextView wxPayTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.pay_tv)
    TextView payTv;

    /**
     * Registered with the WeChat app key in onCreate; weixinPay() sends its payment requests
     * through this instance.
     */
    private IWXAPI mIWXAPI;
    private LeaseBean.DataBean.ListBean mBean;
    private OrderTypeBean.DataBeanX.DataBean.RecordsBean mOrderBean;
    /**
     * Order id of the WeChat payment in flight. It is kept because onMessageEvent needs it for
     * saveOrder() and the result event carries no order id.
     */
    private int mWxId;
    /**
     * Selected duration in minutes as a numeric string. saveOrder() parses it with Long.valueOf,
     * so every package time must stay numeric.
     */
    private String mTime;
    /**
     * True when the screen was opened with a device list item and a new order must be created
     * first. In that mode onViewClicked reads mBean, so that extra has to be present.
     */
    private boolean mIsOrder;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lease_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRecyclerView();
        mIWXAPI = WXAPIFactory.createWXAPI(this, Information.WeChatAppkey);
        mIWXAPI.registerApp(Information.WeChatAppkey);

        // Registration lets the WXPayResult subscriber below receive WeChat payment results on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXPayResult event) {
        LogPlus.e("支付结果码=" + event.getErrCode() + "，错误提示=" + event.getErrStr());
        dismissWaitingDialog();
        // Error code 0 is the only success case. It marks the result OK and finishes through
        // saveOrder, using the id stored in pay().
        if (event.getErrCode() == 0) {
            setResult(Activity.RESULT_OK);
            saveOrder(mWxId);
        } else {
            showOneToast("支付失败");
        }
    }

    public static Intent newInten(Context context, LeaseBean.DataBean.ListBean bean, boolean isOrder) {
        Intent intent = new Intent(context, LeaseDeviceActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("isOrder", isOrder);
        return intent;
    }

    public static Intent newIntens(Context context, OrderTypeBean.DataBeanX.DataBean.RecordsBean bean, boolean isOrder) {
        Intent intent = new Intent(context, LeaseDeviceActivity.class);
        intent.putExtra("OrderBean", bean);
        intent.putExtra("isOrder", isOrder);
        return intent;
    }

    private void initView() {
        titlebar.leftExit(this);
        mBean = (LeaseBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        mOrderBean = (OrderTypeBean.DataBeanX.DataBean.RecordsBean) getIntent().getSerializableExtra("OrderBean");
        mIsOrder = getIntent().getBooleanExtra("isOrder", false);

        // The name comes from mBean when that extra is present, otherwise from mOrderBean, so at
        // least one of the two is expected.
        if (mBean != null) {
            nameTv.setText(mBean.device_name);
        } else {
            nameTv.setText(mOrderBean.device_name);
        }


        // Alipay is the default; pay() treats any state where Alipay is not selected as WeChat.
        aliPayTv.setSelected(true);
    }

    private void initRecyclerView() {
        ArrayList<LeaseDeviceBean> leaseDeviceBeans = new ArrayList<>();

        // Six fixed packages are shown in a three-column grid; their prices are set here rather
        // than fetched.
        leaseDeviceBeans.add(new LeaseDeviceBean("20", "20"));
        leaseDeviceBeans.add(new LeaseDeviceBean("40", "37"));
        leaseDeviceBeans.add(new LeaseDeviceBean("60", "53"));
        leaseDeviceBeans.add(new LeaseDeviceBean("80", "68"));
        leaseDeviceBeans.add(new LeaseDeviceBean("100", "83"));
        leaseDeviceBeans.add(new LeaseDeviceBean("120", "97"));

        // The first package is preselected, so mTime and the labels hold valid values even if the
        // grid is never tapped.
        mTime = leaseDeviceBeans.get(0).time;
        moneyTv.setText("￥ " + leaseDeviceBeans.get(0).money);
        timeTv.setText("时长：" + leaseDeviceBeans.get(0).time + "分钟");


        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        LeaseDeviceAdapter adapter = new LeaseDeviceAdapter(this);
        recycler.setAdapter(adapter);
        adapter.setNewData(leaseDeviceBeans);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Tapping a package marks it in the adapter and updates the shown price and
                // duration. It also sets mTime, which creatorder and saveOrder use later.
                adapter.setPosition(position);
                moneyTv.setText("￥" + adapter.getItem(position).money);
                timeTv.setText("时长：" + adapter.getItem(position).time + "分钟");
                mTime = adapter.getItem(position).time;
            }
        });
    }

    @OnClick({R.id.ali_pay_tv, R.id.wx_pay_tv, R.id.pay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ali_pay_tv:
                // The two channel labels act as a radio pair: selecting one clears the other, and
                // tapping the selected one changes nothing.
                if (!aliPayTv.isSelected()) {
                    aliPayTv.setSelected(true);
                    wxPayTv.setSelected(false);
                }
                break;
            case R.id.wx_pay_tv:
                if (!wxPayTv.isSelected()) {
                    aliPayTv.setSelected(false);
                    wxPayTv.setSelected(true);
                }
                break;
            case R.id.pay_tv:

                // For a new rental, the server creates an order for the device and chosen
                // duration, then pay() runs with the new order id. Whichever callback ends the
                // flow dismisses the waiting dialog.
                if (mIsOrder) {
                    showWaitingDialog("", true);
                    DeviceHttp.get().creatorder(mBean.id, mBean.device_name, mTime, new Bean01Callback<CreatorderBean>() {
                        @Override
                        public void onSuccess(CreatorderBean creatorderBean) {
                            pay(creatorderBean.data.order.id);
                        }

                        @Override
                        public void onFailure(String message, Throwable t) {
                            showOneToast(message);
                            dismissWaitingDialog();
                        }
                    });
                } else if (mOrderBean != null) {
                    pay(mOrderBean.id);
                }
                break;
        }
    }

    /**
     * Requests payment parameters for the order from the selected channel's endpoint and passes
     * them to the matching SDK call. On failure the server message is shown and the waiting dialog
     * is closed.
     */
    private void pay(int id) {
        //支付宝支付
        if (aliPayTv.isSelected()) {
            DeviceHttp.get().alipayorder(id, new Bean01Callback<Alibean>() {
                @Override
                public void onSuccess(Alibean alibean) {
                    dismissWaitingDialog();
                    aliPay(alibean.data.data, id);
                }

                @Override
                public void onFailure(String message, Throwable t) {
                    showOneToast(message);
                    dismissWaitingDialog();
                }
            });
        }
        //微信支付
        else {
            DeviceHttp.get().wxPayorder(id, new Bean01Callback<WxPayBean>() {
                @Override
                public void onSuccess(WxPayBean wxPayBean) {
                    // Stored before WeChat is launched, because the result returns later as an
                    // event without the id.
                    mWxId = id;
                    dismissWaitingDialog();
                    weixinPay(wxPayBean.data.data);
                }

                @Override
                public void onFailure(String message, Throwable t) {
                    showOneToast(message);
                    dismissWaitingDialog();
                }
            });
        }

    }

    @SuppressLint("CheckResult")
    private void aliPay(String orderInfo, int id) {

        // The SDK call runs on the io scheduler and the result is handled on the main thread,
        // where dialogs and toasts can be updated.
        AliPayHelper.pay(this, orderInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliPayResult>() {
                    @Override
                    public void accept(AliPayResult aliPayResult) throws Exception {
                        String resultStatus = aliPayResult.getResultStatus();
                        dismissWaitingDialog();
                        // Only status 9000 counts as success; any other status shows the failure
                        // toast and leaves the screen open.
                        if ("9000".equals(resultStatus)) {
                            setResult(Activity.RESULT_OK);
                            saveOrder(id);
                        } else {
                            showOneToast("支付失败");
                        }
                    }
                });

    }

    /**
     * Turns the purchased minutes into an absolute end time and saves it under CountDown. For
     * example, mTime 20 gives now plus 20 × 60,000 = 1,200,000 ms. It then opens PayTrueActivity
     * with v_sn, machine_code and fanhang. These come from mBean for a new rental, or from the
     * order's rent otherwise, and the launch is skipped when that source is null.
     */
    private void saveOrder(int orderId) {
        long mCurrentTime = System.currentTimeMillis();
        long mCircleTime = 60 * 1000;
        long mCountdownTime = mCurrentTime + (Long.valueOf(mTime) * mCircleTime);
        PrefUtil.getDefault().saveLong("CountDown", mCountdownTime);
        if (mIsOrder) {
            if (mBean != null) {
                Log.i("mfanhang", "mBean.fanhang: " + mBean.fanhang);
                startActivity(PayTrueActivity.newInten(this, mBean.v_sn, mBean.machine_code, mBean.fanhang));
            }
        } else if (mOrderBean != null) {
            OrderTypeBean.DataBeanX.DataBean.RecordsBean.RentBean rent = mOrderBean.rent;
            if (rent != null) {
                Log.i("mfanhang", "rent.fanhang: " + rent.fanhang);
                startActivity(PayTrueActivity.newInten(this, rent.v_sn, rent.machine_code, rent.fanhang));
            }
        }

        // Runs in every case, so the RESULT_OK set before this call is delivered when the screen
        // closes.
        finish();
    }

    /**
     * 微信支付
     */
    public void weixinPay(WxPayBean.DataBeanX.DataBean data) {
        // Copies the parameters returned by the server, including its sign, into a PayReq. sendReq
        // hands the request to the WeChat app, and the outcome comes back through onMessageEvent.
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.packageValue = data.packageX;
        req.sign = data.sign;
        req.extData = "app data";
        mIWXAPI.sendReq(req);
    }
}
