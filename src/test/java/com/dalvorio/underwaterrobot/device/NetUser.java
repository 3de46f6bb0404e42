package com.dalvorio.underwaterrobot.device;

import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.login.LoginHttp;
import com.dalvorio.underwaterrobot.login.bean.LoginBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.google.gson.JsonParser;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

/** A user of this tests, made in the backend stand-in and logged in through LoginHttp. */
final class NetUser {
    private NetUser() {
    }

    static void login(int id) throws Exception {
        String phone = "139000005" + (10 + id);
        synchronized (StandIns.backend) {
            if (StandIns.backend.users().stream().noneMatch(u -> u.get("id").getAsInt() == id)) {
                StandIns.backend.users().add(JsonParser.parseString("{\"id\":" + id + ",\"phone\":\"" + phone
                        + "\",\"account\":\"" + phone + "\",\"pass_word\":\"pw5555\",\"nickname\":\"测试" + id
                        + "\",\"headurl\":\"\",\"wx_account\":\"\",\"qq_account\":\"\",\"account_type\":0}").getAsJsonObject());
            }
        }
        LoginBean[] got = new LoginBean[1];
        LoginHttp.get().login(phone, "pw5555", new Bean01Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                got[0] = bean;
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                throw new AssertionError(message);
            }
        });
        StandIns.waitFor(() -> got[0] != null);
        UserHelper.get().saveUserInfo(got[0]);
    }
}
