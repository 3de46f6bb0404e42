/*
 * Replacement for OkGo (com.lzy.okgo): a GET; the params become the query string.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request build(Request.Builder builder, HttpUrl url) {
        HttpUrl.Builder query = url.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.url(query.build()).get().build();
    }
}
