/*
 * Replacement for OkGo (com.lzy.okgo): what GET and POST requests share. execute() sends the request
 * with OkHttp and calls the callback on the main thread. When the system property
 * underwaterrobot.server (an origin such as http://127.0.0.1:18008) is set, the request goes there:
 * scheme, host and port are replaced, path and query kept.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    protected final String url;
    protected HttpHeaders headers;
    protected HttpParams params;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers = headers;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    /**
     * Adds the method, body and (for GET) the query to a builder that has the url and headers.
     */
    protected abstract Request build(Request.Builder builder, HttpUrl url);

    public void execute(final StringCallback callback) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        Request request = build(builder, target(url));
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        post(callback, body, null);
                    } else {
                        post(callback, body, new HttpException(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    post(callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void post(final StringCallback callback, final String body, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(Response.success(body));
                } else {
                    callback.onError(Response.error(body, error));
                }
            }
        });
    }

    static HttpUrl target(String url) {
        HttpUrl named = HttpUrl.get(url);
        String server = System.getProperty("underwaterrobot.server");
        if (server == null || server.isEmpty()) {
            return named;
        }
        HttpUrl origin = HttpUrl.get(server);
        return named.newBuilder()
                .scheme(origin.scheme())
                .host(origin.host())
                .port(origin.port())
                .build();
    }
}
