/*
 * Pair of display strings, a time and a money amount, set together by the constructor.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class LeaseDeviceBean {

    public LeaseDeviceBean(String time, String money) {
        this.time = time;
        this.money = money;
    }

    public String time;
    public String money;

}
