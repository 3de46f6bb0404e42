/*
 * Replacement for the app maker's cn.dlc.commonlibrary: counts down on the main thread. start()
 * calls onTick(ms left) at once and after every step until nothing is left, then onFinish();
 * pause() stops it.
 */
package cn.dlc.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class CountDownHelper {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mTotalMillis;
    private final long mStepMillis;
    private long mLeftMillis;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mLeftMillis <= 0) {
                onFinish();
                return;
            }
            onTick(mLeftMillis);
            mLeftMillis -= mStepMillis;
            mHandler.postDelayed(this, mStepMillis);
        }
    };

    public CountDownHelper(long total, long step, TimeUnit unit) {
        mTotalMillis = unit.toMillis(total);
        mStepMillis = unit.toMillis(step);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        mHandler.removeCallbacks(mTick);
        mLeftMillis = mTotalMillis;
        mHandler.post(mTick);
    }

    public void pause() {
        mHandler.removeCallbacks(mTick);
    }
}
