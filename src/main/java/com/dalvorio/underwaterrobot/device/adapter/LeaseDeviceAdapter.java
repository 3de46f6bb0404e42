/*
 * Lists lease options with their time and price and highlights the option at the stored position.
 * setPosition changes that position and redraws every row. The selected row gets a selected
 * background state and white text, while other rows use gray colours.
 */
package com.dalvorio.underwaterrobot.device.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.bean.LeaseDeviceBean;

public class LeaseDeviceAdapter extends BaseRecyclerAdapter<LeaseDeviceBean> {
    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted until setPosition is called.
     */
    private int mPosition;

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public LeaseDeviceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, final int position) {
        LeaseDeviceBean item = getItem(position);
        TextView time = holder.getText(R.id.title);
        TextView unit = holder.getText(R.id.title_tv);
        TextView money = holder.getText(R.id.money_tv);
        time.setText(item.time);
        // The price is formatted through the jiage_ string resource with item.money as its
        // argument.
        money.setText(mContext.getResources().getString(R.string.jiage_, item.money));

        // Selection and all three text colours are set in both branches, so recycled rows never
        // keep another row's look.
        if (mPosition == position) {
            holder.itemView.setSelected(true);
            time.setTextColor(mContext.getResources().getColor(R.color.white));
            unit.setTextColor(mContext.getResources().getColor(R.color.white));
            money.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setSelected(false);
            time.setTextColor(mContext.getResources().getColor(R.color.color_333));
            unit.setTextColor(mContext.getResources().getColor(R.color.color_333));
            money.setTextColor(mContext.getResources().getColor(R.color.color_666));
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_lease_device;
    }
}
