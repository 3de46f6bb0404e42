// Replacement for AlphaTabsIndicator (com.yinglan.alphatabs): a small working replacement written
// from the app's callers. A bottom bar whose child views (from the layout) are the tabs: tapping
// a tab turns the bound pager to its page, and the tab of the current page is in selected state
// (so selector drawables and colours show it).
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class AlphaTabsIndicator extends LinearLayout {
    private ViewPager mViewPager;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> setTabCurrenItem(index));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setTabCurrenItem(int tabIndex) {
        select(tabIndex);
        if (mViewPager != null && mViewPager.getCurrentItem() != tabIndex) {
            mViewPager.setCurrentItem(tabIndex, false);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
