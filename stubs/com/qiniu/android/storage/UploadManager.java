/*
 * Replacement for Qiniu's Android SDK: Qiniu's cloud can't be reached here, so put() uploads the
 * file to the backend stand-in instead: a multipart/form-data POST of "token", "key" and "file" to
 * <underwaterrobot.server>/qiniu/upload, which answers {"key":..,"hash":..} as Qiniu does.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * options: upload options; none are used (the app passes null).
     */
    public void put(File file, String key, String token, UpCompletionHandler handler, Object options) {
        if (file == null) {
            // As Qiniu's SDK does: no file is an invalid argument (status -4), told to the handler.
            deliver(handler, key, new ResponseInfo(-4, "no input data"), null);
            return;
        }
        String server = System.getProperty("underwaterrobot.server");
        if (server == null) {
            deliver(handler, key, new ResponseInfo(-1, "underwaterrobot.server is not set"), null);
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(server + "/qiniu/upload").post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, key, new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String text = response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    deliver(handler, key, new ResponseInfo(code, "bad reply: " + text), null);
                    return;
                }
                String error = response.isSuccessful() ? null : json.optString("error", text);
                deliver(handler, key, new ResponseInfo(code, error), json);
            }
        });
    }

    private void deliver(UpCompletionHandler handler, String key, ResponseInfo info, JSONObject response) {
        mHandler.post(() -> handler.complete(key, info, response));
    }
}
