/*
 * Application class that adds no behavior of its own; onCreate only calls through to the QuickSDK
 * base application.
 */
package com.zalrilin.qile.sdk;

import com.quicksdk.QuickSdkApplication;

public class PlatformApplication extends QuickSdkApplication{
    private static final String TAG = PlatformApplication.class.getSimpleName();
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
