package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quicksdk.apiadapter.IExtendAdapter;

/**
 * Stand-in for QuickSDK's splash screen: shows the game's background colour, then the channel's
 * splash (ExtendAdapter code 120) where the channel has one, else ends at once.
 */
public abstract class QuickSdkSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        IExtendAdapter extend = (IExtendAdapter) QuickSDK.adapter("ExtendAdapter");
        if (extend.isFunctionSupported(120)) {
            extend.callFunction(this, 120);
        } else {
            onSplashStop();
        }
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();
}
