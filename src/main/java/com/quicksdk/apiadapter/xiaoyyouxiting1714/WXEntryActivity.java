/*
 * Empty subclass of WXBaseActivity, so this class has only inherited behavior under its own name.
 */
package com.quicksdk.apiadapter.xiaoyyouxiting1714;

import com.lordalia.ysdk.WXBaseActivity;

public class WXEntryActivity extends WXBaseActivity {
}
