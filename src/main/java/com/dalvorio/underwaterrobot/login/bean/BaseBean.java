/*
 * Response envelope with status code, message, success flag and untyped payload.
 */
package com.dalvorio.underwaterrobot.login.bean;

public class BaseBean {

    public int code;
    public String msg;

    public boolean success;
    public Object data;
    public int count;

    public int status;
}
