/*
 * Login result holder: an id, plus a result carrying msg, code and a data object with an integer
 * expireTime and an accessToken string.
 */
package com.dalvorio.underwaterrobot.device.bean;

public class DeviceLogin {

    public ResultBean result;
    public String id;

    /**
     * The concatenation calls toString on result, which in turn prints its data, so one call
     * prints all three levels; a null child prints as null.
     */
    @Override
    public String toString() {
        return "DeviceLogin{" +
                "result=" + result +
                ", id='" + id + '\'' +
                '}';
    }

    public static class ResultBean {

        public String msg;
        public String code;
        public DataBean data;

        @Override
        public String toString() {
            return "ResultBean{" +
                    "msg='" + msg + '\'' +
                    ", code='" + code + '\'' +
                    ", data=" + data +
                    '}';
        }

        public static class DataBean {
            @Override
            public String toString() {
                return "DataBean{" +
                        "expireTime=" + expireTime +
                        ", accessToken='" + accessToken + '\'' +
                        '}';
            }

            public int expireTime;
            public String accessToken;
        }
    }
}
