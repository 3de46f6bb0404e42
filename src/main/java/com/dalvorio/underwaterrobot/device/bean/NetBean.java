/*
 * Paged response holder whose data gives the current page, page size, totals, and a list of
 * records with codes, counters, states, v_sn and v_url.
 */
package com.dalvorio.underwaterrobot.device.bean;

import java.util.List;

public class NetBean {

    public boolean success;
    public String msg;
    public int code;
    public int count;
    public int status;
    public DataBean data;

    public static class DataBean {

        public int currPage;
        public int pageSize;
        public int totalCount;
        public int totalPage;
        public List<ListBean> list;

        public static class ListBean {

            public String code;
            public int authority;
            public int audit_state_number;
            public int id;
            public int line_up_number;
            public int line_state;
            public int state;
            public String v_sn;
            public String v_url;
            public int views_number;
            /**
             * Typed Object, so readers must check or cast the stored value.
             */
            public Object operator;
        }
    }
}
