/*
 * Splash screen built on QuickSDK's splash activity with a white background. When the splash
 * stops, it starts GameActivity and finishes itself, so Back does not return to the splash.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.quicksdk.QuickSdkSplashActivity;
import com.zalrilin.qile.activity.GameActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置splash图片的背景色
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this,GameActivity.class);
        startActivity(intent);
        finish();
    }
}
