package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

/**
 * Stand-in for QuickSDK's channel extend adapter interface.
 */
public interface IExtendAdapter {
    String callFunction(Activity activity, int functionCode);

    void callFunctionWithParams(Activity activity, int functionCode, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callback, Object... params);

    boolean isFunctionSupported(int functionCode);
}
