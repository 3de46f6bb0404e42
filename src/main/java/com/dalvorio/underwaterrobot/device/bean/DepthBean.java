/*
 * Holder wrapping one depth record with temp and par readings and a fixed flag.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class DepthBean {

    public BaseBean depth;

    public static class BaseBean {

        public double temp;
        public double par;
        public boolean fixed;
    }
}
