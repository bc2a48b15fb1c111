package com.zalrilin.qile.model;

import android.content.pm.PackageManager;

import com.zalrilin.qile.activity.GameActivity;

/**
 * 读取AndroidManifest中的meta-data配置
 */
public class ConfigPublic {
    /**
     * Needs GameActivity.gameActivity to be set. A missing key gives the string "null"; null is
     * returned only when the package cannot be found.
     */
    public static String getParam(String key) {
        try {
            // A value that looks like a number is read back as an Integer, so it is turned into a string.
            return String.valueOf(GameActivity.gameActivity.getPackageManager().getApplicationInfo(
                    GameActivity.gameActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
