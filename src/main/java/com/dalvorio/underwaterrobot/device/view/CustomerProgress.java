/*
 * A drawn slider whose value runs from 0 to 100. Each touch event turns the finger's x into
 * mProgress and asks for a redraw, and onDraw places the thumb from mProgress. The track is inset
 * by half the view's height at each end, so the round thumb stays inside the view.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvorio.underwaterrobot.device.view.inface.ProgressChangeCallBack;

/**
 * Horizontal slider from 0 to 100. Dragging moves the thumb; the value is reported to the
 * callback once, when the finger lifts.
 */
public class CustomerProgress extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private ProgressChangeCallBack mCallBack;

    public CustomerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressCallBack(ProgressChangeCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping x to radius..width − radius keeps the value within 0..100; e.g. width 200,
        // height 40 gives radius 20, and a touch at x 110 gives (110 − 20) × 100 / 160 = 56.25.
        // Math.max(1, …) avoids a zero divisor when the view is no wider than it is tall.
        float radius = getHeight() / 2f;
        float x = Math.max(radius, Math.min(getWidth() - radius, event.getX()));
        mProgress = (x - radius) * 100 / Math.max(1, getWidth() - 2 * radius);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && mCallBack != null) {
            mCallBack.onProgress(mProgress);
        }
        // Returning true claims the whole gesture, so the move and up events come here too.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        float thumbX = radius + (getWidth() - 2 * radius) * mProgress / 100;
        mPaint.setStrokeWidth(radius / 3);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(radius, radius, getWidth() - radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawLine(radius, radius, thumbX, radius, mPaint);
        canvas.drawCircle(thumbX, radius, radius * 0.8f, mPaint);
    }
}
