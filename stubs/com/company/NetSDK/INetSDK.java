/*
 * Stand-in for Dahua's NetSDK (INetSDK) and the robot's camera recorder behind it: no recorder is reachable here.
 * Login succeeds for the recorder's account, which is user "admin" with the password the app's login names, or
 * "user:password" from the system property underwaterrobot.recorder; a wrong user or password, an empty address
 * or a call before Init fails, with the reason in GetLastError. Live play succeeds for a logged-in handle, and
 * saving the live data writes a small placeholder .dav file at the given path.
 */
package com.company.NetSDK;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

public class INetSDK {
    public static final int NET_NOERROR = 0;
    public static final int NET_NOT_INIT = 1;
    public static final int NET_LOGIN_ERROR_CONNECT = 2;
    public static final int NET_LOGIN_ERROR_USER = 3;
    public static final int NET_LOGIN_ERROR_PASSWORD = 4;
    public static final int NET_INVALID_HANDLE = 5;
    public static final int NET_ERROR_FILE = 6;

    private static final String DEFAULT_ACCOUNT = "admin:<password>";

    private static boolean sInit;
    private static int sLastError;
    private static long sNextHandle = 1;
    private static final Set<Long> sLogins = new HashSet<>();
    private static final Set<Long> sRealPlays = new HashSet<>();
    private static final Set<Long> sSaving = new HashSet<>();

    private static long fail(int error) {
        sLastError = error;
        return 0;
    }

    public static synchronized boolean Init() {
        sInit = true;
        return true;
    }

    public static synchronized int GetLastError() {
        return sLastError;
    }

    /**
     * Logs in to the recorder; returns the login handle, or 0 on failure.
     */
    public static synchronized long LoginEx2(String ip, int port, String user, String password, NET_DEVICEINFO_Ex info) {
        if (!sInit) {
            return fail(NET_NOT_INIT);
        }
        if (ip == null || ip.isEmpty() || port <= 0) {
            return fail(NET_LOGIN_ERROR_CONNECT);
        }
        String account = System.getProperty("underwaterrobot.recorder", DEFAULT_ACCOUNT);
        int colon = account.indexOf(':');
        if (!account.substring(0, colon).equals(user)) {
            return fail(NET_LOGIN_ERROR_USER);
        }
        if (!account.substring(colon + 1).equals(password)) {
            return fail(NET_LOGIN_ERROR_PASSWORD);
        }
        long handle = sNextHandle++;
        sLogins.add(handle);
        sLastError = NET_NOERROR;
        return handle;
    }

    /**
     * Starts the live stream of a channel; returns the play handle, or 0 for an unknown login handle.
     */
    public static synchronized long RealPlayEx(long loginHandle, int channel, int streamType) {
        if (!sLogins.contains(loginHandle)) {
            return fail(NET_INVALID_HANDLE);
        }
        long handle = sNextHandle++;
        sRealPlays.add(handle);
        return handle;
    }

    public static synchronized boolean StopRealPlayEx(long realHandle) {
        sSaving.remove(realHandle);
        return sRealPlays.remove(realHandle);
    }

    /**
     * Starts saving the live data of a play handle to the file.
     */
    public static synchronized boolean SaveRealData(long realHandle, String fileName) {
        if (!sRealPlays.contains(realHandle)) {
            return fail(NET_INVALID_HANDLE) != 0;
        }
        try (OutputStream out = new FileOutputStream(fileName)) {
            out.write("NetSDK stand-in recording\n".getBytes("UTF-8"));
        } catch (IOException e) {
            return fail(NET_ERROR_FILE) != 0;
        }
        sSaving.add(realHandle);
        return true;
    }

    public static synchronized boolean StopSaveRealData(long realHandle) {
        if (!sSaving.remove(realHandle)) {
            return fail(NET_INVALID_HANDLE) != 0;
        }
        return true;
    }
}
