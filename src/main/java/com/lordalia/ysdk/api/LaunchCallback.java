/*
 * Two-method listener that launch notifies once SDK startup succeeds or fails.
 */
package com.lordalia.ysdk.api;

public interface LaunchCallback {
    void onComplete();
    void onFail();
}
