/*
 * Thin static wrappers over android.util.Log: info and error under the caller's tag, and a
 * debug-level hzw method under the fixed tag "hzw".
 */
package com.lordalia.ysdk.utils;

import android.util.Log;

public class LOG {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 闪屏加载的调试日志
     */
    public static void hzw(String msg) {
        Log.d("hzw", msg);
    }
}
