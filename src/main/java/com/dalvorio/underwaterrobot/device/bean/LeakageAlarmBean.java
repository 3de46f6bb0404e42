/*
 * Holder for a single integer leakageAlarm value, defaulting to 0.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class LeakageAlarmBean {

    public int leakageAlarm;
}
