/*
 * Checks reported role info and only writes an error log under ActivityAdapter.tag: one message
 * for null info, another when the server ID, role ID or role name is null or empty; nothing is
 * thrown or returned.
 */
package com.quicksdk.apiadapter.xiaoyyouxiting1714;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 检查游戏上报的角色信息，缺少必填项时打印错误
 */
public class CheckGameRoleInfo {

    public static void setGameRoleInfo(GameRoleInfo info) {
        if (null == info) {
            Log.e(ActivityAdapter.tag, "GameRoleInfo is null");
        } else if (TextUtils.isEmpty(info.getServerID()) || TextUtils.isEmpty(info.getGameRoleID())
                || TextUtils.isEmpty(info.getGameRoleName())) {
            Log.e(ActivityAdapter.tag, "GameRoleInfo lacks serverID, gameRoleID or gameRoleName");
        }
    }
}
