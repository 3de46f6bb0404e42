/*
 * One dated group: a time label and its image sources.
 */
package com.dalvorio.underwaterrobot.photo.bean;

import java.util.ArrayList;

public class PhotoTypeBean {
    public String time;
    public ArrayList<String> imgs;
}
