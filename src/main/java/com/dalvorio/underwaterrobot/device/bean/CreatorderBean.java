/*
 * Response holder whose data carries one order record with ids, duration, state, price and a
 * creation date string.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class CreatorderBean {

    public DataBean data;
    public int code;
    public String msg;
    public int count;
    public boolean success;
    public String status;

    public static class DataBean {

        public CreatorderBean.DataBean.OrderBean order;

        public static class OrderBean {
            public String device_name;
            public int robot_id;
            public int user_id;
            /**
             * These Object-typed fields have no fixed type here, so readers must check or cast
             * whatever value was stored.
             */
            public Object pay_type;
            public Object pay_price;
            public Object payid;
            public Object rent;
            public int duration;
            public int state;
            public int id;
            public String create_date;
            public double price;
            public Object watching_time_begin;

            public String orderNo;
        }
    }
}
