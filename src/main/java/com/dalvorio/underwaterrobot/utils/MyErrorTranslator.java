/*
 * Turns a failure from a request into a message for the user: HTTP, JSON-parse and unknown-host
 * errors get fixed texts, and everything else returns its own message.
 */
package com.dalvorio.underwaterrobot.utils;

import cn.dlc.commonlibrary.okgo.exception.ApiException;
import cn.dlc.commonlibrary.okgo.translator.ErrorTranslator;

import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;

import java.net.UnknownHostException;

/**
 * 接管自定义错误信息
 */

public class MyErrorTranslator implements ErrorTranslator {

    @Override
    public String translate(Throwable e) {

        if (e instanceof HttpException) {

            return "服务器异常";

        } else if (e instanceof JsonParseException) {

            return "json异常";

        } else if (e instanceof ApiException) {
            // api 异常，直接返回其信息
            return e.getMessage();
        } else if (e instanceof UnknownHostException) {
            // 主机无连接网络
            return "请检查网络是否打开！";
        }

        // This may be null when the throwable carries no message.
        return e.getMessage();
    }
}
