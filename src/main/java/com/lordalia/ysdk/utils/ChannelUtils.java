/*
 * Reads the xiaoy_channel meta-data entry from this app's own manifest as a string.
 */
package com.lordalia.ysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ChannelUtils {
    /**
     * 小Y渠道号，配置在AndroidManifest的meta-data xiaoy_channel
     */
    public static String getXiaoYChannel(Context context) {
        try {
            // String.valueOf turns a numeric meta-data value into text and an absent key into
            // "null"; only NameNotFoundException yields the empty string.
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("xiaoy_channel"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
