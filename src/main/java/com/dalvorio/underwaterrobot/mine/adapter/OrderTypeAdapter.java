/*
 * Lists order records in a RecyclerView and maps each record's numeric state to a status label.
 * While edit mode is on, some states also show deleteImg or quxiaoTv. setVisibility turns that
 * mode on or off and redraws every row. A caller registered with setCallBack gets the row position
 * through callBack when either control is tapped, and through pay when the rest of the row is
 * tapped. Each row also shows the order number, device name, duration, price and start time taken
 * straight from the record.
 */
package com.dalvorio.underwaterrobot.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.mine.bean.OrderTypeBean;

public class OrderTypeAdapter extends BaseRecyclerAdapter<OrderTypeBean.DataBeanX.DataBean.RecordsBean> {
    /**
     * Edit-mode flag, read only while binding; it is false by default, so neither control appears
     * until setVisibility(true) is called.
     */
    private boolean isVisibility;
    private CallBack mCallBack;

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, final int position) {
        final OrderTypeBean.DataBeanX.DataBean.RecordsBean recordsBean = getItem(position);
        holder.setText(R.id.number_tv, "订单编号：" + recordsBean.orderNo);
        final TextView typeTv = holder.getText(R.id.type_tv);
        holder.setText(R.id.name_tv, recordsBean.device_name);
        // Duration and price are joined to an empty string to turn the number into text, so a
        // price of 12.0 shows as "12.0".
        holder.setText(R.id.price_time_tv, "" + recordsBean.duration);
        holder.setText(R.id.money_tv, "" + recordsBean.price);
        holder.setText(R.id.time_tv, "开始时间：" + recordsBean.create_date);
        final ImageView deleteImg = holder.getImage(R.id.delete_img);
        final TextView quxiaoTv = holder.getText(R.id.quxiao_tv);
        // Both start hidden, so a reused row keeps no control of the order it showed before.
        deleteImg.setVisibility(View.GONE);
        quxiaoTv.setVisibility(View.GONE);
        // State 1 may show quxiaoTv, states 4 and -1 may show deleteImg, and states 2 and 3 only
        // set the label; each control appears only while isVisibility is true.
        switch (recordsBean.state) {
            case 1:
                typeTv.setText("未支付");
                if (isVisibility) {
                    quxiaoTv.setVisibility(View.VISIBLE);
                } else {
                    quxiaoTv.setVisibility(View.GONE);
                }
                break;
            case 2:
                typeTv.setText("已支付");
                break;
            case 3:
                typeTv.setText("进行中");
                break;
            case 4:
                typeTv.setText("已完成");
                if (isVisibility) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                break;
            case -1:
                typeTv.setText("已取消");
                if (isVisibility) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                break;
        }
        // deleteImg and quxiaoTv report through the same callBack with the position captured at
        // bind time, so the receiver has only that position and the record's state to tell the two
        // actions apart.
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callBack(position);
                }
            }
        });
        quxiaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callBack(position);
                }
            }
        });

        // Taps on the two controls go to their own listeners, so only a tap elsewhere on the row
        // reaches pay.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.pay(position);
                }
            }
        });
    }

    /**
     * Every bound row reads isVisibility only while binding, so all rows are redrawn to show or
     * hide their controls.
     */
    public void setVisibility(boolean visible) {
        isVisibility = visible;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_order_type;
    }

    /**
     * Receiver for row actions; both methods get the adapter position the row had when it was last
     * bound.
     */
    public interface CallBack {
        void callBack(int position);

        void pay(int position);
    }
}
