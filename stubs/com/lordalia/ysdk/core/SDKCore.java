package com.lordalia.ysdk.core;

import com.lordalia.ysdk.bridge.LaunchParameter;
import com.lordalia.ysdk.business.SDKCallback;

/**
 * Stand-in for the XiaoY platform's core: keeps the launch parameter's callback, through which
 * SdkHelper answers, until the SDK is released.
 */
public class SDKCore {
    private static SDKCallback callback;

    public interface LaunchListener {
        void onComplete();

        void onFail();
    }

    public static void main(LaunchParameter parameter, LaunchListener listener) {
        callback = parameter.getSdkInterface();
        listener.onComplete();
    }

    public static void releaseSDK() {
        callback = null;
    }

    public static SDKCallback getCallback() {
        return callback;
    }
}
