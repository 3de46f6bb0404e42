/*
 * Replacement for the app maker's cn.dlc.commonlibrary: the result of an OkGoWrapper request, on the
 * main thread. onSuccess gets the whole reply parsed into T (the raw body when T is String);
 * onFailure gets the reply's msg when its code isn't 1, otherwise the registered ErrorTranslator's
 * text for the failure.
 */
package cn.dlc.commonlibrary.okgo.callback;

public abstract class Bean01Callback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message, Throwable tr);
}
