/*
 * Shows each leasable machine with its code, queue size, the user's place, a status label and an
 * action button. The state comes from paiwei (user's place), pdcount (queue size, parsed as an
 * int), ishx and orderstate. The button's text is both what is shown and what decides which
 * CallBack method a click calls. Every text set on it below is one of the four cases in the click
 * switch, so these strings have to stay identical.
 */
package com.dalvorio.underwaterrobot.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.bean.LeaseBean;

public class LeaseAdapter extends BaseRecyclerAdapter<LeaseBean.DataBean.ListBean> {
    /**
     * Used only to look up colours.
     */
    private Context mContext;
    /**
     * May be null; clicks then do nothing.
     */
    private CallBack mCallBack;

    public LeaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, final int position) {
        LeaseBean.DataBean.ListBean item = getItem(position);

        holder.setText(R.id.title, "机器码:" + item.machine_code);
        final TextView startTv = holder.getText(R.id.start_tv);


        TextView typeTv = holder.getText(R.id.type_tv);
        TextView myNumberTv = holder.getText(R.id.my_number_Tv);

        TextView numberTv = holder.getText(R.id.number_tv);
        numberTv.setText("排队人数:" + item.pdcount);

        Log.i("lxk", "ishx: "+item.ishx+ "  paiwei:"+item.paiwei+"   pdcoun:"+item.pdcount+"  orderstate:"+item.orderstate);

        // Empty paiwei is handled apart from a non-empty one; the button then offers queueing,
        // payment or sailing. Example: paiwei "", pdcount "0", ishx 0, orderstate "1" first sets
        // the idle label, then the order switch overwrites it so the button calls pay.
        if (TextUtils.isEmpty(item.paiwei)) {
            myNumberTv.setText("");
            // pdcount must be a numeric string; null or other text makes Integer.valueOf throw.
            if (Integer.valueOf(item.pdcount) == 0) {
                if (item.ishx > 0) {
                    typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FF3B17));
                    typeTv.setText("航行中");
                    startTv.setText("排队");
                } else {
                    typeTv.setText("空闲");
                    typeTv.setTextColor(mContext.getResources().getColor(R.color.color_02D264));
                    startTv.setText("排队");
                }
                // The order state is applied after the ishx labels so it overrides them. Case "3"
                // changes nothing unless ishx is positive, and other states keep the earlier
                // labels.
                if (!TextUtils.isEmpty(item.orderstate)) {

                    switch (item.orderstate) {
                        case "1":
                            typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FF3B17));
                            typeTv.setText("未支付");
                            startTv.setText("立即支付");
                            break;
                        case "3":
                            if (item.ishx > 0){
                                typeTv.setText("已租赁，航行中…");
                                typeTv.setTextColor(mContext.getResources().getColor(R.color.color_0C85FF));
                                startTv.setText("航行中");
                            }
                            break;
                        default:
                            break;
                    }
                }


                startTv.setSelected(false);


            } else {

                // With a non-empty queue, the label depends on whether ishx is zero.
                typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FF3B17));
                if (item.ishx == 0) {
                    typeTv.setText("繁忙中");
                } else {
                    typeTv.setText("航行中");
                }
                startTv.setText("排队");

                if (!TextUtils.isEmpty(item.orderstate)) {

                    switch (item.orderstate) {
                        case "1":
                            typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FF3B17));
                            typeTv.setText("未支付");
                            startTv.setText("立即支付");
                            break;
                        case "3":
                            if (item.ishx > 0){
                                typeTv.setText("已租赁，航行中…");
                                typeTv.setTextColor(mContext.getResources().getColor(R.color.color_0C85FF));
                                startTv.setText("航行中");
                            }
                            break;
                        default:
                            break;
                    }
                }
                startTv.setSelected(false);


            }

        } else {
            // A paiwei of "0" is handled like no place held: the button stays unselected and
            // queues. Any other value selects the button and sets it to cancel.
            myNumberTv.setText("我的排名:" + item.paiwei);
            if (!item.paiwei.equals("0")) {
                startTv.setText("取消排队");
                startTv.setSelected(true);
                // Here the label only reflects pdcount; ishx and orderstate are not read.
                if (Integer.valueOf(item.pdcount) == 0) {
                    typeTv.setText("空闲");
                    typeTv.setTextColor(mContext.getResources().getColor(R.color.color_02D264));
                } else {
                    typeTv.setText("已到号");
                    typeTv.setTextColor(mContext.getResources().getColor(R.color.color_0C85FF));
                }
            } else {
                startTv.setSelected(false);
                if (Integer.valueOf(item.pdcount) == 0) {
                    typeTv.setText("空闲");
                    typeTv.setTextColor(mContext.getResources().getColor(R.color.color_02D264));
                    startTv.setText("排队");
                } else {
                    if (item.ishx == 0) {
                        typeTv.setText("繁忙中");
                    } else {
                        typeTv.setText("航行中");
                    }

                    startTv.setText("排队");
                    typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FF3B17));
                }
            }
        }


        // Each bind installs a new listener that replaces the one on a recycled view and captures
        // the position at bind time.
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text picks the callback, so it reflects whichever label the last
                // bind set.
                String text = startTv.getText().toString();
                switch (text) {

                    case "航行中":
                        if (mCallBack != null) {
                            mCallBack.hangxing(position);
                        }
                        break;
                    case "立即支付":
                        if (mCallBack != null) {
                            mCallBack.pay(position);
                        }
                        break;
                    case "排队":
                        if (mCallBack != null) {
                            mCallBack.lineUp(position);
                        }
                        break;
                    case "取消排队":
                        if (mCallBack != null) {
                            mCallBack.quxiao(position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_lease;
    }

    /**
     * Each callback gets the row position. lineUp is for queueing, quxiao for cancelling, pay for
     * paying and hangxing for the sailing label.
     */
    public interface CallBack {
        void lineUp(int position);

        void quxiao(int position);

        void pay(int position);

        void hangxing(int position);
    }
}
