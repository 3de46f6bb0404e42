/*
 * Replacement for OkGo (com.lzy.okgo): the failure of a request whose HTTP status is not 2xx.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
