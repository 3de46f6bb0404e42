/*
 * Shows local PhotopBean items in a grid, as photos from path when type is 0 and as video
 * thumbnails from viodeImg otherwise. Like the network grid, it has a select mode switched by
 * setVisibility. A visible marker turns taps into toggles of the bean's isSelect flag followed by
 * a full refresh, while a hidden marker sends the tapped position to the CallBack. Selection is
 * stored on the beans, so it survives recycling and mode changes.
 */
package com.dalvorio.underwaterrobot.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.photo.bean.PhotopBean;

import java.io.File;

public class PhotoTypeAdapter extends BaseRecyclerAdapter<PhotopBean> {

    private Context mContext;
    private boolean isVisibility;
    /**
     * 0 means photos and any other value means videos; it defaults to 0.
     */
    private int type;

    /**
     * Does not refresh the list, so it should be called before the data is bound or be followed by
     * a refresh.
     */
    public void setType(int type) {
        this.type = type;
    }

    private CallBack mCallBack;

    public PhotoTypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {

        PhotopBean item = getItem(position);
        ImageView imgIv = holder.getImage(R.id.img_iv);
        if (type == 0) {
            Glide.with(mContext).load(item.path)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imgIv);
        } else {
            // A video without a thumbnail (viodeImg null) or with a missing or unreadable one
            // shows ic_logo instead.
            Glide.with(mContext)
                    .load(item.viodeImg == null ? null : Uri.fromFile(new File(item.viodeImg)))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.ic_logo))
                    .into(imgIv);
        }


        ImageView selectIv = holder.getImage(R.id.select_iv);
        // The marker state comes from the bean on every bind, which keeps a recycled cell from
        // showing an earlier item's mark.
        if (isVisibility) {
            selectIv.setVisibility(View.VISIBLE);
            if (item.isSelect) {
                selectIv.setSelected(true);
            } else {
                selectIv.setSelected(false);
            }
        } else {
            selectIv.setVisibility(View.INVISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The visibility set during bind marks the mode. With the marker hidden, taps go
                // to the CallBack if one is set; otherwise nothing happens.
                if (selectIv.getVisibility() == View.VISIBLE) {

                    if (selectIv.isSelected()) {
                        item.isSelect = false;
                    } else {
                        item.isSelect = true;
                    }
                    notifyDataSetChanged();
                } else {
                    if (mCallBack != null) {
                        mCallBack.callBack(position);
                    }
                }


            }
        });


    }

    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_photo_type_image;
    }

    public interface CallBack{
        void callBack(int position);
    }
}
