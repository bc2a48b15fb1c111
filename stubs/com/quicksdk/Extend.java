package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.utility.AppConfig;

import java.util.Arrays;

/**
 * Stand-in for QuickSDK's Extend: the channel type from the settings; plugin calls are logged.
 */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }

    public void callPlugin(Activity activity, int code, Object... params) {
        Log.d("QuickSDK", "callPlugin " + code + " " + Arrays.toString(params));
    }
}
