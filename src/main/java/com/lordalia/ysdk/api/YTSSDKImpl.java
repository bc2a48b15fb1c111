/*
 * Singleton implementation that passes game calls to SdkHelper and routes SDK results back through
 * stored callbacks. init keeps the Application, initializes SdkHelper and registers activity
 * lifecycle callbacks. launch waits for CheckUpdate to finish before starting SDKCore with an
 * XYSDKCallback. login, logout and pay each store their callback in a field and then trigger
 * SdkHelper, and XYSDKCallback later reads those fields to deliver results as Bundles. Lifecycle
 * events are forwarded only for the activity given to launch.
 */
package com.lordalia.ysdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordalia.ysdk.bridge.LaunchParameter;
import com.lordalia.ysdk.business.SDKCallback;
import com.lordalia.ysdk.business.SdkHelper;
import com.lordalia.ysdk.core.CheckUpdate;
import com.lordalia.ysdk.core.SDKCore;
import com.lordalia.ysdk.model.GameAccount;
import com.lordalia.ysdk.utils.LOG;

import java.util.Map;

public class YTSSDKImpl extends YTSSDK {
    private static final String TAG = "YTSSDK";

    /**
     * Created once in getInstance and never reset in this class.
     */
    private static YTSSDKImpl instance;

    private Context mApplicationContext;
    private Application mApplication;
    /**
     * Null until launch runs, so no lifecycle events are forwarded to SdkHelper before then.
     */
    private Activity mMainActivity;
    /**
     * Each callback field holds one slot: a second login, logout, pay or setter call replaces the
     * earlier callback, so only the latest one hears results.
     */
    private ResultCallback mLoginCallback;
    private ResultCallback mLogoutCallback;
    private ResultCallback mOnExitListener;
    private PayCallback mPayCallback;
    private OnPluginMessageCallback mOnPluginMessageCallback;

    /**
     * Null until a setCPMainActivity overload is called; the last call wins.
     */
    private Intent mIntent;

    private YTSSDKImpl() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two racing
     * threads from both creating one.
     */
    static public YTSSDK getInstance() {
        if (instance == null) {
            synchronized (YTSSDKImpl.class) {
                if (instance == null) {
                    instance = new YTSSDKImpl();
                }
            }
        }

        return instance;
    }

    @Override
    public void init(Application application) {
        // roleCreate and both setCPMainActivity overloads read this context, so they depend on
        // init having run.
        mApplicationContext = application.getApplicationContext();
        mApplication = application;
        SdkHelper.init(mApplicationContext);
        // Must follow the mApplication assignment, because activityLifecycleCallback registers
        // nothing while mApplication is null.
        activityLifecycleCallback();
    }

    @Override
    public void launch(final Activity mainActivity, final LaunchCallback launchCallback) {
        // Stored before the update check, so lifecycle events of this activity are forwarded while
        // the check is still running.
        mMainActivity = mainActivity;

        // SDKCore starts only inside checkComplete; if the check never completes, launchCallback
        // is never called.
        CheckUpdate.getInstance().init(mainActivity, new CheckUpdate.CheckUpdateCallback() {
            @Override
            public void checkComplete() {

                LaunchParameter parameter = new LaunchParameter(mainActivity);
                // SDK results such as login, logout, pay, exit and plugin messages reach the
                // stored callbacks through this object.
                parameter.setSdkInterface(new XYSDKCallback(mainActivity));
                SDKCore.main(parameter, new SDKCore.LaunchListener() {
                    @Override
                    public void onComplete() {
                        // A null launchCallback is allowed; the result is then dropped.
                        if (launchCallback != null) {
                            launchCallback.onComplete();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (launchCallback != null) {
                            launchCallback.onFail();
                        }
                    }
                });
            }
        });
    }


    public void login(ResultCallback loginCallback) {
        mLoginCallback = loginCallback;
        SdkHelper.doLogin();
    }

    public void logout(ResultCallback logoutCallback) {
        mLogoutCallback = logoutCallback;
        // Logout passes 1 to SdkHelper.exit, while exit() passes 0; the outcome comes back through
        // logoutSuccess or logoutFailed.
        SdkHelper.exit(1);
    }

    @Override
    public void pay(Map<String, String> payInfos, PayCallback payCallback) {
        mPayCallback = payCallback;
        // A missing key becomes null and is passed on unchanged; payInfos itself must not be null.
        String orderId = payInfos.get("orderId");
        String goodsId = payInfos.get("goodsId");
        String money = payInfos.get("money");
        String notifyUrl = payInfos.get("notifyUrl");
        String payDesc = payInfos.get("payDesc");
        SdkHelper.xiaoyPay(orderId, goodsId, money, notifyUrl, payDesc);
    }

    @Override
    public void setOnExitListener(ResultCallback exitListener) {
        mOnExitListener = exitListener;
    }

    @Override
    public void exit() {
        // The result comes back through XYSDKCallback.onExit, which notifies mOnExitListener if
        // one is set.
        SdkHelper.exit(0);

    }

    @Override
    public void onSceneChange(String scene) {
        SdkHelper.onSceneChange(scene);
    }

    @Override
    public void setGameAccount(GameAccount gameAccount) {
        SdkHelper.setGameAccount(gameAccount);
    }

    @Override
    public void roleCreate(GameAccount gameAccount) {
        SdkHelper.setRoleCreateInfo(mApplicationContext, gameAccount);
    }

    @Override
    public void setOnPluginMessageCallback(OnPluginMessageCallback callback) {
        mOnPluginMessageCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCPMainActivity(Class<?> clazz) {
        // The Intent is built from the application context, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        Intent intent = new Intent(mApplicationContext, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent = intent;
    }

    @Override
    public void setCPMainActivity(String activityName) {
        Intent intent = new Intent();
        // activityName is resolved inside this app's own package and must be the fully qualified
        // class name.
        intent.setClassName(mApplicationContext.getPackageName(), activityName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent = intent;
    }

    @Override
    public Intent getCPMainActivity() {
        return mIntent;
    }

    private void activityLifecycleCallback() {
        // If mApplication is null, nothing is registered and no lifecycle events reach SdkHelper.
        if (mApplication != null) {
            mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (isGameMainActivity(activity)) {
                        SdkHelper.onStart(activity);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (isGameMainActivity(activity)) {
                        SdkHelper.onResume(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (isGameMainActivity(activity)) {
                        SdkHelper.onPause(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (isGameMainActivity(activity)) {
                        SdkHelper.onStop(activity);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (isGameMainActivity(activity)) {
                        // SdkHelper is notified first, then SDKCore is released, when the main
                        // activity is destroyed.
                        SdkHelper.onDestroy(activity);
                        SDKCore.releaseSDK();
                    }
                }
            });
        }
    }

    /**
     * 与游戏主入口的Activity是否一致
     */
    private boolean isGameMainActivity(Activity activity) {
        // This compares object identity, so a recreated instance of the same Activity class does
        // not match until launch stores it.
        return mMainActivity != null && mMainActivity == activity;
    }

    /**
     * 回调接口
     */
    private class XYSDKCallback extends SDKCallback {

        /**
         * A non-static inner class, so each result reads the singleton's callback fields as they
         * are when the result arrives.
         */
        public XYSDKCallback(Context context) {
            super(context);
        }

        @Override
        public void loginCompleted(int loginType, String userName, String ticket, int vMacNum, int uuidInt) {
            if (mLoginCallback != null) {
                // The result Bundle uses the keys loginType, userName, accessToken (which holds
                // ticket), vMacNum and uuidInt.
                Bundle bundle = new Bundle();
                bundle.putInt("loginType", loginType);
                bundle.putString("userName", userName);
                bundle.putString("accessToken", ticket);
                bundle.putInt("vMacNum", vMacNum);
                bundle.putInt("uuidInt", uuidInt);
                mLoginCallback.onSuccess(bundle);
            }
        }

        @Override
        public void loginFailed(int code, String message) {
            if (mLoginCallback != null) {
                mLoginCallback.onFailure(code, message);
            }
        }

        @Override
        public void logoutSuccess() {
            LOG.i(TAG, "logoutSuccess impl:" + mLogoutCallback);
            if (mLogoutCallback != null) {
                Bundle bundle = new Bundle();
                // A successful logout is reported as a Bundle with code 0.
                bundle.putInt("code", 0);
                mLogoutCallback.onSuccess(bundle);
            }
        }

        @Override
        public void logoutFailed() {
            if (mLogoutCallback != null) {
                // A failed logout is always reported with code -1 and a fixed message.
                mLogoutCallback.onFailure(-1, "注销失败");
            }
        }

        @Override
        public void onExit() {
            LOG.i(TAG, "onExit");
            if (mOnExitListener != null) {
                Bundle bundle = new Bundle();
                // The exit listener receives an empty Bundle.
                mOnExitListener.onSuccess(bundle);
            }
        }

        @Override
        public void payCallBack(int payType, int errCode, String errMsg) {
            // Only payType 0 or 2 reaches the game, and errCode 0 means success with errMsg
            // carrying the order code; for example (2, 0, "A1") gives onSuccess with orderCode
            // "A1", (0, 5, "x") gives onFailure(5, "x"), and payType 1 is dropped.
            if (mPayCallback != null && (payType == 0 || payType == 2)) {
                if (errCode == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", errMsg);
                    mPayCallback.onSuccess(bundle);
                } else {
                    mPayCallback.onFailure(errCode, errMsg);
                }

            }
        }

        @Override
        public void onPluginMessage(String msg) {
            // Base handling runs first, then the unchanged message is passed to the game's
            // callback.
            super.onPluginMessage(msg);
            LOG.e("SDK", "sjy---" + msg);
            if (mOnPluginMessageCallback != null) {
                mOnPluginMessageCallback.onPluginMessage(msg);
            }
        }
    }
}
