package com.dalvorio.underwaterrobot.photo.bean;

import java.util.List;

/**
 * One page of the user's saved network files, as returned by file/upload_file.
 */
public class PhotoNetBean {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String url;
            /**
             * Not in the JSON: the grid's selection mark, false after parsing.
             */
            public boolean isSelect;
        }
    }
}
