/*
 * Replacement for OkGo (com.lzy.okgo): callback with the raw body as a String, called on the main
 * thread. onError gets the failure (network error or non-2xx status) in Response.getException().
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
