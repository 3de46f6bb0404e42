/*
 * Binds each PhotoTypeBean as one section: its time text as the heading and its imgs list in a
 * nested four-column grid of PhotoImageAdapter cells. Every bind builds a new layout manager and a
 * new inner adapter, so anything the inner adapter records, such as marked cells, lasts only until
 * that row is bound again.
 */
package com.dalvorio.underwaterrobot.photo.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.photo.bean.PhotoTypeBean;

public class PhotoAdapter extends BaseRecyclerAdapter<PhotoTypeBean> {

    private Context mContext;

    public PhotoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {

        PhotoTypeBean item = getItem(position);

        holder.setText(R.id.title_tv, item.time);
        RecyclerView recycler = holder.getView(R.id.recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recycler.setLayoutManager(gridLayoutManager);
        PhotoImageAdapter photoImageAdapter = new PhotoImageAdapter(mContext);
        recycler.setAdapter(photoImageAdapter);
        photoImageAdapter.setNewData(item.imgs);

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_photo_type;
    }
}
