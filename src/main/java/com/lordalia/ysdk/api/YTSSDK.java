/*
 * Abstract facade the game calls for SDK startup, login, logout, payment, exit, scene changes and
 * activity results; getInstance hands back the single YTSSDKImpl. Results arrive later through the
 * callbacks given to login, logout and pay or registered with the setters. The main-activity
 * setters build an Intent that getCPMainActivity returns afterwards.
 */
package com.lordalia.ysdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lordalia.ysdk.model.GameAccount;

import java.util.Map;

/**
 * API 使用须知：
 * 1.使用前需要先调用init初始化
 * 2.然后调用 launch 启动SDK服务
 */
public abstract class YTSSDK {
    /**
     * Package-private, so subclasses can only be declared inside this package.
     */
    YTSSDK() {
    }

    /**
     * 获取SDK单例
     */
    public static YTSSDK getInstance() {
        // Returns the same lazily created YTSSDKImpl on every call.
        return YTSSDKImpl.getInstance();
    }

    /**
     * 初始化（在Application中调用）
     */
    public abstract void init(Application application);

    /**
     * 检查更新后启动SDK服务
     *
     * @param mainActivity 游戏主Activity
     */
    public abstract void launch(Activity mainActivity, LaunchCallback launchCallback);

    /**
     * 登录帐号
     */
    public abstract void login(ResultCallback loginCallback);

    /**
     * 注销帐号
     */
    public abstract void logout(ResultCallback logoutCallback);

    /**
     * 支付
     */
    public abstract void pay(Map<String, String> payInfos, PayCallback payCallback);

    /**
     * 设置退出游戏的监听
     */
    public abstract void setOnExitListener(ResultCallback exitListener);

    /**
     * 调用退出游戏
     */
    public abstract void exit();

    /**
     * 通知sdk场景切换
     */
    public abstract void onSceneChange(String scene);

    public abstract void setGameAccount(GameAccount gameAccount);

    /**
     * The implementation forwards this with the application context stored by init, so init must
     * have run first.
     */
    public abstract void roleCreate(GameAccount gameAccount);

    /**
     * The callback receives each raw message string that the SDK delivers through onPluginMessage.
     */
    public abstract void setOnPluginMessageCallback(OnPluginMessageCallback callback);

    /**
     * 生命周期 onActivityResult
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 设置游戏主Activity的Class
     */
    public abstract void setCPMainActivity(Class<?> clazz);

    /**
     * 设置游戏主Activity的类名
     */
    public abstract void setCPMainActivity(String activityName);

    /**
     * 返回通过 setCPMainActivity 设置的 Intent
     */
    public abstract Intent getCPMainActivity();
}
