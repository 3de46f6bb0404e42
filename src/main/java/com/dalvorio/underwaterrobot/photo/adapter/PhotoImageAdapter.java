package com.dalvorio.underwaterrobot.photo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvorio.underwaterrobot.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Grid cell for one image source string. The marked positions are kept here, so a recycled cell
 * shows the mark of the image it now holds.
 */
public class PhotoImageAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;
    private final Set<Integer> mSelected = new HashSet<>();

    public PhotoImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {

        String item = getItem(position);
        Log.e("lxk", "onBindViewHolder: " + item);

        ImageView imgIv = holder.getImage(R.id.img_iv);
        // DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk.
        Glide.with(mContext).load(item)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imgIv);
        ImageView selectIv = holder.getImage(R.id.select_iv);
        selectIv.setSelected(mSelected.contains(position));

        // The listener is set again on every bind so it flips this row's own marker and its
        // position's record. Nothing in the String list records the choice.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectIv.isSelected()) {
                    selectIv.setSelected(false);
                    mSelected.remove(position);
                } else {
                    selectIv.setSelected(true);
                    mSelected.add(position);
                }
            }
        });


    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_photo_image;
    }
}
