package com.dalvorio.underwaterrobot.device.bean;

public class BatBean {

    /**
     * Absent key in the JSON leaves bat at 0.
     */
    public int bat;
}
