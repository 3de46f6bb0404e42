// Replacement for MagicIndicator (net.lucode.hackware.magicindicator): a small working
// replacement written from the app's callers. A line under the selected title: as wide as the title, or as its text in MODE_WRAP_CONTENT.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Unlike the library's indicator, which slides along as pages scroll, this line jumps to the
 * selected title, and its height is fixed at 2 dp with no setLineHeight.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private View mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /** The line takes the first colour given. */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        mTitle = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle == null) {
            return;
        }
        float left = mTitle.getLeft();
        float right = mTitle.getRight();
        if (mMode == MODE_WRAP_CONTENT && mTitle instanceof TextView) {
            TextView tv = (TextView) mTitle;
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            float centre = (left + right) / 2;
            left = centre - textWidth / 2;
            right = centre + textWidth / 2;
        }
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), mPaint);
    }
}
