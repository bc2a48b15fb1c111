package com.quicksdk.apiadapter;

import android.app.Activity;

/**
 * Stand-in for QuickSDK's channel SDK adapter interface.
 */
public interface ISdkAdapter {
    boolean isShowExitDialog();

    String getChannelSdkVersion();

    String getSdkSubVersion();

    void checkUpdate(Activity activity);

    void init(Activity activity);

    void exit(Activity activity);
}
