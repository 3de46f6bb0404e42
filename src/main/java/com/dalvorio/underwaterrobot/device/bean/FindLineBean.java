/*
 * Response holder whose data holds a record with ids, state and date strings, an integer paiming,
 * an iscreate flag, and a rent record with the device name, mqtt_* settings, topics and codes.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class FindLineBean {

    public DataBeanX data;
    public int code;
    public String msg;
    public int count;
    public boolean success;
    public String status;

    public static class DataBeanX {

        public DataBean data;
        public int paiming;
        public boolean iscreate;
        public RentBean rent;

        public static class DataBean {

            public String device_name;
            public int robot_id;
            public int user_id;
            public int state;
            public int id;

            /**
             * Dates stay as raw strings, and nothing here parses them.
             */
            public String create_date;
            public String update_date;
        }

        /**
         * Carries the same fields as LeaseBean.ListBean plus ispaiwei, but types cid, ishx,
         * paiwei, v_url, orderstate and pdcount as Object, so readers must check or cast those
         * values.
         */
        public static class RentBean {

            public Object cid;
            public String fanhang;
            public int id;
            public Object ishx;
            public Object ispaiwei;
            public Object type;
            public String password;
            public Object v_url;
            public Object orderstate;
            public Object paiwei;
            public String device_name;
            public int state;
            public String v_sn;
            public String mqtt_passwd;
            public String type_id;
            public String machine_code;
            public Object pdcount;
            public String sub_topic;
            public String mqtt_client_id;
            public String mqtt_account;
            public String mqtt_host;
            public String pub_topic;
        }
    }
}
