/*
 * Holds a machine_code and password pair as strings.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class QRbean {

    public String machine_code;
    public String password;
}
