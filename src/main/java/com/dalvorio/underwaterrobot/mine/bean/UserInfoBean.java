/*
 * Holds a user-info response: status fields plus one Serializable user record. MineFragment reads
 * headurl, nickname and phone from that record to fill its header, and passes the whole record to
 * PersonalDataActivity.
 */
package com.dalvorio.underwaterrobot.mine.bean;

import java.io.Serializable;

public class UserInfoBean {

    public DataBean data;
    public boolean success;
    public int code;
    public String msg;
    public int count;
    public int status;

    public static class DataBean implements Serializable {

        public int id;
        public String headurl;
        public String nickname;
        public String pass_word;
        public String phone;
        public Object account_type;
        public String wx_account;
        public String qq_account;
        public String wx_token;
        public String qq_token;
        public String account;
        public Object r_time;
        public Object m_time;
    }
}
