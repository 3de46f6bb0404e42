/*
 * Shows a list of strings in a RecyclerView, one per row in the title TextView, and highlights one
 * chosen row. setPosition stores the chosen index and redraws every row, and onBindViewHolder
 * compares each row's position with it to set the selected state and pick one of two text colours.
 */
package com.dalvorio.underwaterrobot.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;

public class FeedbackAdapter extends BaseRecyclerAdapter<String> {
    private Context mContext;
    /**
     * Index of the highlighted row; an int field starts at 0, so the first row is highlighted
     * until setPosition is called.
     */
    private int mPosition;

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public FeedbackAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        TextView textView = holder.getText(R.id.title);
        textView.setText(getItem(position));
        if (mPosition == position) {
            textView.setSelected(true);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_0C85FF));
        } else {
            textView.setSelected(false);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_feed_back;
    }
}
