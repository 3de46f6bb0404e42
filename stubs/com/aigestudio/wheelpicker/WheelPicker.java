// Replacement for WheelPicker (com.aigestudio.wheelpicker): a small working replacement written
// from the app's callers. A scrolling vertical list of items in place of the wheel; tapping an
// item (as the wheel settling on it) selects it and calls the OnItemSelectedListener. setData
// shows new items with the first one selected, without a call.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends ScrollView {
    private final LinearLayout mItems;
    private List<?> mData = new ArrayList<>();
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        addView(mItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<?> data) {
        mData = data;
        mItems.removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(data.get(i)));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(v -> select(position));
            mItems.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mark(0);
        scrollTo(0, 0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        mark(position);
        if (mListener != null) {
            mListener.onItemSelected(this, mData.get(position), position);
        }
    }

    private void mark(int position) {
        for (int i = 0; i < mItems.getChildCount(); i++) {
            TextView item = (TextView) mItems.getChildAt(i);
            item.setSelected(i == position);
            item.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
