/*
 * Replacement for OkGo (com.lzy.okgo): a POST. The body is the one given to upRequestBody, or else
 * the params, application/x-www-form-urlencoded.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        requestBody = body;
        return this;
    }

    @Override
    protected Request build(Request.Builder builder, HttpUrl url) {
        RequestBody body = requestBody;
        if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }
}
