/*
 * Replacement for the app maker's cn.dlc.commonlibrary: the view shown in place of an empty list
 * (see utils.rv_tool.EmptyRecyclerView): a centred text, android:text from XML or 暂无数据.
 */
package cn.dlc.commonlibrary.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EmptyView extends FrameLayout {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        TextView textView = new TextView(context);
        textView.setText(text != null ? text : "暂无数据");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
