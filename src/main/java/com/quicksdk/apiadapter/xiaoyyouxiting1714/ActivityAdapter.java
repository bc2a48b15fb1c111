/*
 * Connects the host framework's Application and Activity lifecycle to the channel SDK. Application
 * init starts YTSSDK, activity creation registers an exit listener whose outcome goes to
 * SdkAdapter, and activity results are passed straight on to YTSSDK. One shared instance comes
 * from getInstance, and the package-level tag is reused by other classes such as
 * CheckGameRoleInfo.
 */
package com.quicksdk.apiadapter.xiaoyyouxiting1714;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.lordalia.ysdk.api.ResultCallback;
import com.lordalia.ysdk.api.YTSSDK;

/**
 * Application与Activity生命周期的适配器
 */
public class ActivityAdapter implements IActivityAdapter {

    /**
     * 各适配器共用的日志标签
     */
    static String tag = "channel.xiaoyyouxiting";

    public static ActivityAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * The instance is built when AdapterHolder is first loaded, that is, on the first getInstance
     * call; JVM class initialization makes that happen once, even across threads.
     */
    static class AdapterHolder {
        static ActivityAdapter instance = new ActivityAdapter();

        private AdapterHolder() {
        }
    }

    @Override
    public void onApplicationInit(Application application) {
        Log.d(tag, "onApplicationInit");
        YTSSDK.getInstance().init(application);
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(tag, "onCreate");
        // 渠道退出框的结果回到SdkAdapter
        YTSSDK.getInstance().setOnExitListener(new ResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Success maps to exitSuccessed and failure to exitFailed; the failure code is
                // dropped and only the message is passed on.
                SdkAdapter.getInstance().exitSuccessed();
            }

            @Override
            public void onFailure(int code, String message) {
                SdkAdapter.getInstance().exitFailed(message);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YTSSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
