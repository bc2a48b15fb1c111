/*
 * Robolectric tests for payment and exit: a recharge through the platform SDK stays unpaid until
 * SdkHelper reports paid, a direct PayAdapter payment and one without an order, and the back key
 * ending the game through System.exit, which TestApp traps.
 */
package com.zalrilin.qile;

import static com.zalrilin.qile.TestApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordalia.ysdk.business.SdkHelper;
import com.quicksdk.apiadapter.xiaoyyouxiting1714.PayAdapter;
import com.quicksdk.entity.OrderInfo;
import com.zalrilin.qile.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Pay and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExitTest {

    @Test
    public void rechargeIsUnpaidUntilThePlatformSaysPaid() {
        TestApp.startGame();
        SdkHelper.signIn("hero");
        GameActivity.platformSDK.login(false);
        String params = "{\"serverId\":\"3\",\"serverName\":\"s3\",\"roleId\":\"77\",\"roleName\":\"hero\",\"roleLevel\":\"12\","
                + "\"channel\":\"1\",\"storePrice\":\"6\",\"change_gem\":\"60\",\"storeName\":\"60 gems\"}";
        GameActivity.platformSDK.recharge(params);
        List<String> pay = SdkHelper.getLastPay();
        // The first element is expected to read serverId_roleName_channel_roleId_storePrice, then
        // a run of digits, then 1714: here "3_hero_1_77_6_" followed by digits and "_1714".
        assertTrue(pay.get(0).matches("3_hero_1_77_6_\\d+_1714"));
        // Elements 1 to 4 are expected to be the price as "6" and "6.0", a callback address and
        // storeName.
        assertEquals(Arrays.asList("6", "6.0", "http://localhost/quicksdk/callback", "60 gems"), pay.subList(1, 5));
        // With SdkHelper not paid, the failure log names that order id and AbsPlatformSDK logs no
        // success.
        assertTrue(logged("PlatformSDK", "支付失败:pay failed,cpOrderID:" + pay.get(0)));
        assertFalse(logged("AbsPlatformSDK", "支付成功"));

        // After setPaid(true) the same recharge is expected to reach paySuccess, whose log names
        // the new last pay's order.
        SdkHelper.setPaid(true);
        GameActivity.platformSDK.recharge(params);
        assertTrue(logged("AbsPlatformSDK", "支付成功，订单:" + SdkHelper.getLastPay().get(0)));

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        // A direct pay is expected to record the second string argument "q42" as the first element
        // and to log both the sdk and cp order ids.
        PayAdapter.getInstance().pay(GameActivity.gameActivity, "hero", "q42", order, null);
        assertEquals("q42", SdkHelper.getLastPay().get(0));
        assertTrue(logged("PlatformSDK", "支付成功，sdkOrderID:q42,cpOrderID:cp1"));
    }

    @Test
    public void payWithoutAnOrderFails() {
        GameActivity game = TestApp.startGame();
        // With every argument null, the expected result is the message that there is no order
        // information.
        PayAdapter.getInstance().pay(game, null, null, null, null);
        assertTrue(logged("PlatformSDK", "message:没有订单信息"));
    }

    @Test
    public void backExitsThroughThePlatform() {
        GameActivity game = TestApp.startGame();
        // Back is expected to reach System.exit through the platform's exit path and also to leave
        // the activity finishing.
        assertTrue(TestApp.exits(game::onBackPressed));
        assertTrue(game.isFinishing());
    }
}
