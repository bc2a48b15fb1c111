package com.lordalia.ysdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the XiaoY platform's WeChat entry: no WeChat here, so it closes itself.
 */
public class WXBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
