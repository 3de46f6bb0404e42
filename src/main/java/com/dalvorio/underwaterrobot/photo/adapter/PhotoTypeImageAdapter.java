/*
 * Shows each string as an image in a grid cell, loaded by Glide with full disk caching, and logs
 * every bind. It has no selection or click handling, though it shares its cell layout with the two
 * selectable grid adapters.
 */
package com.dalvorio.underwaterrobot.photo.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvorio.underwaterrobot.R;

public class PhotoTypeImageAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;

    public PhotoTypeImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {

        String item = getItem(position);
        Log.e("lxk", "onBindViewHolder: " + item);

        ImageView imgIv = holder.getImage(R.id.img_iv);
        // The string is passed to Glide as it is, so it may be any source Glide accepts as a
        // string, such as a file path or a URL.
        Glide.with(mContext).load(item)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imgIv);

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_photo_type_image;
    }
}
