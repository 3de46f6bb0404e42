/*
 * Stand-in for Dahua's PlaySDK player (IPlaySDK): there is no decoder or renderer here. Ports are numbered from 1.
 * Opening an existing file succeeds and, one second after play starts, the file-end callback fires as if the file
 * had played out; a missing file fails (0) with error ERROR_FILE_OPEN. A stream port opened and playing takes
 * snapshots as small placeholder images. Calls return 1 for success and 0 for failure, as the SDK does.
 */
package com.company.PlaySDK;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class IPlaySDK {
    public static final int PicFormat_JPEG = 1;
    public static final int PicFormat_PNG = 2;
    public static final int ERROR_PORT = 2;
    public static final int ERROR_FILE_OPEN = 3;
    public static final int ERROR_NOT_PLAYING = 4;
    public static final int ERROR_FILE_WRITE = 5;
    private static final long FILE_PLAY_MILLIS = 1000;

    private static class Port {
        String file;
        boolean stream;
        boolean playing;
        IPlaySDKCallBack.fpFileEndCBFun fileEnd;
        long user;
        int lastError;
        Thread player;
    }

    private static int sNextPort = 1;
    private static final Map<Integer, Port> sPorts = new HashMap<>();

    private static Port port(int port) {
        Port p = sPorts.get(port);
        if (p == null) {
            p = new Port();
            sPorts.put(port, p);
        }
        return p;
    }

    private static int fail(Port p, int error) {
        p.lastError = error;
        return 0;
    }

    public static synchronized int PLAYGetFreePort() {
        int port = sNextPort++;
        sPorts.put(port, new Port());
        return port;
    }

    public static synchronized int PLAYReleasePort(int port) {
        return sPorts.remove(port) == null ? 0 : 1;
    }

    public static synchronized int PLAYGetLastError(int port) {
        Port p = sPorts.get(port);
        return p == null ? ERROR_PORT : p.lastError;
    }

    public static synchronized int PLAYSetFileEndCallBack(int port, IPlaySDKCallBack.fpFileEndCBFun callBack, long user) {
        Port p = port(port);
        p.fileEnd = callBack;
        p.user = user;
        return 1;
    }

    public static synchronized int PLAYOpenFile(int port, String fileName) {
        Port p = port(port);
        if (fileName == null || !new File(fileName).isFile()) {
            return fail(p, ERROR_FILE_OPEN);
        }
        p.file = fileName;
        return 1;
    }

    public static synchronized int PLAYCloseFile(int port) {
        port(port).file = null;
        return 1;
    }

    public static synchronized int PLAYOpenStream(int port, byte[] fileHead, int headSize, int bufPoolSize) {
        port(port).stream = true;
        return 1;
    }

    public static synchronized int PLAYCloseStream(int port) {
        port(port).stream = false;
        return 1;
    }

    public static synchronized int PLAYSetDecodeThreadNum(int port, int threads) {
        return 1;
    }

    /**
     * Starts playing the open file or stream; a file "plays" for FILE_PLAY_MILLIS, then the file-end callback runs
     * on a background thread.
     */
    public static synchronized int PLAYPlay(final int port, Surface surface) {
        final Port p = port(port);
        if (p.file == null && !p.stream) {
            return fail(p, ERROR_NOT_PLAYING);
        }
        p.playing = true;
        if (p.file != null) {
            p.player = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(FILE_PLAY_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    IPlaySDKCallBack.fpFileEndCBFun fileEnd;
                    synchronized (IPlaySDK.class) {
                        if (p.player != Thread.currentThread()) {
                            return;
                        }
                        fileEnd = p.fileEnd;
                    }
                    if (fileEnd != null) {
                        fileEnd.invoke(port, p.user);
                    }
                }
            }, "IPlaySDK-" + port);
            p.player.start();
        }
        return 1;
    }

    public static synchronized int PLAYStop(int port) {
        Port p = port(port);
        p.playing = false;
        if (p.player != null) {
            p.player.interrupt();
            p.player = null;
        }
        return 1;
    }

    public static synchronized int PLAYPlaySound(int port) {
        Port p = port(port);
        return p.playing ? 1 : fail(p, ERROR_NOT_PLAYING);
    }

    public static int PLAYStopSound() {
        return 1;
    }

    public static int PLAYSetDisplayRegion(int port, int regionNum, Object srcRect, Surface surface, int enable) {
        return 1;
    }

    public static int PLAYRigisterDrawFun(int port, int regionNum, Object drawCallBack, long user) {
        return 1;
    }

    public static int PLAYCleanScreen(int port, float red, float green, float blue, float alpha, int regionNum) {
        return 1;
    }

    /**
     * Writes a small placeholder picture of the playing port to the file, in JPEG or PNG.
     */
    public static synchronized int PLAYCatchPicEx(int port, String fileName, int picFormat) {
        Port p = port(port);
        if (!p.playing) {
            return fail(p, ERROR_NOT_PLAYING);
        }
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(picFormat == PicFormat_PNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return 1;
        } catch (IOException e) {
            return fail(p, ERROR_FILE_WRITE);
        }
    }
}
