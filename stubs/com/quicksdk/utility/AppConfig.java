package com.quicksdk.utility;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for QuickSDK's AppConfig: the settings are the manifest's meta-data; the product code and
 * key are the ones given to Sdk.init.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private Context context;
    private String productCode;
    private String productKey;

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setProduct(String productCode, String productKey) {
        this.productCode = productCode;
        this.productKey = productKey;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getChannelType() {
        return Integer.parseInt(getConfigValue("quicksdk_channel_type"));
    }

    public String getConfigValue(String key) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
