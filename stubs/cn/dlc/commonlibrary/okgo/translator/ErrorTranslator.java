/*
 * Replacement for the app maker's cn.dlc.commonlibrary: turns a request failure into the text that
 * Bean01Callback.onFailure gets. Registered with OkGoWrapper.instance().setErrorTranslator(..).
 */
package cn.dlc.commonlibrary.okgo.translator;

public interface ErrorTranslator {
    String translate(Throwable e);
}
