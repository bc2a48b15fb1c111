/*
 * Sends game purchases to the YTSSDK payment call and relays its outcome to the QuickSDK pay
 * notifier. pay stores the order info and channel order id in the singleton. The success, failure
 * and cancel helpers read that stored state afterwards, so they report on the most recent order.
 * atPay marks that a payment was started; here it is reset only when starting the payment throws,
 * and setAtPay lets other code change it.
 */
package com.quicksdk.apiadapter.xiaoyyouxiting1714;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.lordalia.ysdk.api.PayCallback;
import com.lordalia.ysdk.api.YTSSDK;

import java.util.HashMap;
import java.util.Map;

public class PayAdapter implements IPayAdapter {

    String tag = ActivityAdapter.tag;
    private OrderInfo orderInfo;
    private String orderId;
    private boolean atPay = false;


    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();

        private AdapterHolder() {
        }
    }




    @Override
    public String getPayParams() {
        return null;
    }


    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
    }


    @Override
    public void pay(final Activity activity, String channelUserId, String channelOrderId,
                    OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

        Log.d(tag, "pay");

        // With no order info there is nothing to charge; payFailed(String) is used because it
        // tolerates a null orderInfo.
        if (null == orderInfo) {
            Log.e(tag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }

        // channelOrderId is stored as the order id; getOrderId falls back to the CP order id when
        // it is empty.
        this.orderId = channelOrderId;
        this.orderInfo = orderInfo;
        try {

            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            atPay = true;


            Log.d(tag, "channelOrderID=============" + channelOrderId);
            Log.d(tag, "getOrderId()=============" + getOrderId());


            // The keys are the parameter names passed to YTSSDK.pay. orderId comes from
            // getOrderId, so an empty channel order id is replaced by the CP order id.
            Map<String, String> payParams = new HashMap<String, String>();// 支付参数
            payParams.put("orderId", getOrderId()); // 订单号
            payParams.put("goodsId", orderInfo.getGoodsID());
            // Appending "" turns the amount into its string form, since the map holds only
            // strings.
            payParams.put("money",orderInfo.getAmount()+""); // 支付金额
            payParams.put("payDesc", orderInfo.getGoodsDesc()); // 该次购买的描述
            payParams.put("notifyUrl", getCallbackURL()); // 支付结果通知地址

            YTSSDK.getInstance().pay(payParams, new PayCallback() {

                @Override
                public void onSuccess(Bundle bundle) {
                    // 随游大厅支付成功回调
                    String orderCode = bundle.getString("orderCode"); // 随游平台订单号
                    Log.d(tag,"orderCode:"+orderCode);
                    paySuccessed();
                }

                @Override
                public void onFailure(int code, String message) {
                    // 随游大厅支付失败回调
                    Log.d(tag,"pay onFailure code:"+code+" message:"+message);
                    payFailed("pay onFailure code:"+code+" message:"+message);
                }

            });

        } catch (Exception e) {

            atPay = false;

            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    /**
     * Passes the stored channel order id unchanged, which may be empty, unlike getOrderId, which
     * falls back to the CP order id.
     */
    public void paySuccessed() {
        Log.d(tag, "pay success");
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(this.orderId, this.orderInfo.getCpOrderID(), this.orderInfo.getExtrasParams());
        }
    }


    public void payFailed(Throwable th) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(th);
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            QuickSDK.getInstance().getPayNotifier().onFailed(this.orderInfo.getCpOrderID(), th.getMessage(), "");
        }
    }


    /**
     * A null message becomes "" so the notifier never receives null.
     */
    public void payFailed(String msg) {
        Log.e(tag, "pay failed: " + msg);
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            // 订单信息为空时也要能回调失败
            String cpOrderId = (this.orderInfo == null) ? "" : this.orderInfo.getCpOrderID();
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, (msg == null) ? "" : msg, "");
        }
    }


    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            QuickSDK.getInstance().getPayNotifier().onCancel(this.orderInfo.getCpOrderID());
        }

    }

    /**
     * With a count of 3 and goods name "Gem" this returns "3Gem"; a count of 1 returns just "Gem",
     * and 0 returns "0Gem". It reads the stored orderInfo, so call it only after pay has stored
     * one.
     */
    public String getGoodsDes() {

        String goodsDec = "";
        int itemCount = this.orderInfo.getCount();
        if (itemCount != 1) {
            goodsDec = itemCount + this.orderInfo.getGoodsName();
        } else {
            goodsDec = this.orderInfo.getGoodsName();
        }

        return goodsDec;
    }


    public String getOrderId() {
        if (TextUtils.isEmpty(this.orderId)) {
            return this.orderInfo.getCpOrderID();
        } else {
            return this.orderId;
        }
    }

    /**
     * Returns the "callbackUrl" entry of AppConfig, which pay sends as notifyUrl.
     */
    public String getCallbackURL() {
        String callBackUrl = "http://callback.sdk.quicksdk.net/callback/" + AppConfig.getInstance().getChannelType() + "/" + AppConfig.getInstance().getProductCode();
        callBackUrl = AppConfig.getInstance().getConfigValue("callbackUrl");
        return callBackUrl;
    }

    public boolean isAtPay() {
        return atPay;
    }

    public void setAtPay(boolean atPay) {
        this.atPay = atPay;
    }
}
