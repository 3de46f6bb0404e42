/*
 * Wraps one combined reading: Z, leakage alarm, depth as a double, a fixed flag and bat.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class ZulingBean {

    public LeakageAlarmDepthBatZBean LeakageAlarm_Depth_Bat_Z;

    public static class LeakageAlarmDepthBatZBean {

        public float Z;
        public int leakageAlarm;
        public double depth;
        public boolean fixed;
        public int bat;
    }
}
