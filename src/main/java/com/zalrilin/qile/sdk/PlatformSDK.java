/*
 * Connects the game's platform layer to QuickSDK. init reads the product code and key from
 * ConfigPublic, fixes landscape mode, and either starts the SDK at once or asks for phone-state
 * and storage permissions and starts it later in onRequestPermissionsResult. Before each Sdk.init
 * call, sdkListener registers the notifiers whose callbacks write login data into inherited
 * fields, trigger paySuccess or returnLogin, or end the process. recharge and sdkUpload build
 * GameRoleInfo objects from inherited role fields, and every SDK call is given the static
 * GameActivity.gameActivity, so that activity must exist before any method here runs.
 */
package com.zalrilin.qile.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.sdkbase.AbsPlatformSDK;
import com.zalrilin.qile.util.LogUtil;

public class PlatformSDK extends AbsPlatformSDK {

    /**
     * Log tag passed to every LogUtil call in the notifiers.
     */
    private static String TAG = PlatformSDK.class.getSimpleName();
    /**
     * Kept in static fields so onRequestPermissionsResult can reuse the code and key read in init;
     * they stay null if init has not run.
     */
    private static String app_productCode;
    private static String app_productKey;

    @Override
    public void init(InitListener listener) {
        super.init(listener);

        app_productCode = ConfigPublic.getParam("app_productCode");
        app_productKey = ConfigPublic.getParam("app_productKey");

        //设置横竖屏方向
        QuickSDK.getInstance().setIsLandScape(true);

        // Any exception during the permission check falls through to the same permission request
        // as the denied branch.
        try {
            if (ContextCompat.checkSelfPermission(GameActivity.gameActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(GameActivity.gameActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //游戏已拥有权限，执行初始化操作
                sdkListener();
                // Notifiers are registered on the line above so they are in place before the SDK
                // starts.
                Sdk.getInstance().init(GameActivity.gameActivity, app_productCode, app_productKey);
            } else {
                // Request code 1 is passed here; onRequestPermissionsResult handles only that code.
                ActivityCompat.requestPermissions(GameActivity.gameActivity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions(GameActivity.gameActivity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // Runs on every path, including when permissions are still pending, so the listener hears
        // success before Sdk.init has been called in that case.
        listener.initSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results for other request codes are ignored here.
        if (requestCode != 1) {
            return;
        }
        // Only the first result is read, which is READ_PHONE_STATE in the array requested above. A
        // WRITE_EXTERNAL_STORAGE denial is ignored, and an interrupted request (no results) counts
        // as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sdkListener();
            Sdk.getInstance().init(GameActivity.gameActivity, app_productCode, app_productKey);
        } else {
            // A denied permission closes the activity and then kills the process; the game does
            // not run without it.
            GameActivity.gameActivity.finish();
            System.exit(0);
        }
    }

    @Override
    public void login(boolean autoLogin) {
        super.login(autoLogin);
        // Login results arrive later in the LoginNotifier registered by sdkListener, not as a
        // return value.
        User.getInstance().login(GameActivity.gameActivity);
    }

    @Override
    public void recharge(String gameParams) {//只转换参数，不要做其他逻辑处理
        super.recharge(gameParams);

        // The order id joins server, SDK user id, channel, role, price, the current time in millis
        // and the channel type with "_"; for example "3", "u9", "c1", "77", "6", T and 2 give
        // "3_u9_c1_77_6_T_2". sdkOpenid is empty of meaning until a login callback has set it.
        m_order = m_serverId + "_" + sdkOpenid + "_" + m_channel + "_" + m_roleId + "_" + m_storePrice + "_" + System.currentTimeMillis()
                + "_" + Extend.getInstance().getChannelType();
        // The extras field carries the same order id, so the PayNotifier gets it back as
        // extrasParams.
        m_extra = m_order;

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(m_serverId);
        roleInfo.setServerName(m_serverName);
        roleInfo.setGameRoleName(m_roleName);
        roleInfo.setGameRoleID(m_roleId);
        roleInfo.setGameUserLevel(m_roleLevel);
        roleInfo.setVipLevel(m_roleVip);
        roleInfo.setGameBalance(m_own_gem);
        roleInfo.setPartyName("unkown");
        roleInfo.setRoleCreateTime(m_roleCreateTime);

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(m_order);
        orderInfo.setGoodsName("元宝");
        // m_change_gem and m_storePrice must be integer strings; anything else makes parseInt
        // throw NumberFormatException, and the payment is not started.
        orderInfo.setCount(Integer.parseInt(m_change_gem));
        orderInfo.setAmount(Integer.parseInt(m_storePrice));
        // The price string is also used as the goods id, so each price maps to one product id.
        orderInfo.setGoodsID(m_storePrice);
        orderInfo.setExtrasParams(m_extra);//透传的参数
        orderInfo.setGoodsDesc(m_storeName);

        Payment.getInstance().pay(GameActivity.gameActivity, orderInfo, roleInfo);
    }

    @Override
    public void showPlatformExitView() {
        super.showPlatformExitView();
        // If QuickSDK shows its own exit dialog, exit is called directly. Otherwise a local
        // confirm dialog is shown, where only the positive button calls exit and the negative
        // button just dismisses it.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(GameActivity.gameActivity);
        } else {
            new AlertDialog.Builder(GameActivity.gameActivity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(GameActivity.gameActivity);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public boolean showPlatformExit() {
        // Returns true unconditionally.
        return true;
    }

    /**
     * 注册QuickSDK的初始化、登录、注销、切换账号、支付和退出回调
     */
    private void sdkListener() {
        // Each setter returns the QuickSDK instance, which lets all six notifiers be registered in
        // one chained call.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "初始化成功");
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.i(TAG, "初始化失败:" + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null userInfo is ignored, so the earlier login fields stay unchanged.
                if (userInfo != null) {
                    LogUtil.i(TAG, "登陆成功" + "\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  " + userInfo.getUserName());
                    sdkOpenid = userInfo.getUID();
                    sdkToken = userInfo.getToken();
                    // Despite its name, sdkTimeStamp holds the channel type and user name joined
                    // by "_"; channel type 5 and name "abc" give "5_abc".
                    sdkTimeStamp = Extend.getInstance().getChannelType() + "_" + userInfo.getUserName();
                    saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp);
                }
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "取消登陆");
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.i(TAG, "登陆失败:" + message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "注销成功");
                //注销游戏账号
                returnLogin();
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.i(TAG, "注销失败:" + message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    LogUtil.i(TAG, "切换账号成功");
                    // The new account's UserInfo is not stored here; returnLogin sends the game
                    // back to login, and the later login callback refreshes the fields.
                    returnLogin();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.i(TAG, "切换账号失败:" + message);
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                LogUtil.i(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                // Only a successful payment reaches paySuccess; cancel and failure are just
                // logged.
                paySuccess();
            }

            @Override
            public void onCancel(String cpOrderID) {
                LogUtil.i(TAG, "支付取消，cpOrderID:" + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                LogUtil.i(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // A successful SDK exit closes the game activity and ends the process.
                GameActivity.gameActivity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.i(TAG, "退出失败：" + message);
            }
        });
    }


    /**
     * Each lifecycle method lets the base class handle the event first and then passes the same
     * event to the SDK with the static game activity.
     */
    @Override
    public void onCreat() {
        super.onCreat();
        //使用onCreat回调方法
        Sdk.getInstance().onCreate(GameActivity.gameActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        //使用onStart回调方法
        Sdk.getInstance().onStart(GameActivity.gameActivity);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        //使用onRestart回调方法
        Sdk.getInstance().onRestart(GameActivity.gameActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        //使用onPause回调方法
        Sdk.getInstance().onPause(GameActivity.gameActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        //使用onResume回调方法
        Sdk.getInstance().onResume(GameActivity.gameActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        //使用onStop回调方法
        Sdk.getInstance().onStop(GameActivity.gameActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //使用onDestroy回调方法
        Sdk.getInstance().onDestroy(GameActivity.gameActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //使用onNewIntent回调方法
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * Request and result codes reach the SDK unchanged, so results from SDK-started activities are
     * handled there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //使用onActivityResult回调方法
        Sdk.getInstance().onActivityResult(GameActivity.gameActivity, requestCode, resultCode, data);
    }

    @Override
    public void uploadGameData(int type) {
        super.uploadGameData(type);
        // Type 1 uploads with isCreater true. Types 2 and 3 upload with false, and any other value
        // uploads nothing.
        switch (type) {
            case 1:
                sdkUpload(true);
                break;
            case 2:
                sdkUpload(false);
                break;
            case 3:
                sdkUpload(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same core role fields that recharge sends, plus the channel extension fields
     * filled with fixed strings. The isCreater flag is passed to setGameRoleInfo as is.
     */
    private void sdkUpload(boolean isCreater) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(m_serverId);
        roleInfo.setServerName(m_serverName);
        roleInfo.setGameRoleName(m_roleName);
        roleInfo.setGameRoleID(m_roleId);
        roleInfo.setGameBalance(m_own_gem);
        roleInfo.setVipLevel(m_roleVip);
        roleInfo.setGameUserLevel(m_roleLevel);
        roleInfo.setPartyName("unkown");
        roleInfo.setRoleCreateTime(m_roleCreateTime);

		/* 以下属性为渠道扩展数据，请根据每个渠道的需求选择提交 */
        roleInfo.setPartyId("unkown");
        roleInfo.setGameRoleGender("unkown");
        roleInfo.setGameRolePower("unkown");
        roleInfo.setPartyRoleId("unkown");
        roleInfo.setPartyRoleName("unkown主");
        roleInfo.setProfessionId("unkown");
        roleInfo.setProfession("unkown");
        roleInfo.setFriendlist("unkown");
        User.getInstance().setGameRoleInfo(GameActivity.gameActivity, roleInfo, isCreater);
    }

    @Override
    public void changeAccount() {
        super.changeAccount();
        // Logging out here ends in the LogoutNotifier's onSuccess, which calls returnLogin.
        User.getInstance().logout(GameActivity.gameActivity);
    }
}
