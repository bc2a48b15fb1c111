package com.quicksdk;

import android.app.Application;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for QuickSDK's Application: reads the settings and tells the channel's ActivityAdapter.
 */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().init(this);
        ((IActivityAdapter) QuickSDK.adapter("ActivityAdapter")).onApplicationInit(this);
    }
}
