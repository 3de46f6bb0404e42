/*
 * Adds a text button to the library EmptyView in the constructor, centred in the same layout as
 * the empty text and pushed below it by a top margin. Taps go to whatever CallBack is set at tap
 * time and are ignored while none is set, so setCallBack may be called before or after the view is
 * shown.
 */
package com.dalvorio.underwaterrobot.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.dlc.commonlibrary.ui.widget.EmptyView;

import com.dalvorio.underwaterrobot.R;

/**
 * The empty-list text with a button under it that calls CallBack.callBack().
 */
public class MyEmptyView extends EmptyView {
    private CallBack mCallBack;

    public MyEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView button = new TextView(context);
        button.setText("刷新");
        button.setTextColor(ContextCompat.getColor(context, R.color.color_0C85FF));
        // Twelve density-independent units turned into pixels and truncated: at density 2 this is
        // 24 px, used for all four sides.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.callBack();
                }
            }
        });
        // Centred like the text, moved below it by the top margin.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Six paddings, that is 72 dp (144 px at density 2), measured from the centred position,
        // so the button sits that far under the middle of the view.
        params.topMargin = padding * 6;
        addView(button, params);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void callBack();
    }
}
