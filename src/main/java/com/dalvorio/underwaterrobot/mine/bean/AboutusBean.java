/*
 * Holds a response envelope of status fields plus one Serializable data record, which MineFragment
 * hands to AboutusActivity.newIntent.
 */
package com.dalvorio.underwaterrobot.mine.bean;

import java.io.Serializable;

public class AboutusBean {

    public DataBean data;
    public boolean success;
    public int code;
    public String msg;
    public int count;
    public int status;

    public static class DataBean implements Serializable {

        public int id;
        public String content;
        public String title;
        public String state;
    }
}
