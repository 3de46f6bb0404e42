/*
 * Keeps the signed-in user's profile in one UserInfo object, saved as a single JSON string under
 * the "user_info" preference key. The eagerly created singleton loads that JSON once, and falls
 * back to a fresh UserInfo with its initial values. Each save method changes the in-memory object
 * and then rewrites the whole JSON. Each getter first reloads from preferences when its field is
 * null (or 0 for int fields), and the string getters return "" instead of null. logout clears most
 * fields and saves, so later reads of the cleared fields come back empty.
 */
package com.dalvorio.underwaterrobot.utils;

import androidx.annotation.NonNull;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalvorio.underwaterrobot.login.bean.LoginBean;

/**
 * User辅助类
 */

public class UserHelper {
    private static UserHelper instance = new UserHelper();
    private final Gson mGson;
    private UserInfo mUserInfo;
    private static final String USER_INFO = "user_info";

    private UserHelper() {
        // serializeNulls writes null fields explicitly, so a cleared field is stored as null and
        // reloads as null instead of falling back to its initial value.
        mGson = new GsonBuilder().serializeNulls().create();
        loadUserInfoFromFile();
        // Covers a missing or unparseable stored value, in which case the load assigned nothing.
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
    }

    public static UserHelper get() {
        return instance;
    }

    /**
     * Merges login data into the current profile instead of replacing it, then persists the
     * result.
     */
    public void saveUserInfo(LoginBean loginBean) {
        mUserInfo.updateFrom(loginBean);
        saveUserInfoToFile();
    }



    /**
     * 保存用户信息到文件
     */
    private void saveUserInfoToFile() {
        String json = mGson.toJson(mUserInfo);
        // The whole object is serialized on every save, however many fields changed.
        PrefUtil.getDefault().putString(USER_INFO, json).apply();
    }

    /**
     * 读取用户信息
     */
    private void loadUserInfoFromFile() {
        // Only a non-null parse result replaces mUserInfo; a JsonSyntaxException is printed and
        // also leaves the current object unchanged.
        String content = PrefUtil.getDefault().getString(USER_INFO, "");
        try {
            UserInfo userInfo = mGson.fromJson(content, UserInfo.class);
            if (userInfo != null) {
                mUserInfo = userInfo;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空并保存用户信息
     */
    public void logout() {
        // reset nulls most fields but keeps phone, level, bonusPoints, birth, language, loginType
        // and money, and it does not restore initial values such as the default nickname.
        mUserInfo.reset();
        saveUserInfoToFile();
    }

    /**
     * 如果为空，进行一次加载
     */
    private void checkEmptyAndLoad(Object value) {
        // A reload swaps in the whole stored object, so it affects every field, not only the one
        // being checked.
        if (value == null) {
            loadUserInfoFromFile();
        }
    }

    private void checkEmptyAndLoad(int value) {
        // 0 is also the default of int fields, so getFaceStatus, getLanguageStatus and
        // getloginType reread preferences on every call while their value is 0.
        if (value == 0) {
            loadUserInfoFromFile();
        }
    }

    private void checkEmptyAndLoad(float value) {
        // The same rule applies to float fields, with exactly 0.0f treated as empty.
        if (value == 0.0f) {
            loadUserInfoFromFile();
        }
    }

    // ---------------------- 一些方法 ----------------------


    public String getId() {
        checkEmptyAndLoad(mUserInfo.id);
        // If the reload still leaves the field null, returnNotNull turns it into "".
        return returnNotNull(mUserInfo.id);
    }


    public String getToken() {
        checkEmptyAndLoad(mUserInfo.token);
        return returnNotNull(mUserInfo.token);
    }

    public String getNickname() {
        checkEmptyAndLoad(mUserInfo.nickname);
        return returnNotNull(mUserInfo.nickname);
    }

    public String getUserCover() {
        checkEmptyAndLoad(mUserInfo.userCover);
        return returnNotNull(mUserInfo.userCover);
    }

    public String getSex() {
        checkEmptyAndLoad(mUserInfo.sex);
        return returnNotNull(mUserInfo.sex);
    }

    public String getLevel() {
        checkEmptyAndLoad(mUserInfo.level);
        return returnNotNull(mUserInfo.level);
    }

    public String getBonusPoints() {
        checkEmptyAndLoad(mUserInfo.bonusPoints);
        return returnNotNull(mUserInfo.bonusPoints);
    }


    public String getRongCloudId() {
        checkEmptyAndLoad(mUserInfo.rongCloudId);
        return returnNotNull(mUserInfo.rongCloudId);
    }

    public String getRongCloudToken() {
        checkEmptyAndLoad(mUserInfo.rongCloudToken);
        return returnNotNull(mUserInfo.rongCloudToken);
    }

    public String getHeight() {
        checkEmptyAndLoad(mUserInfo.height);
        return returnNotNull(mUserInfo.height);
    }

    public String getWeight() {
        checkEmptyAndLoad(mUserInfo.weight);
        return returnNotNull(mUserInfo.weight);
    }

    public String getBirth() {
        checkEmptyAndLoad(mUserInfo.birth);
        return returnNotNull(mUserInfo.birth);
    }

    public void savePhone(String phone) {
        mUserInfo.phone = phone;
        saveUserInfoToFile();
    }

    public String getPhone() {
        checkEmptyAndLoad(mUserInfo.phone);
        return returnNotNull(mUserInfo.phone);
    }

    public void saveAccessToken(String accessToken) {
        mUserInfo.accessToken = accessToken;
        saveUserInfoToFile();
    }

    public String getAccessToken() {
        checkEmptyAndLoad(mUserInfo.accessToken);
        return returnNotNull(mUserInfo.accessToken);
    }

    public void saveTimeMillis(String timeMillis) {
        mUserInfo.timeMillis = timeMillis;
        saveUserInfoToFile();
    }

    public String getTimeMillis() {
        // timeMillis starts as "0" and is reset to "0", which is non-null, so this getter reloads
        // only after a null has been saved.
        checkEmptyAndLoad(mUserInfo.timeMillis);
        return returnNotNull(mUserInfo.timeMillis);
    }

    public String getLng() {
        checkEmptyAndLoad(mUserInfo.lng);
        return returnNotNull(mUserInfo.lng);
    }

    public void saveLng(String lng) {
        mUserInfo.lng = lng;
        saveUserInfoToFile();
    }

    public String getLat() {
        checkEmptyAndLoad(mUserInfo.lat);
        return returnNotNull(mUserInfo.lat);
    }

    public void saveLat(String lat) {
        mUserInfo.lat = lat;
        saveUserInfoToFile();
    }

    public String getWristId() {
        checkEmptyAndLoad(mUserInfo.wristId);
        return returnNotNull(mUserInfo.wristId);
    }

    public void saveWristId(String wristId) {
        mUserInfo.wristId = wristId;
        saveUserInfoToFile();
    }

    public String getCurrentProvince() {
        checkEmptyAndLoad(mUserInfo.currentProvince);
        return returnNotNull(mUserInfo.currentProvince);
    }

    public void saveCurrentProvince(String currentProvince) {
        mUserInfo.currentProvince = currentProvince;
        saveUserInfoToFile();
    }

    public String getCurrentCity() {
        checkEmptyAndLoad(mUserInfo.currentCity);
        return returnNotNull(mUserInfo.currentCity);
    }

    public String getAreaCode() {
        checkEmptyAndLoad(mUserInfo.areaCode);
        return returnNotNull(mUserInfo.areaCode);
    }

    public void saveCurrentCity(String currentCity) {
        mUserInfo.currentCity = currentCity;
        saveUserInfoToFile();
    }
    //人脸识别认证
    public void saveFaceStatus(int faceStatus) {
        mUserInfo.faceStatus = faceStatus;
        saveUserInfoToFile();
    }

    public int getFaceStatus() {
        checkEmptyAndLoad(mUserInfo.faceStatus);
        return mUserInfo.faceStatus;
    }

    /**
     * Sets the four profile fields together and persists them in one write.
     */
    public void perfectInformation(String height, String weight, String sex, String birth) {
        mUserInfo.height = height;
        mUserInfo.weight = weight;
        mUserInfo.sex = sex;
        mUserInfo.birth = birth;
        saveUserInfoToFile();
    }


    // ---------------------- 读写默认Pref ----------------------

    private void saveInt(String key, int value) {
        // These helpers read and write their own keys in the default preferences, separate from
        // the JSON stored under USER_INFO.
        PrefUtil.getDefault().saveInt(key, value);
    }

    private int getInt(String key, int defValue) {
        return PrefUtil.getDefault().getInt(key, defValue);
    }

    private void saveLong(String key, long value) {
        PrefUtil.getDefault().saveLong(key, value);
    }

    private long getLong(String key, long defValue) {
        return PrefUtil.getDefault().getLong(key, defValue);
    }

    private void saveFloat(String key, float value) {
        PrefUtil.getDefault().saveFloat(key, value);
    }

    private float getFloat(String key, float defValue) {
        return PrefUtil.getDefault().getFloat(key, defValue);
    }

    private void saveString(String key, String value) {
        PrefUtil.getDefault().saveString(key, value);
    }

    private String getString(String key, String defValue) {
        return PrefUtil.getDefault().getString(key, defValue);
    }

    private void saveBoolean(String key, boolean value) {
        PrefUtil.getDefault().saveBoolean(key, value);
    }

    private boolean getBoolean(String key, boolean defValue) {
        return PrefUtil.getDefault().getBoolean(key, defValue);
    }

    /**
     * Gson reads and writes these private fields by reflection, and the field names become the
     * JSON keys, so renaming a field loses its value from data already stored. Fields absent from
     * the stored JSON keep the initial values below when Gson builds the object through this
     * class's no-argument constructor.
     */
    public static class UserInfo {

        private int mId;                //id
        private String token;           //token
        private String id;              //id
        private String phone;           //手机号
        private String nickname = "I AM YOU";        //用户昵称
        /**
         * Starts as a fixed remote image address that serves as the default avatar.
         */
        private String userCover = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531108987387&di=9ca40c643747c59488ed173d5b221a4a&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01bcc755bc2dcd6ac7253f3682e341.jpg%402o.jpg";     //用户头像
        private String sex = "1";              //性别
        private String level = "1";     //等级
        private String bonusPoints = "5000";   //积分
        //融云
        private String rongCloudId;     //融云id
        private String rongCloudToken;  //融云token
        private String auditStatus;     //实名认证
        private String openId;          //openid
        private int faceStatus;          //人脸识别认证


        private String lat;             //纬度
        private String lng;             //经度
        private String wristId;         //手环id
        private String currentProvince;     //省
        private String currentCity;     //市
        private String areaCode;        //城市编号

        //完善资料
        private String weight;          //体重
        private String height;          //身高
        private String birth;           //生日

        private int language;


        private int loginType;

        private String money;

        /**
         * Kept as a string, with "0" as both its initial and its reset value.
         */
        private String timeMillis="0";

        private String accessToken;

        /**
         * loginBean and its data must be non-null. token is always overwritten, even with null,
         * while phone, id and nickname change only when the user object is present, and all other
         * fields are kept.
         */
        public void updateFrom(LoginBean loginBean) {
            LoginBean.DataBean.UserBean userBean = loginBean.data.user;
            token = loginBean.data.token;
            if (userBean != null) {
                phone = userBean.phone;
                id = userBean.id;
                nickname = userBean.nickname;
            }
        }

        public void reset() {
            token = null;
            id = null;
            nickname = null;
            userCover = null;
            sex = null;
            rongCloudId = null;
            rongCloudToken = null;
            auditStatus = null;
            openId = null;
            lat = null;
            lng = null;
            wristId = null;
            currentCity = null;
            currentProvince = null;
            areaCode = null;
            weight = null;
            height = null;
            faceStatus = 0;
            accessToken = null;
            timeMillis ="0";

        }
    }
    public void saveLanguageStatus(int language){
        mUserInfo.language=language;
        saveUserInfoToFile();
    }
    public void saveLoginType(int loginType){
        mUserInfo.loginType=loginType;
        saveUserInfoToFile();
    }

    public int getLanguageStatus() {
        checkEmptyAndLoad(mUserInfo.language);
        return mUserInfo.language;
    }

    public int getloginType() {
        checkEmptyAndLoad(mUserInfo.loginType);
        return mUserInfo.loginType;
    }
    /**
     * Used by every string getter so that callers never receive null.
     */
    @NonNull
    private static String returnNotNull(String content) {
        return content == null ? "" : content;
    }
}
