package com.lordalia.ysdk.core;

import android.app.Activity;

/**
 * Stand-in for the XiaoY platform's update check: there is never an update, so it completes at once.
 */
public class CheckUpdate {
    private static final CheckUpdate instance = new CheckUpdate();

    public interface CheckUpdateCallback {
        void checkComplete();
    }

    public static CheckUpdate getInstance() {
        return instance;
    }

    public void init(Activity activity, CheckUpdateCallback callback) {
        callback.checkComplete();
    }
}
