package com.quicksdk;

/**
 * Stand-in for QuickSDK's BaseCallBack: the game's callback for extend calls.
 */
public interface BaseCallBack {
    void onSuccess(Object... args);
}
