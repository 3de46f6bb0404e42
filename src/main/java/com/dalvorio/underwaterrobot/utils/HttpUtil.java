/*
 * Sends an asynchronous GET to the given URL with a fresh OkHttp client. The result goes to the
 * callback on an OkHttp background thread, not the UI thread.
 */
package com.dalvorio.underwaterrobot.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {
    //调用OKHttp模块完成网络请求
    //Callback是OKHttp提供的一个回调接口
    public static void sendOkHttpRequest(String address, Callback callback) {
        // A new client is built for each request, so requests share no connection pool or cache.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(address).build();
        client.newCall(request).enqueue(callback);
    }
}
