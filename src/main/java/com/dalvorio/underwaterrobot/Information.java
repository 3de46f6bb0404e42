package com.dalvorio.underwaterrobot;

/**
 * App-wide keys.
 */
public class Information {
    /**
     * WeChat open platform app id; a placeholder, not a registered app.
     */
    public static final String WeChatAppkey = "wx0000000000000000";
}
