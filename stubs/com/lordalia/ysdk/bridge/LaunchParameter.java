package com.lordalia.ysdk.bridge;

import android.content.Context;

import com.lordalia.ysdk.business.SDKCallback;

/**
 * Stand-in for the XiaoY platform's launch parameter: carries the callback that SDKCore keeps.
 */
public class LaunchParameter {
    private SDKCallback sdkInterface;

    public LaunchParameter(Context context) {
    }

    public void setSdkInterface(SDKCallback sdkInterface) {
        this.sdkInterface = sdkInterface;
    }

    public SDKCallback getSdkInterface() {
        return sdkInterface;
    }
}
