/*
 * Response holder with status fields and a data object that wraps a single string value.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class Alibean {

    public DataBean data;
    public int code;
    public String msg;
    public int count;
    public boolean success;
    public String status;

    public static class DataBean {

        public String data;
    }
}
