/*
 * Event payload of four flags; PhotoFragment posts it with isEt set.
 */
package com.dalvorio.underwaterrobot.photo.bean;

public class EventbusBean {
    public boolean isVisibility;
    public boolean isEt;
    public boolean isOrderEt;
    public boolean isPlay;
}
