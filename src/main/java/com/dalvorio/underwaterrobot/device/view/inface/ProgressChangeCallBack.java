/*
 * Single-method listener that is handed each new progress value as a float.
 */
package com.dalvorio.underwaterrobot.device.view.inface;

public interface ProgressChangeCallBack {
    void onProgress(float value);
}
