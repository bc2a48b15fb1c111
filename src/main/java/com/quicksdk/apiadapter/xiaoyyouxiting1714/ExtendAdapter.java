/*
 * Routes extension function codes from the QuickSDK layer to channel behaviour: code 120 opens the
 * channel splash screen from the QuickSDK splash activity, and code 105 sends the current user's
 * real-name flag and age. setAdultChannel and setAgeChannel store those two values in the shared
 * singleton, and sendUserInfo reads them later. If the setters have not run before code 105, it
 * sends false and 0.
 */
package com.quicksdk.apiadapter.xiaoyyouxiting1714;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

    private static final boolean debug = false;
    private String tag = ActivityAdapter.tag;
    /**
     * Read by sendUserInfo as the realName value; it stays false until setAdultChannel is called.
     */
    private boolean adultChannel;
    private int ageChannel;
    /**
     * Holds the splash activity passed with code 120 so it can be fetched later through
     * getSplashActivity; it is null until that code runs with a QuickSdkSplashActivity.
     */
    private QuickSdkSplashActivity splashActivity;

    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }

    static class AdapterHolder {
        static ExtendAdapter instance = new ExtendAdapter();

        private AdapterHolder() {
        }
    }


    @Override
    public String callFunction(final Activity activity, int functionCode) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        switch (functionCode) {

            case 120:
                // Any other activity type is ignored, so no screen is started and the field keeps
                // its previous value.
                if (activity instanceof QuickSdkSplashActivity) {
                    QuickSdkSplashActivity splashActivity = (QuickSdkSplashActivity) activity;
                    this.splashActivity = splashActivity;
                    //跳转到渠道启动界面
                    Intent intent = new Intent(splashActivity, ChannelSplashActivity.class);
                    splashActivity.startActivity(intent);
                }
                break;

            // 发送用户信息
            case 105:
                sendUserInfo(activity, null);
                break;
        }
        return "";
    }


    /**
     * params are ignored; code 105 runs without a callback here, so the result only reaches the
     * user info object and the plugin.
     */
    @Override
    public void callFunctionWithParams(Activity activity, int functionCode,
                                       Object... params) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        switch (functionCode) {

            case 105:
                sendUserInfo(activity, null);
                break;

        }
    }


    @Override
    public void callFunctionWithParamsCallBack(final Activity activity,
                                               int functionCode, final BaseCallBack callback, Object... params) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        switch (functionCode) {

            case 105:
                sendUserInfo(activity, callback);
                break;

        }
    }


    public QuickSdkSplashActivity getSplashActivity() {
        return splashActivity;
    }

    /**
     * Only code 120 is reported as supported, although 105 is handled by all three call methods.
     */
    @Override
    public boolean isFunctionSupported(int functionCode) {
        boolean supported = false;

        switch (functionCode) {
            case 120:
                supported = true;
                break;
        }
        return supported;
    }

    /**
     * Does nothing when there is no user info yet. Otherwise it gives the callback, if any, a JSON
     * with uid, age, realName, resumeGame set to true and an empty other field. It then updates
     * the user info and passes it to the plugin with code 10086.
     */
    private void sendUserInfo(Activity activity, BaseCallBack callback) {

        //这里测试把uerInfo取出来
        Log.d(tag, "UserAdapter.getInstance().getUserInfo(activity)=========" + UserAdapter.getInstance().getUserInfo(activity));
        if (null != UserAdapter.getInstance().getUserInfo(activity)) {
            JSONObject jsonObjectRes = new JSONObject();
            // Copied into locals so the JSON, the callback and the user info all see the same pair
            // of values.
            boolean realName = adultChannel;
            int age = ageChannel;
            try {
                jsonObjectRes.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
                jsonObjectRes.put("age", age);
                jsonObjectRes.put("realName", realName);
                jsonObjectRes.put("resumeGame", true);
                jsonObjectRes.put("other", "");
            } catch (JSONException e) {
                // 忽略
            }
            Log.d(tag, jsonObjectRes.toString());
            if (null != callback) {
                callback.onSuccess(jsonObjectRes);
            }
            // Converts to the string form stored on the user info: true gives "1" and false "0".
            // An age of 20 gives "18" and 17 gives "0", so only the adult threshold is kept.
            UserAdapter.getInstance().getUserInfo(activity).setRealName(realName ? "1" : "0");
            UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
            // 把用户信息传给插件
            Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
        }
    }


    //--------接口返回信息处理------------
    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
        Log.d(tag, "adultChannel=======" + adultChannel);
    }


    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
        Log.d(tag, "ageChannel=======" + ageChannel);
    }

}
