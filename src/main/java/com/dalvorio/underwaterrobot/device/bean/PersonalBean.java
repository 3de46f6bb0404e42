/*
 * Holds X, Y and Z coordinates, depth as a string, a leakage alarm and bat.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class PersonalBean {

    public double X;
    public double Y;
    public float Z;
    public String depth;
    public int leakageAlarm;
    public int bat;
}
