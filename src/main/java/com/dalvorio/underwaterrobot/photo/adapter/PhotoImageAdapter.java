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

/**
 * Grid cell for one image source string. Its selection mark lives only in the view.
 */
public class PhotoImageAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;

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

        // The listener is set again on every bind so it flips this row's own marker. Nothing in
        // the String list records the choice.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectIv.isSelected()) {
                    selectIv.setSelected(false);
                } else {
                    selectIv.setSelected(true);
                }
            }
        });


    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_photo_image;
    }
}
