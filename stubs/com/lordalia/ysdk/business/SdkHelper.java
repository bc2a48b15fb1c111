package com.lordalia.ysdk.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lordalia.ysdk.core.SDKCore;
import com.lordalia.ysdk.model.GameAccount;
import com.lordalia.ysdk.utils.LOG;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the XiaoY channel's sign-in and billing platform (not served here). It answers through
 * the callback that SDKCore keeps: it signs in only the account that a caller signed in with signIn,
 * and every payment is unpaid unless a test's own call to setPaid(true) says otherwise.
 */
public class SdkHelper {
    private static final String TAG = "SdkHelper";
    private static String account;
    private static boolean paid;
    private static GameAccount gameAccount;
    private static List<String> lastPay;

    /** The account signed in on the platform; null signs it out. */
    public static void signIn(String userName) {
        account = userName;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The last role reported by setGameAccount or setRoleCreateInfo. */
    public static GameAccount getGameAccount() {
        return gameAccount;
    }

    /** The last xiaoyPay call: order id, goods id, money, notify url and description. */
    public static List<String> getLastPay() {
        return lastPay;
    }

    /** A message from the platform to the game's plugin callback. */
    public static void sendPluginMessage(String msg) {
        SDKCore.getCallback().onPluginMessage(msg);
    }

    public static void init(Context context) {
        LOG.i(TAG, "init");
    }

    public static void doLogin() {
        if (account == null) {
            SDKCore.getCallback().loginFailed(-1, "no account signed in");
        } else {
            SDKCore.getCallback().loginCompleted(1, account, UUID.randomUUID().toString(), 0, 0);
        }
    }

    /**
     * 1 signs the account out; 0 exits the game.
     */
    public static void exit(int type) {
        if (type != 1) {
            SDKCore.getCallback().onExit();
        } else if (account == null) {
            SDKCore.getCallback().logoutFailed();
        } else {
            account = null;
            SDKCore.getCallback().logoutSuccess();
        }
    }

    public static void onSceneChange(String scene) {
        LOG.i(TAG, "onSceneChange " + scene);
        if ("rqexitui".equals(scene)) {
            exit(0);
        }
    }

    public static void xiaoyPay(String orderId, String goodsId, String money, String notifyUrl, String payDesc) {
        lastPay = Arrays.asList(orderId, goodsId, money, notifyUrl, payDesc);
        if (paid) {
            SDKCore.getCallback().payCallBack(0, 0, "XY" + System.currentTimeMillis());
        } else {
            SDKCore.getCallback().payCallBack(0, 1, "unpaid");
        }
    }

    public static void setGameAccount(GameAccount account) {
        LOG.i(TAG, "setGameAccount " + account.getRoleId());
        gameAccount = account;
    }

    public static void setRoleCreateInfo(Context context, GameAccount account) {
        LOG.i(TAG, "roleCreate " + account.getRoleId());
        gameAccount = account;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onStart(Activity activity) {
        LOG.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        LOG.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        LOG.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        LOG.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        LOG.i(TAG, "onDestroy");
    }
}
