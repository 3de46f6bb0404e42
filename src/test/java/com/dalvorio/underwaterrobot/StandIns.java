package com.dalvorio.underwaterrobot;

import com.dalvorio.standin.BackendServer;
import com.dalvorio.standin.RobotServer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Starts the backend and robot stand-ins once per JVM and points the app's settings at them. */
public final class StandIns {
    public static BackendServer backend;
    public static RobotServer robot;

    private StandIns() {
    }

    /**
     * Call in @Before. Also lets ButterKnife clicks through again: its debounce flag is static and the
     * main-looper post that clears it is dropped when a test ends right after a click.
     */
    public static synchronized void start() throws Exception {
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        if (backend == null) {
            backend = BackendServer.start(0);
            robot = RobotServer.start(0);
        }
        System.setProperty("underwaterrobot.server", backend.origin());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("underwaterrobot.robot", "127.0.0.1:" + robot.port());
    }

    /** Runs the main looper until the condition holds (background replies arrive meanwhile); fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** A finger tap on the view's centre, sent to its window as the screen sends it; then the frame after it. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }
}
