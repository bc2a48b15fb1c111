/*
 * Connects QuickSDK's init and exit calls to the YTSSDK channel library and reports the results
 * through QuickSDK's init and exit notifiers. init starts the library asynchronously, and its
 * completion callback decides success or failure; an exception thrown by launch itself is reported
 * and turned into a failure. exit only reports an exit scene to the channel, calling exitFailed
 * when that throws; exitSuccessed is a separate public method. Each notifier call is skipped when
 * no notifier is registered.
 */
package com.quicksdk.apiadapter.xiaoyyouxiting1714;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.lordalia.ysdk.api.LaunchCallback;
import com.lordalia.ysdk.api.YTSSDK;
import com.lordalia.ysdk.business.SdkHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SDK接口的适配器
 */
public class SdkAdapter implements ISdkAdapter {

    static String tag = ActivityAdapter.tag;

    /**
     * 打印错误栈
     */
    public static void printThrowableInfo(Throwable th) {
        Log.e(tag, "====printThrowableInfo begin====");
        // The whole stack trace is written into one string so it appears as a single log entry
        // between the begin and end markers.
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        Log.e(tag, sw.toString());
        Log.e(tag, "====printThrowableInfo end====");
    }

    /**
     * Nothing in this class changes it, so isShowExitDialog always returns true.
     */
    private boolean showExitDialog = true;

    /**
     * 获取是否显示渠道的退出框
     */
    @Override
    public boolean isShowExitDialog() {
        return this.showExitDialog;
    }


    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }


    @Override
    public String getChannelSdkVersion() {
        // 渠道的版本号
        return "1.0.0";
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    @Override
    public void checkUpdate(Activity activity) {


    }

    @Override
    public void init(Activity activity) {

        Log.d(tag, "init");

        try {
            // Launch finishes through the callback, so init returns before success or failure is
            // known.
            YTSSDK.getInstance().launch(activity, new LaunchCallback() {
                @Override
                public void onComplete() {
                    // 启动插件成功回调
                    Log.d(tag, "SDKCore启动插件成功");
                    // The scene change is reported before the init notifier fires, so the channel
                    // receives it first.
                    SdkHelper.onSceneChange("CountryWarMap");
                    initSuccessed();
                }

                @Override
                public void onFail() {
                    // 启动插件失败回调
                    initFailed("onFail()");
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);

        }
    }

    public void initSuccessed() {
        Log.d(tag, "init successed");
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(String msg) {
        Log.e(tag, "init failed:" + msg);
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            // A null message is sent to the notifier as "".
            QuickSDK.getInstance().getInitNotifier().onFailed((msg == null) ? "" : msg, "");
        }
    }

    public void initFailed(Throwable th) {
        Log.e(tag, "init failed");
        printThrowableInfo(th);
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            QuickSDK.getInstance().getInitNotifier().onFailed(th.getMessage(), "");
        }
    }

    public void exitSuccessed() {

        Log.d(tag, "exit successed");
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(String msg) {
        Log.e(tag, "exit failed :" + msg);
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onFailed((msg == null) ? "" : msg, "");
        }
    }

    public void exitFailed(Throwable th) {
        Log.e(tag, "exit failed");
        printThrowableInfo(th);
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onFailed(th.getMessage(), "");
        }
    }


    /**
     * The instance is created when getInstance first touches this holder class; JVM class
     * initialisation makes that happen only once.
     */
    static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();

        private AdapterHolder() {
        }
    }

    @Override
    public void exit(Activity activity) {

        Log.d(tag, "exit");

        try {

            // 把退出场景上报给SDK
            SdkHelper.onSceneChange("rqexitui");

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }


}
