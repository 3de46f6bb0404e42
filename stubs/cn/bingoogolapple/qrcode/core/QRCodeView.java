// Replacement for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode): a small working replacement
// written from the app's callers, with a stand-in camera. Stand-in for the device camera: it
// "sees" the image file named by the system property underwaterrobot.camera (shown as the
// preview); with the setting unset or the file missing, opening it fails and the delegate's
// onScanQRCodeOpenCameraError is called. Spotting decodes what the camera sees on a background
// thread and hands the text (null when nothing decodes) to onScanQRCodeSuccess on the main thread,
// once per start.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ImageView mPreview;
    private final Paint mRectPaint = new Paint();
    private Delegate mDelegate;
    private Bitmap mFrame;
    private boolean mShowRect;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4);
        mRectPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    /** Decodes one camera frame; null when it holds no code. Runs on a background thread. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        if (mFrame != null) {
            return;
        }
        String path = System.getProperty("underwaterrobot.camera");
        mFrame = path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
        if (mFrame == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        mPreview.setImageBitmap(mFrame);
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        mFrame = null;
        mPreview.setImageDrawable(null);
    }

    public void startSpot() {
        startCamera();
        if (mFrame == null || mSpotting) {
            return;
        }
        mSpotting = true;
        final Bitmap frame = mFrame;
        new Thread(() -> {
            final String result = processBitmapData(frame);
            mMainHandler.post(() -> {
                if (mSpotting && mDelegate != null) {
                    mSpotting = false;
                    mDelegate.onScanQRCodeSuccess(result);
                }
            });
        }, "qrcode-spot").start();
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void startSpotAndShowRect() {
        mShowRect = true;
        invalidate();
        startSpot();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        mShowRect = false;
        invalidate();
    }

    /** The stand-in camera has no torch: the flashlight calls change nothing. */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, mRectPaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
