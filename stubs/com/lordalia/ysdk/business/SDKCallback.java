package com.lordalia.ysdk.business;

import android.content.Context;

import com.lordalia.ysdk.utils.LOG;

/**
 * Stand-in for the XiaoY platform's callback type: what the platform reports to the channel SDK.
 */
public abstract class SDKCallback {
    public SDKCallback(Context context) {
    }

    public abstract void loginCompleted(int loginType, String userName, String ticket, int vMacNum, int uuidInt);

    public abstract void loginFailed(int code, String message);

    public abstract void logoutSuccess();

    public abstract void logoutFailed();

    public abstract void onExit();

    public abstract void payCallBack(int payType, int errCode, String errMsg);

    public void onPluginMessage(String msg) {
        LOG.i("SDKCallback", "onPluginMessage " + msg);
    }
}
