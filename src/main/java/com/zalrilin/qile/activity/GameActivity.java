/*
 * Hosts the game and owns the platform SDK. onCreate stores itself and a new PlatformSDK in static
 * fields, runs the SDK's onCreat hook, then calls init with a listener that logs success. Every
 * later lifecycle callback, activity result, new intent and permission answer goes to the SDK
 * after the superclass call. ConfigPublic and AbsPlatformSDK take their Context from the static
 * gameActivity, so they need onCreate to have run; each new instance overwrites both statics.
 */
package com.zalrilin.qile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.sdk.PlatformSDK;
import com.zalrilin.qile.sdkbase.AbsPlatformSDK;
import com.zalrilin.qile.util.LogUtil;

/**
 * 游戏主界面：创建平台SDK，并把生命周期转给它
 */
public class GameActivity extends Activity {

    private static String TAG = GameActivity.class.getSimpleName();
    public static GameActivity gameActivity;
    /** 游戏调用的平台SDK */
    public static AbsPlatformSDK platformSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameActivity = this;
        // onCreat runs before init; StartTest shows initialization only reports success once the
        // permission request with code 1 is answered with every permission granted.
        platformSDK = new PlatformSDK();
        platformSDK.onCreat();
        platformSDK.init(new InitListener() {
            @Override
            public void initSuccess() {
                LogUtil.i(TAG, "平台初始化完成");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        platformSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platformSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platformSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platformSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platformSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platformSDK.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platformSDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platformSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // When the SDK claims the back key its exit view is shown and the activity stays;
        // otherwise the default behaviour finishes it. The base SDK always answers false.
        if (platformSDK.showPlatformExit()) {
            platformSDK.showPlatformExitView();
        } else {
            super.onBackPressed();
        }
    }
}
