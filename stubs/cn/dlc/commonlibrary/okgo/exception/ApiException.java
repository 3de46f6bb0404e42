/*
 * Replacement for the app maker's cn.dlc.commonlibrary: a backend reply whose code isn't 1; the
 * message is the reply's msg.
 */
package cn.dlc.commonlibrary.okgo.exception;

public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
