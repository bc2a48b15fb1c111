/*
 * Robolectric tests that drive the platform SDK created by GameActivity through login, logout,
 * account switching, role data upload and user info queries. Each test starts a fresh game with
 * its permissions granted by TestApp.startGame. Results are read back from the LOGIN_INFO
 * preferences, from the channel adapters and from the messages captured by ShadowLog under each
 * tag.
 */
package com.zalrilin.qile;

import static com.zalrilin.qile.TestApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordalia.ysdk.business.SdkHelper;
import com.lordalia.ysdk.model.GameAccount;
import com.quicksdk.apiadapter.xiaoyyouxiting1714.ExtendAdapter;
import com.quicksdk.apiadapter.xiaoyyouxiting1714.UserAdapter;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.sdkbase.AbsPlatformSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Login, change and switch account, role data and user info.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private GameActivity game;
    private AbsPlatformSDK sdk;

    /**
     * Runs before each test, so sdk is always the instance created by this test's own activity.
     */
    @Before
    public void startGame() {
        game = TestApp.startGame();
        sdk = GameActivity.platformSDK;
    }

    private SharedPreferences loginInfo() {
        return game.getSharedPreferences(AbsPlatformSDK.LOGIN_INFO, Context.MODE_PRIVATE);
    }

    @Test
    public void loginSavesTheUserAndChangeAccountClearsIt() {
        // SdkHelper.signIn sets the account the channel side reports; after login the test expects
        // openid "hero", a token beginning "10001&" and timeStamp "1714_hero".
        SdkHelper.signIn("hero");
        sdk.login(false);
        assertEquals("hero", loginInfo().getString("openid", null));
        assertTrue(loginInfo().getString("token", "").matches("10001&.+"));
        assertEquals("1714_hero", loginInfo().getString("timeStamp", null));

        // The first changeAccount is expected to clear the channel user info and the saved openid
        // and to log success; a second one, with nobody logged in, is expected to log a failure.
        sdk.changeAccount();
        assertNull(UserAdapter.getInstance().getUserInfo(game));
        assertFalse(loginInfo().contains("openid"));
        assertTrue(logged("PlatformSDK", "注销成功"));
        sdk.changeAccount();
        assertTrue(logged("PlatformSDK", "注销失败:注销失败"));
    }

    @Test
    public void loginFailsWithNoAccountOrAnEmptyUidAndSavesNothing() {
        // A null account and an empty uid each produce their own failure message, and neither
        // leaves an openid saved.
        SdkHelper.signIn(null);
        sdk.login(false);
        assertTrue(logged("PlatformSDK", "登陆失败:no account signed in"));
        SdkHelper.signIn("");
        sdk.login(false);
        assertTrue(logged("PlatformSDK", "登陆失败:登录失败:uid or token is empty"));
        assertFalse(loginInfo().contains("openid"));
    }

    @Test
    public void switchAccountReturnsToLogin() {
        SdkHelper.signIn("hero");
        sdk.login(false);
        // A successful switch is expected to log, return to login by clearing the preferences, and
        // leave the channel user info holding the new uid "hero2".
        UserAdapter.getInstance().switchAccountSuccessed(game, "hero2", "hero2", "10001&t");
        assertTrue(logged("PlatformSDK", "切换账号成功"));
        assertFalse(loginInfo().contains("openid"));
        assertEquals("hero2", UserAdapter.getInstance().getUserInfo(game).getUID());
    }

    @Test
    public void roleDataReachesThePlatformByType() {
        // setGameParams must come first, because uploadGameData reads the stored role fields; type
        // 1 is expected to log roleCreate with role id 77 and fill SdkHelper's GameAccount from
        // the JSON.
        sdk.setGameParams("{\"serverId\":\"3\",\"serverName\":\"s3\",\"roleId\":\"77\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"roleVip\":\"2\"}");
        sdk.uploadGameData(1);
        assertTrue(logged("SdkHelper", "roleCreate 77"));
        GameAccount account = SdkHelper.getGameAccount();
        assertEquals("12", account.getRoleLevel());
        assertEquals("3", account.getServerId());
        assertEquals("hero", account.getRoleName());

        // Types 2 and 3 are each expected to log setGameAccount once, giving a count of 2; type 4
        // must leave the very same GameAccount object in place.
        sdk.uploadGameData(2);
        sdk.uploadGameData(3);
        assertEquals(2, ShadowLog.getLogsForTag("SdkHelper").stream().filter(item -> item.msg.equals("setGameAccount 77")).count());
        account = SdkHelper.getGameAccount();
        sdk.uploadGameData(4);
        assertSame(account, SdkHelper.getGameAccount());
    }

    @Test
    public void userInfoIsSentOnlyWhileSomeoneIsLoggedIn() throws Exception {
        ExtendAdapter extend = ExtendAdapter.getInstance();
        List<Object> sent = new ArrayList<>();
        SdkHelper.signIn("hero");
        sdk.login(false);
        // While logged in, function 105 with a callback is expected to pass a JSON object with uid
        // "hero", age 0 and realName false, and the user info age becomes "0".
        extend.callFunctionWithParamsCallBack(game, 105, args -> sent.add(args[0]));
        JSONObject json = (JSONObject) sent.get(0);
        assertEquals("hero", json.getString("uid"));
        assertEquals(0, json.getInt("age"));
        assertFalse(json.getBoolean("realName"));
        assertEquals("0", UserAdapter.getInstance().getUserInfo(game).getAge());
        extend.callFunction(game, 105);
        extend.callFunctionWithParams(game, 105);
        // Three calls to function 105 in three forms are expected to give three log lines
        // beginning "callPlugin 10086".
        assertEquals(3, ShadowLog.getLogsForTag("QuickSDK").stream().filter(item -> item.msg.startsWith("callPlugin 10086")).count());

        sdk.changeAccount();
        // Clearing the log here means the callPlugin check below sees only what happens after
        // logout.
        ShadowLog.clear();
        extend.callFunctionWithParamsCallBack(game, 105, args -> sent.add(args[0]));
        // The size stays 1, so the callback was not called again once nobody is logged in.
        assertEquals(1, sent.size());
        assertFalse(logged("QuickSDK", "callPlugin"));
        // After logout, function 120 is expected to be supported and 105 not.
        assertTrue(extend.isFunctionSupported(120));
        assertFalse(extend.isFunctionSupported(105));
    }
}
