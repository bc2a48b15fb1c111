package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/**
 * Stand-in for QuickSDK's login check against its server: a user with a uid and a token is taken,
 * answered as a new UserInfo with the same uid, name and token.
 */
public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (TextUtils.isEmpty(userInfo.getUID()) || TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onFailed("uid or token is empty", "uid or token is empty");
            return;
        }
        UserInfo checked = new UserInfo();
        checked.setUID(userInfo.getUID());
        checked.setUserName(userInfo.getUserName());
        checked.setToken(userInfo.getToken());
        notifier.onSuccess(checked);
    }
}
