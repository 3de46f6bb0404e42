/*
 * Stand-in for LeChange's play window listener (LCOpenSDK_EventListener): the callbacks the play window
 * stand-in makes; every one does nothing unless overridden.
 */
package com.lechange.opensdk.listener;

public abstract class LCOpenSDK_EventListener {
    public enum ZoomType {
        ZOOM_IN, ZOOM_OUT
    }

    public enum Direction {
        Left, Right, Up, Down
    }

    /**
     * A play error: info is the result code, type the source (99 the open API, 0 RTSP, 5 Dahua HTTP).
     */
    public void onPlayerResult(int windowId, String info, int type) {
    }

    public void onPlayBegan(int windowId) {
    }

    public void onStreamCallback(int streamId, byte[] streamData, int dataLen) {
    }

    public void onZooming(int windowId, float scaleFactor) {
    }

    public void onZoomEnd(int windowId, ZoomType type) {
    }

    public boolean onSlipBegin(int windowId, Direction direction, float distanceX, float distanceY) {
        return false;
    }

    public void onSlipping(int windowId, Direction direction, float totalDeltaX, float totalDeltaY, float distanceX, float distanceY) {
    }

    public void onSlipEnd(int windowId, Direction direction, float velocityX, float velocityY) {
    }

    public void onWindowLongPressBegin(int windowId, Direction direction, float distanceX, float distanceY) {
    }

    public void onWindowLongPressEnd(int windowId) {
    }
}
