/*
 * Replacement for com.simple.spiderman (a crash viewer): show() logs the exception with its stack
 * trace.
 */
package com.simple.spiderman;

import android.util.Log;

public class SpiderMan {

    public static void show(Throwable e) {
        Log.e("SpiderMan", "exception", e);
    }
}
