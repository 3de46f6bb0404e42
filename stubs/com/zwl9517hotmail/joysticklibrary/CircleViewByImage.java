// Replacement for the joystick library (com.zwl9517hotmail.joysticklibrary): a small working
// replacement written from the app's callers. A round pad (its background image) with a knob that
// follows the finger. Press and drag report the direction from the centre to the ActionCallback
// (up is forward, down is back; the larger of the two offsets decides), a touch inside the centre
// area reports centerMove, a press released there without leaving it reports centerClick, and
// every release reports actionUp.
package com.zwl9517hotmail.joysticklibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircleViewByImage extends View {
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ActionCallback mCallback;
    private float mKnobX = -1;
    private float mKnobY = -1;
    private boolean mStayedInCentre;

    public CircleViewByImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKnobPaint.setColor(Color.argb(160, 255, 255, 255));
    }

    public void setCallback(ActionCallback callback) {
        mCallback = callback;
    }

    /** Shows the given drawable or mipmap as the pad. */
    public void setBackgroundId(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStayedInCentre = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                mKnobX = event.getX();
                mKnobY = event.getY();
                report(mKnobX - getWidth() / 2f, mKnobY - getHeight() / 2f);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mKnobX = -1;
                invalidate();
                if (mCallback != null) {
                    if (mStayedInCentre && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mCallback.centerClick();
                    }
                    mCallback.actionUp();
                }
                return true;
            default:
                return false;
        }
    }

    private void report(float dx, float dy) {
        if (mCallback == null) {
            return;
        }
        float centre = Math.min(getWidth(), getHeight()) / 6f;
        if (dx * dx + dy * dy <= centre * centre) {
            mCallback.centerMove();
            return;
        }
        mStayedInCentre = false;
        if (Math.abs(dy) >= Math.abs(dx)) {
            if (dy < 0) {
                mCallback.forwardMove();
            } else {
                mCallback.backMove();
            }
        } else if (dx < 0) {
            mCallback.leftMove();
        } else {
            mCallback.rightMove();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float x = mKnobX < 0 ? getWidth() / 2f : mKnobX;
        float y = mKnobX < 0 ? getHeight() / 2f : mKnobY;
        canvas.drawCircle(x, y, radius, mKnobPaint);
    }

    public interface ActionCallback {
        void forwardMove();

        void backMove();

        void leftMove();

        void rightMove();

        void centerMove();

        void centerClick();

        void actionUp();
    }
}
