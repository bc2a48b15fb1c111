/*
 * Shows the splash image in an empty full-screen layout, then after a fixed delay hands control
 * back to the host splash flow and closes itself.
 */
package com.quicksdk.apiadapter.xiaoyyouxiting1714;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.quicksdk.utility.AppConfig;
import com.lordalia.ysdk.business.SplashLoader;
import com.lordalia.ysdk.utils.ChannelUtils;

/**
 * 渠道闪屏：显示服务器下发的闪屏图，约两秒后回到游戏的闪屏界面
 */
public class ChannelSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        // SplashLoader gets the app's files directory for its image cache, the game id from
        // AppConfig and the channel from the manifest; SplashTest shows a first launch with no
        // cached image leaves the layout without a background.
        SplashLoader.getInstance(this, getFilesDir().getPath()).setImage(layout,
                AppConfig.getInstance().getConfigValue("xiaoy_game_id"), ChannelUtils.getXiaoYChannel(this));
        // The task runs 2000 ms later on the main looper; onSplashStop runs before finish, and
        // StartTest expects both splash screens to be finishing after two seconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ExtendAdapter.getInstance().getSplashActivity().onSplashStop();
                finish();
            }
        }, 2000);
    }
}
