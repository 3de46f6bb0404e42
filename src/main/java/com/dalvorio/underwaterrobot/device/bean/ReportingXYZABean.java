/*
 * Wraps one position report: X and Y as doubles, Z as a float, and a fixed flag.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class ReportingXYZABean {

    public ReportingXYZABean.BaseBean reportingXYZA;

    public static class BaseBean {

        public double X;
        public double Y;
        public float Z;
        public boolean fixed;
    }
}
