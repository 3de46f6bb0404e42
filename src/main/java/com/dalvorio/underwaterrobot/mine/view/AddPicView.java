/*
 * Keeps the picture paths in mData and rebuilds every child view from it on each change. refresh
 * clears the row, adds one thumbnail cell per path and, while fewer than MAX_COUNT are held, a
 * trailing "+" cell. Thumbnails load through the ImageLoaderInterface set beforehand; clicks go to
 * the OnAddClickListener, and deleting happens inside the view before the listener is told.
 */
package com.dalvorio.underwaterrobot.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvorio.underwaterrobot.mine.view.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of picked pictures: one thumbnail per path with a delete mark, then an add cell while fewer
 * than MAX_COUNT pictures are held.
 */
public class AddPicView extends LinearLayout {
    private static final int MAX_COUNT = 3;
    private ArrayList<String> mData = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnAddClickListener mListener;

    public AddPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // With the list still empty, this first refresh adds only the "+" cell, so no image loader
        // is needed yet.
        refresh();
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live list itself, so changes a caller makes show only after the next refresh.
     */
    public List<String> getData() {
        return mData;
    }

    public void addData(String path) {
        mData.add(path);
        refresh();
    }

    public void setNewData(List<String> data) {
        // Copies the given list, so later changes to the caller's list do not reach this view.
        mData = new ArrayList<>(data);
        refresh();
    }

    private void refresh() {
        // Rebuilding from scratch keeps each cell's captured position equal to its index in mData.
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            addView(createPicCell(i), cellParams());
        }
        if (mData.size() < MAX_COUNT) {
            TextView addTv = createText("+", 32);
            addTv.setBackgroundColor(Color.parseColor("#EEEEEE"));
            addTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.addClick(view);
                    }
                }
            });
            addView(addTv, cellParams());
        }
    }

    private View createPicCell(final int position) {
        FrameLayout cell = new FrameLayout(getContext());
        // setImageLoader must come before any path is added, and createImageView must return an
        // ImageView, since the result is cast.
        ImageView imageView = (ImageView) mImageLoader.createImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageLoader.displayImage(getContext(), mData.get(position), imageView);
        cell.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.picClick(view, position);
                }
            }
        });

        TextView deleteTv = createText("×", 16);
        deleteTv.setTextColor(Color.WHITE);
        deleteTv.setBackgroundColor(Color.parseColor("#99000000"));
        deleteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list changes before deleteClick runs, so the listener sees it without the
                // picture; refresh renumbers the rest, e.g. deleting index 0 of three moves the
                // others to 0 and 1.
                mData.remove(position);
                refresh();
                if (mListener != null) {
                    mListener.deleteClick(view);
                }
            }
        });
        int size = dp(22);
        // The delete mark sits as a 22 dp square in the cell's top right corner, over the image.
        cell.addView(deleteTv, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        return cell;
    }

    private TextView createText(String text, int sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private LayoutParams cellParams() {
        LayoutParams params = new LayoutParams(dp(80), dp(80));
        params.rightMargin = dp(8);
        return params;
    }

    private int dp(int value) {
        // Converts by display density and truncates; e.g. 80 dp at density 2.75 gives 220 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnAddClickListener {
        void addClick(View view);

        void picClick(View view, int postion);

        void deleteClick(View view);
    }
}
