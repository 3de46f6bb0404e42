/*
 * Mirrors a nested order-list response as public fields. The outer envelope carries the status and
 * message fields. data.data holds the paging counters and the records list that OrderTypeAdapter
 * displays. Each record carries order, device and price fields plus a rent object holding device
 * and connection settings.
 */
package com.dalvorio.underwaterrobot.mine.bean;

import java.io.Serializable;
import java.util.List;

public class OrderTypeBean {

    public DataBeanX data;
    public int code;
    public String msg;
    public int count;
    public String status;
    public boolean success;

    public static class DataBeanX {

        public DataBean data;

        public static class DataBean {

            public int total;
            public int size;
            public int current;
            public int pages;
            public boolean searchCount;
            public List<?> orders;
            public List<RecordsBean> records;

            public static class RecordsBean implements Serializable {

                public int id;
                public String orderNo;
                public int user_id;
                public int robot_id;
                public String device_name;
                /**
                 * OrderTypeAdapter labels states 1, 2, 3, 4 and -1; it chooses which row control
                 * may appear only for 1, 4 and -1.
                 */
                public int state;
                public String create_date;
                /**
                 * Shown by the adapter as a bare number, with no unit added.
                 */
                public int duration;
                public Object payid;
                public Object pay_price;
                public Object watching_time_begin;
                /**
                 * Shown as the plain text of the double, so 12 appears as "12.0".
                 */
                public double price;
                public RentBean rent;

                /**
                 * Device record nested in each order, with string fields named for MQTT host,
                 * account, password, client id and subscribe and publish topics.
                 */
                public static class RentBean implements Serializable {

                    public int id;
                    public String machine_code;
                    public String device_name;
                    public int state;
                    public Object paiwei;
                    public Object type;
                    public String type_id;
                    public String password;
                    public String v_sn;
                    public String v_url;
                    public String mqtt_host;
                    public String mqtt_account;
                    public String mqtt_passwd;
                    public String sub_topic;
                    public String pub_topic;
                    public String cid;
                    public String mqtt_client_id;
                    public String fanhang;
                    public int ispaiwei;
                    public Object pdcount;
                    public int ishx;
                }
            }
        }
    }
}
