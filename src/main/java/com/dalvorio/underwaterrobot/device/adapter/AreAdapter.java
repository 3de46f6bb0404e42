/*
 * Lists the innermost level of address nodes by name and marks one row as selected. setPosition
 * stores the chosen index and redraws every row, so at most one title is selected at a time. Until
 * it is called the index is 0, which marks the first row.
 */
package com.dalvorio.underwaterrobot.device.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.bean.AddressBean;

public class AreAdapter extends BaseRecyclerAdapter<AddressBean.NodesBeanXX.NodesBeanX.NodesBean> {
    private int mPosition;

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, final int position) {
        AddressBean.NodesBeanXX.NodesBeanX.NodesBean item = getItem(position);
        TextView title = holder.getText(R.id.title);
        title.setText(item.name);
        // The selection is set on every bind, so recycled rows drop any earlier selected state.
        if (mPosition == position){
            title.setSelected(true);
        }else {
            title.setSelected(false);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_province;
    }
}
