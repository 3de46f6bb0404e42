/*
 * Lazily created singleton that sends the login and account requests: SMS code, code login,
 * registration, password login, password change, openId login and phone binding. Each method
 * builds a fresh HttpParams form and posts it through one shared OkGoWrapper. It returns nothing,
 * and the response comes back only through the caller's callback, parsed as BaseBean or LoginBean.
 * No state is kept between calls, so the methods can be called in any order.
 */
package com.dalvorio.underwaterrobot.login;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.lzy.okgo.model.HttpParams;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.login.bean.LoginBean;

public class LoginHttp {
    /**
     * The JVM initializes InstanceHolder on the first call, so the private constructor runs once,
     * without explicit locking.
     */
    public static LoginHttp get() {
        return LoginHttp.InstanceHolder.sInstance;
    }

    public static final String TAG = "FranchiseHomeHttp";
    /**
     * Obtained once in the constructor and reused by every request method.
     */
    private final OkGoWrapper mOkGoWrapper;

    private LoginHttp() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * The type parameter is always the integer 0; only the phone varies per call.
     */
    public void sms_code(String phone, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("type", 0);
        mOkGoWrapper.post("https://203.0.113.10:8008/app/sms_code", null, params, BaseBean.class, callback);
    }

    public void login_by_code(String phone, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("code", phone);
        mOkGoWrapper.post("https://203.0.113.10:8008/app/login_by_code", null, params, BaseBean.class, callback);
    }

    /**
     * The account value is sent twice, under both account and phone, and the two password
     * arguments go to pass_word and pass_words in that order.
     */
    public void register(String account, String authCode, String pass_word, String pass_wordss, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("phone", account);
        params.put("pass_word", pass_word);
        params.put("auth_code", authCode);
        params.put("pass_words", pass_wordss);
        mOkGoWrapper.post("https://203.0.113.10:8008/app/register", null, params, BaseBean.class, callback);
    }

    /**
     * Unlike register, the password is sent under the password key, and the reply is parsed into
     * LoginBean.
     */
    public void login(String phone, String password, Bean01Callback<LoginBean> callback) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("password", password);
        mOkGoWrapper.post("https://203.0.113.10:8008/app/login", null, params, LoginBean.class, callback);
    }

    /**
     * Sends the same five keys as register, built the same way, but to the user path.
     */
    public void password_manager(String account, String authCode, String pass_word, String pass_wordss, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("phone", account);
        params.put("pass_word", pass_word);
        params.put("auth_code", authCode);
        params.put("pass_words", pass_wordss);
        mOkGoWrapper.post("https://203.0.113.10:8008/user/password_manager", null, params, BaseBean.class, callback);
    }

    /**
     * All four values are forwarded as given, and type is a string here, unlike the integer used
     * in sms_code.
     */
    public void login_by_openId(String openId, String headimgUrl, String type, String nickname, Bean01Callback<LoginBean> callback) {
        HttpParams params = new HttpParams();
        params.put("openId", openId);
        params.put("headimgUrl", headimgUrl);
        params.put("type", type);
        params.put("nickname", nickname);
        mOkGoWrapper.post("https://203.0.113.10:8008/app/login_by_openId", null, params, LoginBean.class, callback);
    }

    /**
     * Sends register's five keys plus id, and parses the reply as LoginBean.
     */
    public void bind_phone(String id, String account, String authCode, String pass_word, String pass_wordss, Bean01Callback<LoginBean> callback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("account", account);

        params.put("auth_code", authCode);
        params.put("phone", account);
        params.put("pass_word", pass_word);
        params.put("pass_words", pass_wordss);

        mOkGoWrapper.post("https://203.0.113.10:8008/user/bind_phone", null, params, LoginBean.class, callback);
    }

    private static class InstanceHolder {
        private static final LoginHttp sInstance = new LoginHttp();
    }
}
