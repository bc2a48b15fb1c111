package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;

/**
 * Stand-in for QuickSDK's User: hands each call to the channel's UserAdapter.
 */
public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    private IUserAdapter adapter() {
        return (IUserAdapter) QuickSDK.adapter("UserAdapter");
    }

    public void login(Activity activity) {
        adapter().login(activity);
    }

    public void logout(Activity activity) {
        adapter().logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        adapter().setGameRoleInfo(activity, roleInfo, isCreateRole);
    }
}
