/*
 * Holds depth, bat and two alarm values all as strings, unlike the numeric fields of the other
 * beans here, and prints them through toString.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class DiveceTimeBean {

    public String depth;
    public String bat;
    public String leakageAlarm;
    public String alarmFarFromShore;

    @Override
    public String toString() {
        return "DiveceTimeBean{" +
                "depth='" + depth + '\'' +
                ", bat='" + bat + '\'' +
                ", leakageAlarm='" + leakageAlarm + '\'' +
                ", alarmFarFromShore='" + alarmFarFromShore + '\'' +
                '}';
    }
}
