/*
 * Stand-in for LeChange's play window (LCOpenSDK_PlayWindow): no LeChange cloud or camera is reachable here, so
 * the window is a black view; play with a token and a device id reports play begun (onPlayBegan, posted on the
 * main thread), without them an open-API error (type 99); while playing, snapshot and recording write small
 * placeholder files at the given paths; pinch and drag on the window reach the listener, and doScale/doTranslate
 * keep a scale and an offset applied to the view.
 */
package com.lechange.opensdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener.Direction;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener.ZoomType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LCOpenSDK_PlayWindow {
    private static final int RESULT_SOURCE_OPENAPI = 99;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private View mView;
    private int mIndex;
    private LCOpenSDK_EventListener mListener;
    private boolean mPlaying;
    private String mRecordPath;
    private float mScale = 1f;
    private float mTranslateX;
    private float mTranslateY;
    private boolean mSlipping;
    private Direction mDirection = Direction.Left;
    private float mDownX;
    private float mDownY;

    public void initPlayWindow(Context context, ViewGroup parent, int index) {
        mIndex = index;
        mView = new View(context);
        // The window is only a black view in this stub, whereas the LeChange SDK draws the
        // camera's live video into it.
        mView.setBackgroundColor(Color.BLACK);
        parent.addView(mView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void uninitPlayWindow() {
        stopRtspReal();
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }

    public void setWindowListener(LCOpenSDK_EventListener listener) {
        mListener = listener;
    }

    public int playRtspReal(String accessToken, String deviceId, String encryptKey, int channel, int bateMode) {
        stopRtspReal();
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(deviceId)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onPlayerResult(mIndex, "-1", RESULT_SOURCE_OPENAPI);
                    }
                }
            });
            return -1;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPlaying = true;
                if (mListener != null) {
                    mListener.onPlayBegan(mIndex);
                }
            }
        });
        return 0;
    }

    public int stopRtspReal() {
        mMainHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        return 0;
    }

    public int playAudio() {
        return mPlaying ? 0 : -1;
    }

    public int stopAudio() {
        return 0;
    }

    public int snapShot(String path) {
        if (!mPlaying) {
            return -1;
        }
        // This stub's snapshot is a plain 16x16 dark grey picture, whereas the SDK saves a frame
        // of the playing video.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public int startRecord(String path, int recordType, long maxSize) {
        if (!mPlaying) {
            return -1;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // This stub's recording is a one-line text file written at once, whereas the SDK
            // records the playing stream into the file.
            out.write("LeChange stand-in recording\n".getBytes("UTF-8"));
        } catch (IOException e) {
            return -1;
        }
        mRecordPath = path;
        return 0;
    }

    public int stopRecord() {
        if (mRecordPath == null) {
            return -1;
        }
        mRecordPath = null;
        return 0;
    }

    public float getScale() {
        return mScale;
    }

    /**
     * Multiplies the scale by the factor; it never goes below 1, and at 1 the offset is reset.
     */
    public void doScale(float factor) {
        mScale = Math.max(1f, mScale * factor);
        if (mScale == 1f) {
            mTranslateX = 0;
            mTranslateY = 0;
        }
        apply();
    }

    /**
     * Moves the picture against the scroll distances.
     */
    public void doTranslate(float distanceX, float distanceY) {
        mTranslateX -= distanceX;
        mTranslateY -= distanceY;
        apply();
    }

    private void apply() {
        if (mView != null) {
            mView.setScaleX(mScale);
            mView.setScaleY(mScale);
            mView.setTranslationX(mTranslateX);
            mView.setTranslationY(mTranslateY);
        }
    }

    /**
     * Routes pinches (onZooming, onZoomEnd) and drags (onSlipBegin, onSlipping, onSlipEnd) to the listener.
     */
    public void openTouchListener() {
        Context context = mView.getContext();
        final ScaleGestureDetector scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mListener != null) {
                    mListener.onZooming(mIndex, detector.getScaleFactor());
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mListener != null) {
                    mListener.onZoomEnd(mIndex, detector.getScaleFactor() >= 1f ? ZoomType.ZOOM_IN : ZoomType.ZOOM_OUT);
                }
            }
        });
        final GestureDetector slip = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mDownX = e.getX();
                mDownY = e.getY();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mListener == null) {
                    return false;
                }
                float totalX = e2.getX() - mDownX;
                float totalY = e2.getY() - mDownY;
                if (Math.abs(totalX) > Math.abs(totalY)) {
                    mDirection = totalX > 0 ? Direction.Right : Direction.Left;
                } else {
                    mDirection = totalY > 0 ? Direction.Down : Direction.Up;
                }
                if (!mSlipping) {
                    mSlipping = mListener.onSlipBegin(mIndex, mDirection, distanceX, distanceY);
                } else {
                    mListener.onSlipping(mIndex, mDirection, totalX, totalY, distanceX, distanceY);
                }
                return true;
            }
        });
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scale.onTouchEvent(event);
                if (!scale.isInProgress()) {
                    slip.onTouchEvent(event);
                }
                int action = event.getActionMasked();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSlipping) {
                    mSlipping = false;
                    if (mListener != null) {
                        mListener.onSlipEnd(mIndex, mDirection, 0, 0);
                    }
                }
                return true;
            }
        });
    }
}
