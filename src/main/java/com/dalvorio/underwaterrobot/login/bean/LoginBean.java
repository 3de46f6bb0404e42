/*
 * Login response model with the same envelope fields as BaseBean, but the payload is typed: a
 * token plus a nested user record. Both nested classes are Serializable as well, so the whole
 * object tree can be stored as an Intent or Bundle extra. Several user fields are declared as
 * Object, so their JSON type is not fixed by this model.
 */
package com.dalvorio.underwaterrobot.login.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    public int code;
    public String msg;

    public boolean success;
    public DataBean data;
    public int count;

    public int status;

    public static class DataBean implements Serializable {

        public String token;
        public UserBean user;

        public static class UserBean implements Serializable {

            public String id;
            public String nickname;
            public String account;
            public String pass_word;
            public String phone;
            public Object headurl;
            public Object qq_account;
            public Object wx_account;
            public Object account_type;
            public String qq_token;
            public String wx_token;
            public Object r_time;
            public Object m_time;
        }
    }
}
