/*
 * Base for platform SDKs. It keeps the role and recharge values the game passes as JSON, the
 * platform login fields and the listener given to init, and offers empty defaults for login, data
 * upload, account change, exit and every lifecycle hook that GameActivity forwards. Login details
 * go to the LOGIN_INFO preferences for the game to read, and returnLogin wipes them. All storage
 * goes through GameActivity.gameActivity, so that activity must be created first.
 */
package com.zalrilin.qile.sdkbase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏与各平台SDK之间的基类：保存游戏传入的角色与订单参数、登录信息，各平台按需重写
 */
public abstract class AbsPlatformSDK {

    private static String TAG = AbsPlatformSDK.class.getSimpleName();
    /** 游戏读取登录信息的SharedPreferences */
    public static final String LOGIN_INFO = "login_info";

    /**
     * Stored by init for a subclass to use; the base class never calls it.
     */
    protected InitListener listener;

    // 游戏传入的参数，JSON键为去掉m_的字段名
    protected String m_serverId;
    protected String m_serverName;
    protected String m_roleId;
    protected String m_roleName;
    protected String m_roleLevel;
    protected String m_roleVip;
    protected String m_roleCreateTime;
    protected String m_own_gem;
    protected String m_change_gem;
    protected String m_channel;
    protected String m_storePrice;
    protected String m_storeName;
    /**
     * paySuccess logs m_order, but setGameParams assigns neither m_order nor m_extra.
     */
    protected String m_order;
    protected String m_extra;

    // 平台登录信息
    protected String sdkOpenid;
    protected String sdkToken;
    protected String sdkTimeStamp;

    public void init(InitListener listener) {
        this.listener = listener;
    }

    /**
     * 读取游戏传入的JSON参数（角色信息、充值信息），没有的键保留原值
     */
    public void setGameParams(String gameParams) {
        // A JSONException can only come from parsing, because optString does not throw; so either
        // every key is applied, or on bad JSON none is and only a log line is written.
        try {
            JSONObject json = new JSONObject(gameParams);
            // The current value is the fallback: after {"roleId":"77"} and then {"serverId":"3"},
            // m_roleId is still "77" and m_serverId becomes "3".
            m_serverId = json.optString("serverId", m_serverId);
            m_serverName = json.optString("serverName", m_serverName);
            m_roleId = json.optString("roleId", m_roleId);
            m_roleName = json.optString("roleName", m_roleName);
            m_roleLevel = json.optString("roleLevel", m_roleLevel);
            m_roleVip = json.optString("roleVip", m_roleVip);
            m_roleCreateTime = json.optString("roleCreateTime", m_roleCreateTime);
            m_own_gem = json.optString("own_gem", m_own_gem);
            m_change_gem = json.optString("change_gem", m_change_gem);
            m_channel = json.optString("channel", m_channel);
            m_storePrice = json.optString("storePrice", m_storePrice);
            m_storeName = json.optString("storeName", m_storeName);
        } catch (JSONException e) {
            LogUtil.i(TAG, "游戏参数错误:" + gameParams);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void login(boolean autoLogin) {
    }

    public void recharge(String gameParams) {
        // In the base class recharge only stores the JSON fields; nothing is paid here.
        setGameParams(gameParams);
    }

    public void uploadGameData(int type) {
    }

    public void changeAccount() {
    }

    public boolean showPlatformExit() {
        // Returning false makes GameActivity.onBackPressed use the default back behaviour.
        return false;
    }

    public void showPlatformExitView() {
    }

    /**
     * 保存登录信息，游戏从LOGIN_INFO读取
     */
    public void saveLoginInfo(String openid, String token, String timeStamp) {
        // apply updates the in-memory preferences at once and writes to disk in the background; a
        // null value is stored as a removed key.
        loginInfo().edit().putString("openid", openid).putString("token", token).putString("timeStamp", timeStamp).apply();
        LogUtil.i(TAG, "登录信息已保存:" + openid);
    }

    /**
     * 清除登录信息，游戏回到登录界面
     */
    public void returnLogin() {
        // clear removes every key in the file, not only the three that saveLoginInfo writes.
        loginInfo().edit().clear().apply();
        LogUtil.i(TAG, "返回登录界面");
    }

    /**
     * 通知游戏订单m_order已支付
     */
    public void paySuccess() {
        LogUtil.i(TAG, "支付成功，订单:" + m_order);
    }

    private SharedPreferences loginInfo() {
        // Uses the static GameActivity.gameActivity; before GameActivity.onCreate it is null and
        // this call throws a NullPointerException.
        return GameActivity.gameActivity.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    }

    /**
     * onCreat and the hooks below are empty defaults, each called by the matching GameActivity
     * callback.
     */
    public void onCreat() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
