/*
 * Lists machines by code, each with a start button and a delete button. A click reports the row's
 * position to the CallBack given to setCallBack, and does nothing while none is set.
 */
package com.dalvorio.underwaterrobot.device.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.bean.NetBean;

public class NetAdapter extends BaseRecyclerAdapter<NetBean.DataBean.ListBean> {
    private CallBack mCallBack;

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, final int position) {
        NetBean.DataBean.ListBean item = getItem(position);
        holder.setText(R.id.title, "机器码:" + item.code);
        // Listeners are replaced on every bind and carry the position the row had when it was
        // bound.
        holder.getText(R.id.start_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callBack(position);
                }
            }
        });
        holder.getText(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.detlete(position);
                }
            }
        });
    }

    /**
     * Can be set or replaced at any time; the listeners read the field when clicked, not when
     * bound.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_net;
    }

    public interface CallBack {
        void callBack(int position);

        void detlete(int position);
    }
}
