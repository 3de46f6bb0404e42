/*
 * Lets a banner show a string as a text title. The banner library calls createView to inflate
 * item_banner2, then calls onBind with each position's text. The holder keeps the title view from
 * createView, so onBind relies on createView having run first on the same holder. A tap on the
 * title reports its position to the optional listener.
 */
package com.dalvorio.underwaterrobot.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvorio.underwaterrobot.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<String> {
    private TextView mTitle;
    private Context mContext;

    private OnViewClickListener mOnViewClickListener;
    public BannerViewHolder(Context applicationContext) {
        mContext=applicationContext;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }


    @Override
    public View createView(Context context) {
        // The layout is inflated without a parent, so its root layout params are not applied
        // against a container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner2, null);
        mTitle = view.findViewById(R.id.title);
        return view;
    }

    @Override
    public void onBind(Context context, final int position, String data) {
        Log.i("lk","onBind: "+data );
        mTitle.setText(data);
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener has been set through setOnViewClickListener.
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClick(position);
                }

            }
        });
    }

    public interface OnViewClickListener {
        void onClick(int position);
    }
}
