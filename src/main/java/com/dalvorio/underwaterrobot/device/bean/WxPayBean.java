/*
 * Payment response holder whose nested data carries a prepay id, an order status, a sign value and
 * the other request fields.
 */
package com.dalvorio.underwaterrobot.device.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayBean {

    public boolean success;
    public String msg;
    public int code;
    public int count;
    public String status;
    public DataBeanX data;

    public static class DataBeanX {

        public DataBean data;

        public static class DataBean {

            public String prepayid;
            public String pre_pay_order_status;
            public String sign;
            public String noncestr;
            public String timestamp;
            public String partnerid;
            public String appid;
            /**
             * package is a Java keyword, so the field is named packageX and Gson maps the JSON key
             * package onto it.
             */
            @SerializedName("package")
            public String packageX;
        }
    }
}
