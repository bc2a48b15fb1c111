package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for QuickSDK's Sdk: init and exit go to the channel's SdkAdapter, onCreate and
 * onActivityResult to its ActivityAdapter; the channel takes no other lifecycle call.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        AppConfig.getInstance().setProduct(productCode, productKey);
        ((ISdkAdapter) QuickSDK.adapter("SdkAdapter")).init(activity);
    }

    public void exit(Activity activity) {
        ((ISdkAdapter) QuickSDK.adapter("SdkAdapter")).exit(activity);
    }

    public void onCreate(Activity activity) {
        ((IActivityAdapter) QuickSDK.adapter("ActivityAdapter")).onCreate(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ((IActivityAdapter) QuickSDK.adapter("ActivityAdapter")).onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * In this stub these lifecycle calls do nothing, whereas the real QuickSDK Sdk passes each one
     * on to the channel's activity adapter.
     */
    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }
}
