/*
 * Replacement for the app maker's cn.dlc.commonlibrary: a Bean01Callback that gets the raw reply
 * body (no code check), used with String.class.
 */
package cn.dlc.commonlibrary.okgo.callback;

public abstract class MyStringCallback extends Bean01Callback<String> {
}
