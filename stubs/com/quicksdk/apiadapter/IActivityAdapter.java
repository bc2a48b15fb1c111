package com.quicksdk.apiadapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Stand-in for QuickSDK's channel activity adapter interface: application start, the main
 * activity's creation and its activity results.
 */
public interface IActivityAdapter {
    void onApplicationInit(Application application);

    void onCreate(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
