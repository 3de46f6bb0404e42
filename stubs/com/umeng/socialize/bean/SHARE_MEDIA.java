/*
 * Stand-in for the Umeng sign-in service: the platforms the login screen offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA;

    public String getName() {
        return name().toLowerCase();
    }
}
