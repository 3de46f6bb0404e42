/*
 * Client for the robot server's HTTP API, one method per endpoint. Each call reads the token and
 * user id from UserHelper at call time, puts them in request headers (and for many endpoints again
 * as form fields), adds its own parameters and sends the request through the shared OkGoWrapper,
 * handing it the bean type that the reply is read into for the callback. No method returns a
 * result; answers come back only through the callback.
 */
package com.dalvorio.underwaterrobot.device;

import android.util.Log;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.callback.MyStringCallback;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.dalvorio.underwaterrobot.device.bean.Alibean;
import com.dalvorio.underwaterrobot.device.bean.CreatorderBean;
import com.dalvorio.underwaterrobot.device.bean.FindLineBean;
import com.dalvorio.underwaterrobot.device.bean.LeaseBean;
import com.dalvorio.underwaterrobot.device.bean.NetBean;
import com.dalvorio.underwaterrobot.device.bean.WxPayBean;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;

/**
 * Single instance reached through get(); it keeps no per-user state, so a change of login is
 * picked up by the next request.
 */
public class DeviceHttp {
    /**
     * Log tag; command() logs under its own tag instead.
     */
    public static final String TAG = "FranchiseHomeHttp";

    private final OkGoWrapper mOkGoWrapper;

    /**
     * Private so the holder below creates the only instance.
     */
    private DeviceHttp() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    public static DeviceHttp get() {
        return InstanceHolder.sInstance;
    }

    /**
     * The JVM initialises this class on the first get() call, which creates the instance lazily
     * and thread-safely without locking.
     */
    private static class InstanceHolder {
        private static final DeviceHttp sInstance = new DeviceHttp();
    }

    //获取机器人的列表
    public void get_robot_list(int page, Bean01Callback<NetBean> callback) {

        // Here the token goes as a header but the user id only as a form field; page is the page
        // number and size is fixed at 10 robots per page.
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("size", 10);
        params.put("user_id", UserHelper.get().getId());
        mOkGoWrapper.post("https://203.0.113.10:8008/robot/get_robot_list", headers, params, NetBean.class, callback);
    }

    //添加设备
    public void add_device(String machine_code, String password, Bean01Callback<BaseBean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        // The device code and its password go as form fields next to the identity headers.
        params.put("machine_code", machine_code);
        params.put("password", password);

        mOkGoWrapper.post("https://203.0.113.10:8008/robot/add_device", headers, params, BaseBean.class, callback);
    }

    //删除设备
    public void delete_device(String robot_id, Bean01Callback<BaseBean> callback) {

        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        // The user id travels both as a header and as a form field.
        params.put("robot_id", robot_id);
        params.put("user_id", UserHelper.get().getId());
        mOkGoWrapper.post("https://203.0.113.10:8008/robot/Delete", headers, params, BaseBean.class, callback);

    }

    //操作机器人
    public void command(String devName, String json, Bean01Callback<BaseBean> callback) {

        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        params.put("machine_code", devName);
        // The command JSON is sent as one string field with no checks here, and is also logged, so
        // every command shows in the device log.
        params.put("json", json);
        Log.i("jkcommand", "command: "+json);
        mOkGoWrapper.post("https://203.0.113.10:8008/api/appOperation", headers, params, BaseBean.class, callback);
    }

    //保存文件
    public void save_file(String url, int type, Bean01Callback<BaseBean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        params.put("phone", UserHelper.get().getPhone());
        // Callers pass a path relative to the file host: the fixed prefix is prepended, so "a.jpg"
        // is sent as that prefix followed by "a.jpg". The user's phone number goes along with it.
        params.put("url", "http://files.example/" + url);
        params.put("type", type);
        mOkGoWrapper.post("https://203.0.113.10:8008/file/save_file", headers, params, BaseBean.class, callback);

    }

    //租赁的收费地址(字符串赋值)
    public void adress(MyStringCallback callback) {

        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        params.put("cid", 1);
        // A GET with cid fixed at 1, answered as a plain string for MyStringCallback rather than a
        // parsed bean.
        mOkGoWrapper.get("https://203.0.113.10:8008/rent/adress", headers, params, String.class, callback);
    }

    //租赁的机器列表
    public void selectByCid(String cid, int page, Bean01Callback<LeaseBean> callback) {

        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        // cid comes from the caller as a string; the user id is sent under the key userid here,
        // not user_id, and pages hold 10 items.
        params.put("cid", cid);
        params.put("page", page);
        params.put("userid", UserHelper.get().getId());
        params.put("size", 10);
        mOkGoWrapper.post("https://203.0.113.10:8008/rent/selectByCid", headers, params, LeaseBean.class, callback);
    }

    //创建订单 device_name, robot_id, duration:
    public void creatorder(int robot_id, String device_name, String duration, Bean01Callback<CreatorderBean> callback) {

        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        params.put("robot_id", robot_id);
        // Server field names differ from the parameters: device_name is sent as devicename and
        // duration as shichang.
        params.put("devicename", device_name);
        params.put("shichang", duration);
        params.put("token", UserHelper.get().getToken());
        params.put("user_id", UserHelper.get().getId());

        mOkGoWrapper.post("https://203.0.113.10:8008/app-order/creatorder", headers, params, CreatorderBean.class, callback);
    }

    //支付宝支付
    public void alipayorder(int orderid, Bean01Callback<Alibean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        params.put("orderid", orderid);
        // Type 1 on the payorder endpoint selects the alipay path; wxPayorder sends type 2 to the
        // same endpoint and reads the reply into a WxPayBean instead of an Alibean.
        params.put("type", 1);
        params.put("token", UserHelper.get().getToken());
        params.put("user_id", UserHelper.get().getId());

        mOkGoWrapper.post("https://203.0.113.10:8008/app-order/payorder", headers, params, Alibean.class, callback);
    }

    //微信支付
    public void wxPayorder(int orderid, Bean01Callback<WxPayBean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        params.put("orderid", orderid);
        params.put("type", 2);
        params.put("token", UserHelper.get().getToken());
        params.put("user_id", UserHelper.get().getId());

        mOkGoWrapper.post("https://203.0.113.10:8008/app-order/payorder", headers, params, WxPayBean.class, callback);
    }

    //watchingorder orderid
    public void watchingorder(int orderid, Bean01Callback<BaseBean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        // Only the order id and the repeated identity fields are sent; the reply is a plain
        // BaseBean.
        params.put("orderid", orderid);
        params.put("token", UserHelper.get().getToken());
        params.put("user_id", UserHelper.get().getId());

        mOkGoWrapper.post("https://203.0.113.10:8008/app-order/watchingorder", headers, params, BaseBean.class, callback);
    }

    //加入排队robot_id
    public void addlineup(int robotid, Bean01Callback<BaseBean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        // addlineup and cancellineup send the same fields and differ only in endpoint, so leaving
        // a queue takes the same robot id used to join it.
        params.put("robot_id", robotid);
        params.put("token", UserHelper.get().getToken());
        params.put("user_id", UserHelper.get().getId());

        mOkGoWrapper.post("https://203.0.113.10:8008/app-lineup/addlineup", headers, params, BaseBean.class, callback);
    }

    //取消排队robot_id
    public void cancellineup(int robotid, Bean01Callback<BaseBean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        params.put("robot_id", robotid);
        params.put("token", UserHelper.get().getToken());
        params.put("user_id", UserHelper.get().getId());

        mOkGoWrapper.post("https://203.0.113.10:8008/app-lineup/cancellineup", headers, params, BaseBean.class, callback);
    }

    //用户自己同一账号+用户id，某台机器正在排队的情况
    public void findlineupstate(Bean01Callback<FindLineBean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        // No other input: the server has only the token and user id to find this user's queue
        // state.
        params.put("token", UserHelper.get().getToken());
        params.put("user_id", UserHelper.get().getId());

        mOkGoWrapper.post("https://203.0.113.10:8008/app-lineup/findlineupstate", headers, params, FindLineBean.class, callback);
    }

    //发送命令给后台
    public void commandsub(String code, Bean01Callback<BaseBean> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());
        headers.put("user_id", UserHelper.get().getId());
        HttpParams params = new HttpParams();
        // Unlike command(), this sends a single code field to a different endpoint, with no
        // machine code.
        params.put("code", code);
       mOkGoWrapper.post("https://203.0.113.10:8008/api/commandsub", headers, params, BaseBean.class, callback);
    }

}
