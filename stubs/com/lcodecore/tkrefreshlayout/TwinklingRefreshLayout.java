// Replacement for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a small working
// replacement written from the app's callers. A FrameLayout around the list: pulling down where
// the list is at its top refreshes, pulling up at its end loads more; startRefresh/startLoadMore
// do the same from code. The header floats over the list while refreshing, a spinner at the
// bottom shows while loading more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter mListener;
    private View mHeader;
    private ProgressBar mFooter;
    private boolean mEnableLoadmore = true;
    private final int mTouchSlop;
    private float mDownY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setHeaderView(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** The header always floats over the list here. */
    public void setFloatRefresh(boolean floatRefresh) {
    }

    /** There is no over-scroll bounce here. */
    public void setEnableOverScroll(boolean enable) {
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void startRefresh() {
        if (mHeader != null) {
            mHeader.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (mFooter == null) {
            mFooter = new ProgressBar(getContext());
            addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        mFooter.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dy = ev.getY() - mDownY;
            View content = getChildAt(0);
            if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                return true;
            }
            return dy < -mTouchSlop && mEnableLoadmore && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop * 4) {
                startRefresh();
            } else if (dy < -mTouchSlop * 4 && mEnableLoadmore) {
                startLoadMore();
            }
        }
        return true;
    }
}
