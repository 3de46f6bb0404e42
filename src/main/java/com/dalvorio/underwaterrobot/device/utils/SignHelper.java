package com.dalvorio.underwaterrobot.device.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Builds the signed "system" block of a LeChange open API request.
 */
public class SignHelper {

    /**
     * Returns the block as JSON text: ver, appId, time (seconds), a random nonce and sign, the lowercase hex MD5
     * of "time:<time>,nonce:<nonce>,appSecret:<appSecret>". The params do not enter the sign.
     */
    public static String getSystem(String params, String appId, String appSecret, String ver) throws JSONException {
        long time = System.currentTimeMillis() / 1000;
        String nonce = UUID.randomUUID().toString().replace("-", "");
        JSONObject system = new JSONObject();
        system.put("ver", ver);
        system.put("sign", md5("time:" + time + ",nonce:" + nonce + ",appSecret:" + appSecret));
        system.put("appId", appId);
        system.put("time", time);
        system.put("nonce", nonce);
        return system.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
