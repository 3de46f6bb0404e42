/*
 * Draws a battery from mPower alone. setPower clamps the level and asks for a redraw, and onDraw
 * sizes every part from the current width and height, so the picture scales with the view.
 */
package com.dalvorio.underwaterrobot.device.view.inface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal battery: an outlined body with a cap on the right, filled to the power level.
 */
public class BatteryView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Battery level in percent, 0 to 100.
     */
    private int mPower = 100;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        mPower = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the height but at least 2 px; the cap takes the rightmost tenth
        // of the width.
        float stroke = Math.max(2, getHeight() / 10f);
        float capWidth = getWidth() / 10f;
        float bodyRight = getWidth() - capWidth;

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // The outline is inset by half the stroke, so the line falls wholly inside the body.
        canvas.drawRect(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bodyRight, getHeight() / 4f, getWidth(), getHeight() * 3 / 4f, mPaint);

        // Low battery (20 % or less) is drawn red, otherwise green.
        mPaint.setColor(mPower <= 20 ? Color.RED : Color.GREEN);
        // The fill starts 1.5 strokes inside the edge; e.g. width 100, height 40 gives stroke 4,
        // body right 90 and inner 6, so level 50 fills from 6 to 6 + 78 × 0.5 = 45.
        float inner = stroke * 1.5f;
        float fillRight = inner + (bodyRight - 2 * inner) * mPower / 100f;
        canvas.drawRect(inner, inner, fillRight, getHeight() - inner, mPaint);
    }
}
