// Replacement for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a small working
// replacement written from the app's callers. The header shown while refreshing: a spinner.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressLayout extends FrameLayout {
    private final ProgressBar mProgressBar;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The spinner takes the first of the given colour resources. */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0])));
        }
    }
}
