package com.dalvorio.underwaterrobot.device;

import com.dalvorio.underwaterrobot.StandIns;
import com.dalvorio.underwaterrobot.login.Accounts;
import com.google.gson.JsonParser;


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
        Accounts.login(phone, "pw5555");
    }
}
