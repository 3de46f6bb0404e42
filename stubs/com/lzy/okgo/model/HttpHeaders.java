/*
 * Replacement for OkGo (com.lzy.okgo): request headers, in the order they were put.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    public final Map<String, String> headersMap = new LinkedHashMap<>();

    /**
     * A null value (e.g. no token while logged out) is left out, since no header can carry it.
     */
    public void put(String key, String value) {
        if (value == null) {
            headersMap.remove(key);
        } else {
            headersMap.put(key, value);
        }
    }
}
