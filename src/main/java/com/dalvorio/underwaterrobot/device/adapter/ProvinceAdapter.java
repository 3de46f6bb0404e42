/*
 * Lists the top-level entries of an AddressBean tree as rows showing each entry's name, and marks
 * one row as selected by index; callers move the mark with setPosition.
 */
package com.dalvorio.underwaterrobot.device.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.bean.AddressBean;

public class ProvinceAdapter extends BaseRecyclerAdapter<AddressBean.NodesBeanXX> {
    /**
     * Index of the marked row; it starts at 0, so the first row is marked until setPosition
     * changes it.
     */
    private int mPosition;

    /**
     * Rebinds every row rather than only the old and new ones, so the previous mark is cleared in
     * the same pass.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        AddressBean.NodesBeanXX item = getItem(position);
        TextView text = holder.getText(R.id.title);
        text.setText(item.name);
        // A negative or out-of-range index matches no row, leaving every title unselected.
        if (mPosition == position) {
            text.setSelected(true);
        } else {
            text.setSelected(false);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_province;
    }
}
