/*
 * Lists the middle level of address nodes by name and highlights one row. setPosition stores the
 * index and redraws the whole list, and the initial index 0 selects the first row.
 */
package com.dalvorio.underwaterrobot.device.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.bean.AddressBean;

public class CityAdapter extends BaseRecyclerAdapter< AddressBean.NodesBeanXX.NodesBeanX>{
    private int mPosition;

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, final int position) {
        AddressBean.NodesBeanXX.NodesBeanX item = getItem(position);
        TextView title = holder.getText(R.id.title);
        title.setText(item.name);
        // The flag is reset in both branches so a reused row never keeps an old highlight.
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
