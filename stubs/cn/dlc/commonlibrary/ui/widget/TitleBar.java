/*
 * Replacement for the app maker's cn.dlc.commonlibrary: a title bar with a back arrow on the left,
 * the title in the middle (android:text in XML, or setTitle) and an image button on the right
 * (android:src in XML; hidden without one).
 */
package cn.dlc.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {
    public final TextView leftText;
    public final TextView titleText;
    public final ImageView rightImage;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attribute ids in ascending order, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        Drawable right = a.getDrawable(0);
        CharSequence title = a.getText(1);
        a.recycle();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setMinimumHeight(4 * padding);

        leftText = new TextView(context);
        leftText.setText("\u2039");
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        leftText.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftText, leftParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setText(title);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightImage = new ImageView(context);
        rightImage.setPadding(padding, padding, padding, padding);
        rightImage.setImageDrawable(right);
        rightImage.setVisibility(right != null ? VISIBLE : GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightImage, rightParams);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * The back arrow finishes the activity.
     */
    public void leftExit(final Activity activity) {
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
