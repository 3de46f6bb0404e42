/*
 * Requests an access token from a remote open API and hands the parsed DeviceLogin to one
 * registered listener. getAccessToken builds a JSON body from the params, an id, and a system
 * block signed by SignHelper, then posts it asynchronously through OkGo. When the request
 * completes it calls the listener's callBack or error. The listener is a single field on a
 * process-wide instance, so setCallBack must be called before the response arrives, and a new call
 * replaces any earlier listener.
 */
package com.dalvorio.underwaterrobot.device.utils;

import android.util.Log;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.dalvorio.underwaterrobot.device.bean.DeviceLogin;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BusssHttp {
    public static final  String  TAG = "FranchiseHomeHttp";
    private static final String appid = "YOUR_APP_ID"; // used by SignHelper for signing
    private static final String appSecret = "YOUR_APP_SECRET";
    private static final String url = "https://openapi.lechange.cn:443/openapi/accessToken";


    private Gson mGson = new Gson();
    /**
     * With the holder class, the instance is created on the first call to get, and class
     * initialization yields one instance across all threads.
     */
    public static BusssHttp get() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final BusssHttp sInstance = new BusssHttp();
    }

    private final OkGoWrapper mOkGoWrapper;

    private BusssHttp() {
        mOkGoWrapper = OkGoWrapper.instance();
    }


    // Requests an access token for the given phone number.
    public void getAccessToken(String phone) {
        try {
            JSONObject json = new JSONObject();
            // The same params text is embedded in the body and passed to SignHelper, so the
            // signature covers exactly this string.
            String params = "{phone:\""+phone+"\"}";
            json.put("params", new JSONObject(params));
            json.put("id", "1" );
            json.put("system", new JSONObject(SignHelper.getSystem(params , appid , appSecret , "1.1") ));
            Log.d("RegisterActivity", "json1: " +json );
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, String.valueOf(json));

            PostRequest<String> post = OkGo.<String>post(url)
                    .upRequestBody(body);
            // The call returns at once, and the outcome arrives later through one of the two
            // overrides below.
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("lxk", "获取token");
                    DeviceLogin deviceLogin = mGson.fromJson(response.body().toString(), DeviceLogin.class);
                    // If no listener is set, the parsed result is dropped.
                    if (mCallBack != null)
                        mCallBack.callBack(deviceLogin);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // An error response may carry no body, and in that case error receives null.
                    DeviceLogin deviceLogin = response.body() == null ? null
                            : mGson.fromJson(response.body().toString(), DeviceLogin.class);
                    if (mCallBack != null)
                        mCallBack.error(deviceLogin);
                    Log.e("lxk", "onError: " + response.toString());
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, the stack trace is printed, no request is sent, and
            // neither callback runs.
            e.printStackTrace();
        }
    }

    /**
     * Only one listener is held at a time, and setCallBack(null) is the only way to remove it.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    public interface CallBack {

        void error(DeviceLogin data);

        void callBack(DeviceLogin data);

    }

}
