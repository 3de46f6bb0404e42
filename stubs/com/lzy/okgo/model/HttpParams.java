/*
 * Replacement for OkGo (com.lzy.okgo): request parameters, in the order they were put; a later put
 * of the same key replaces the value.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();

    /**
     * A null value is left out.
     */
    public void put(String key, String value) {
        if (value == null) {
            urlParamsMap.remove(key);
        } else {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }
}
