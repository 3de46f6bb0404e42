/*
 * Paged response holder: data carries page counters, navigation flags and page numbers, plus a
 * list of ListBean device records with mqtt_* settings, topics and codes.
 */
package com.dalvorio.underwaterrobot.device.bean;

import java.io.Serializable;
import java.util.List;

public class LeaseBean {

    public boolean success;
    public String msg;
    public int code;
    public int count;
    /**
     * An int here, whereas several other response holders type status as a String.
     */
    public int status;
    public DataBean data;

    public static class DataBean {

        public int prePage;
        public int nextPage;
        public int size;
        public int pageNum;
        public int total;
        public int pages;
        public int startRow;
        public int pageSize;
        public int endRow;
        public boolean hasNextPage;
        public boolean hasPreviousPage;
        public boolean isFirstPage;
        public boolean isLastPage;
        public int navigateFirstPage;
        public int navigateLastPage;
        public int navigatePages;
        public List<Integer> navigatepageNums;
        public List<ListBean> list;

        /**
         * Only the list items implement Serializable, so a single record can be passed as a
         * Serializable extra, while the enclosing page classes cannot.
         */
        public static class ListBean implements Serializable {

            public String mqtt_account;
            public int state;
            public String cid;
            public String mqtt_client_id;
            public String sub_topic;
            public String v_sn;
            public String pdcount;
            public String type_id;
            /**
             * ishx is an int here but an Object in FindLineBean's RentBean, so code that copies
             * between the two must convert it.
             */
            public int ishx;
            public String mqtt_host;
            public String machine_code;
            public int id;
            public String paiwei;
            public String mqtt_passwd;
            public String fanhang;
            public Object type;
            public String password;
            public String device_name;
            public String v_url;
            public String pub_topic;
            public String orderstate;
        }
    }
}
