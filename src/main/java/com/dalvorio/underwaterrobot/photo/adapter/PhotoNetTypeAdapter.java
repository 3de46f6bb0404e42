/*
 * Shows network photo list items in a grid with two modes, switched by setVisibility. In select
 * mode each cell's marker is visible, and a tap flips the item's isSelect flag and then redraws
 * every row. Otherwise the marker is hidden and a tap reports the row's position to the registered
 * CallBack. Selection lives on the bean itself, so it stays correct after recycling and is not
 * cleared when the mode changes.
 */
package com.dalvorio.underwaterrobot.photo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.photo.bean.PhotoNetBean;

public class PhotoNetTypeAdapter extends BaseRecyclerAdapter<PhotoNetBean.DataBean.ListBean> {

    private Context mContext;
    /**
     * True while cells are in select mode. It is read on each bind, so a change shows only through
     * setVisibility, which refreshes the list.
     */
    private boolean isVisibility;

    private CallBack mCallBack;

    public PhotoNetTypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        PhotoNetBean.DataBean.ListBean item = getItem(position);
        ImageView imgIv = holder.getImage(R.id.img_iv);
        ImageView selectIv = holder.getImage(R.id.select_iv);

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



        Glide.with(mContext).load(item.url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imgIv);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The marker's visibility was set from isVisibility at bind time, so it tells
                // which mode the tap belongs to. For example, in select mode a tap on an unmarked
                // row sets isSelect true, and the rebind shows it marked.
                if (selectIv.getVisibility() == View.VISIBLE) {

                    if (selectIv.isSelected()) {
                        item.isSelect = false;
                    } else {
                        item.isSelect = true;
                    }
                    notifyDataSetChanged();
                } else {
                    // With no CallBack set, taps outside select mode do nothing.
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
