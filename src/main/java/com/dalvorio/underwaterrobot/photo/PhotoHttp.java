/*
 * Singleton client that posts to a file endpoint through the shared OkGoWrapper, either to fetch a
 * page of pictures or videos or to delete one item by id. Both calls send the stored user token as
 * a header and pass the parsed response to the caller's Bean01Callback.
 */
package com.dalvorio.underwaterrobot.photo;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;
import com.dalvorio.underwaterrobot.photo.bean.PhotoNetBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;

public class PhotoHttp {
    public static final String TAG = "FranchiseHomeHttp";
    private final OkGoWrapper mOkGoWrapper;

    private PhotoHttp() {
        this.mOkGoWrapper = OkGoWrapper.instance();
    }

    public static PhotoHttp get() {
        return InstanceHolder.sInstance;
    }

    /**
     * Holder class: the JVM creates sInstance only when get() first touches this class, and class
     * initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final PhotoHttp sInstance = new PhotoHttp();
    }


    /**
     * 获取图片或视频
     */
    public void getUpload_file(int page, int type, Bean01Callback<PhotoNetBean> callback01) {
        // The token is read from UserHelper on every call, so a token changed later is picked up
        // without recreating this singleton.
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());


        HttpParams params = new HttpParams();
        params.put("phone", UserHelper.get().getPhone());
        params.put("type", type);
        params.put("page", page);
        // Page size is fixed at 10; callers choose only page and type.
        params.put("size", 10);

        this.mOkGoWrapper.post(
                "http://203.0.113.1:8008/file/upload_file",
                headers,
                params,
                PhotoNetBean.class,
                callback01
        );
    }
    /**
     * 删除图片或视频
     */
    public void Delete(String id, Bean01Callback<BaseBean> callback01) {
        // Same token header as the list request; only the item id is sent as a parameter.
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", UserHelper.get().getToken());


        HttpParams params = new HttpParams();
        params.put("id", id);

        this.mOkGoWrapper.post(
                "http://203.0.113.1:8008/file/Delete",
                headers,
                params,
                BaseBean.class,
                callback01
        );
    }
}
