/*
 * Builds the authenticated requests for the profile, feedback, about-us and order screens and
 * sends them through one shared HTTP wrapper. Each method reads the current token, and often the
 * user id, from UserHelper at call time. It packs them as a header or as form parameters, then
 * gives the wrapper the endpoint, the class to read the reply into and the caller's callback,
 * which receives the result asynchronously. Picture arguments arrive as bare storage keys, and the
 * methods prefix them with the image base URL. The class is a lazily created singleton, so every
 * caller shares one wrapper.
 */
package com.dalvorio.underwaterrobot.mine;

import android.text.TextUtils;
import android.util.Log;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.callback.MyStringCallback;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.mine.bean.AboutusBean;
import com.dalvorio.underwaterrobot.mine.bean.OrderTypeBean;
import com.dalvorio.underwaterrobot.mine.bean.UserInfoBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;

public class MineHttp {

    public static final String TAG = "FranchiseHomeHttp";

    /**
     * Obtained once in the private constructor; every request method goes through this instance.
     */
    private final OkGoWrapper mOkGoWrapper;

    private MineHttp() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily and, by
     * Java class-initialisation rules, only once, even across threads.
     */
    public static MineHttp get() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final MineHttp sInstance = new MineHttp();
    }


    /**
     * 获取个人信息
     * @param callback
     */
    public void get_user(Bean01Callback<UserInfoBean> callback) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The token is read from UserHelper on every call, so a new login takes effect on the next
        // request without rebuilding this singleton.
        httpHeaders.put("token", UserHelper.get().getToken());

        // No form parameters are sent; the token header alone identifies the user.
        mOkGoWrapper.post("http://203.0.113.10:8008/user/get_user", httpHeaders, null, UserInfoBean.class, callback);


    }

    /**获取七牛token
     */
    public void upToken(MyStringCallback callback) {
        // Sent with no token header and no parameters. The callback gets the raw body, which
        // FeedbackActivity uses directly as the upload token.
        mOkGoWrapper.get("http://203.0.113.10:8008/file/upToken", null, null, String.class, callback);
    }
    /** 上传图片
     */
    public void saveImgs(String url, Bean01Callback<BaseBean> bean01Callback) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("token", UserHelper.get().getToken());
        HttpParams params = new HttpParams();

        params.put("id", UserHelper.get().getId());
        // The caller passes only the storage key, and the base URL is prefixed here; for example,
        // key a.jpg is sent as the base URL followed by a.jpg.
        params.put("url", "http://images.example/"+url);

        mOkGoWrapper.post("http://203.0.113.10:8008/user", httpHeaders, params, BaseBean.class, bean01Callback);
    }
    /**
     * 提交反馈
     */
    public void saveFacebook(String title,String content,String pic1,String pic2,String pic3, Bean01Callback<BaseBean> bean01Callback) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("token", UserHelper.get().getToken());
        HttpParams params = new HttpParams();
        params.put("title", title);
        params.put("content", content);
        // A picture slot is sent only when it is non-empty, so callers pass "" for unused slots;
        // for example, keys k1, "", "" send only pic1.
        if (!TextUtils.isEmpty(pic1)) {
            params.put("pic1", "http://images.example/"+pic1);
        }
        if (!TextUtils.isEmpty(pic2)) {
            params.put("pic2", "http://images.example/"+pic2);
        }
        if (!TextUtils.isEmpty(pic3)) {
            params.put("pic3", "http://images.example/"+pic3);
        }


        mOkGoWrapper.post("http://203.0.113.10:8008/tomail", httpHeaders, params, BaseBean.class, bean01Callback);
    }

    /** 修改昵称
     */
    public void updataName(String name, Bean01Callback<BaseBean> bean01Callback) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("token", UserHelper.get().getToken());
        HttpParams params = new HttpParams();

        // The user is identified twice: by the token header and by the id parameter.
        params.put("id", UserHelper.get().getId());
        params.put("nickname", name);

        mOkGoWrapper.post("http://203.0.113.10:8008/user/alter", httpHeaders, params, BaseBean.class, bean01Callback);
    }
    //关于我们
    public void get_about_us(Bean01Callback<AboutusBean> callback){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("token", UserHelper.get().getToken());
        mOkGoWrapper.get("http://203.0.113.10:8008/api/get_about_us", httpHeaders, null, AboutusBean.class, callback);
    }

    //获取订单分页
    public void getMyorder(int pageNo,int state,Bean01Callback<OrderTypeBean> callback){
        Log.e("lxk",  "getMyorder");
        HttpHeaders httpHeaders = new HttpHeaders();
        // Unlike the methods above, the token travels as a form parameter and the header object
        // stays empty.
        HttpParams params=new HttpParams();
        params.put("pageNo",pageNo);
        params.put("state",state);
        // Page size is fixed at 10, so pageNo 2 asks for items 11 to 20 of the chosen state.
        params.put("pageSize",10);
        params.put("token", UserHelper.get().getToken());
        params.put("user_id",UserHelper.get().getId());
        mOkGoWrapper.post("http://203.0.113.10:8008/app-order/myorder", httpHeaders, params,OrderTypeBean.class, callback);

    }
    //退款删除订单
    public void delorder(int id,int type, Bean01Callback<BaseBean> callback){
        Log.e("lxk",  "getMyorder");
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpParams params=new HttpParams();
        // As in getMyorder, the token and user id go in the form parameters, not in headers.
        params.put("order_id",id);
        params.put("token", UserHelper.get().getToken());
        params.put("user_id",UserHelper.get().getId());
        // type 1 posts to the cancel endpoint; any other value posts to the delete endpoint with
        // the same order id.
        if(type==1){
            params.put("user_id",UserHelper.get().getId());
            mOkGoWrapper.post("http://203.0.113.10:8008/app-order/cancelorder", httpHeaders, params, BaseBean.class, callback);
        }else {
            // This branch also sends the user id under the key userid, in addition to user_id
            // added above.
            params.put("userid",UserHelper.get().getId());
            mOkGoWrapper.post("http://203.0.113.10:8008/app-order/delorder", httpHeaders, params, BaseBean.class, callback);
        }


    }

}
