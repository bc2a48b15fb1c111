package com.quicksdk.ex;

import android.util.Log;

/**
 * Stand-in for QuickSDK's ExCollector: errors are logged.
 */
public class ExCollector {
    public static void reportError(Throwable th, ExNode node) {
        Log.e("QuickSDK", "reportError " + node, th);
    }
}
