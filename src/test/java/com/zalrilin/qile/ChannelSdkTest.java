/*
 * Robolectric tests for the channel SDK's plumbing: plugin messages reaching the registered
 * callback, lifecycle and activity results reaching SdkHelper, the CP main activity intent built
 * from a class or a class name, and the two WeChat entry activities closing as soon as they start.
 */
package com.zalrilin.qile;

import static com.zalrilin.qile.TestApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lordalia.ysdk.api.YTSSDK;
import com.lordalia.ysdk.business.SdkHelper;
import com.quicksdk.apiadapter.xiaoyyouxiting1714.WXEntryActivity;
import com.quicksdk.apiadapter.xiaoyyouxiting1714.WXPayEntryActivity;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.sdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channel SDK's calls and the WeChat entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    @Test
    public void messagesResultsAndLifecycleReachTheirTargets() {
        GameActivity game = TestApp.startGame();
        assertTrue(logged("SdkHelper", "onResume"));
        List<String> messages = new ArrayList<>();
        // messages::add satisfies OnPluginMessageCallback, so every delivered message is collected
        // in order.
        YTSSDK.getInstance().setOnPluginMessageCallback(messages::add);
        SdkHelper.sendPluginMessage("hello");
        assertEquals(Collections.singletonList("hello"), messages);

        // callOnActivityResult goes through GameActivity.onActivityResult to the platform SDK; the
        // expected log "7 -1" is the request code and Activity.RESULT_OK, whose value is -1.
        shadowOf(game).callOnActivityResult(7, Activity.RESULT_OK, null);
        assertTrue(logged("SdkHelper", "onActivityResult 7 -1"));
    }

    @Test
    public void cpMainActivityIsANewTaskIntentForIt() {
        YTSSDK sdk = YTSSDK.getInstance();
        // Both overloads are expected to build an explicit intent whose flags equal exactly
        // FLAG_ACTIVITY_NEW_TASK, with no other flag set.
        sdk.setCPMainActivity(GameActivity.class);
        assertEquals(GameActivity.class.getName(), sdk.getCPMainActivity().getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, sdk.getCPMainActivity().getFlags());
        sdk.setCPMainActivity(SplashActivity.class.getName());
        assertEquals(SplashActivity.class.getName(), sdk.getCPMainActivity().getComponent().getClassName());
        // The class-name form is expected to resolve the component inside the app's own package.
        assertEquals("com.zalrilin.qile", sdk.getCPMainActivity().getComponent().getPackageName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, sdk.getCPMainActivity().getFlags());
    }

    @Test
    public void weChatEntriesCloseThemselves() {
        // setup runs create, start and resume, so isFinishing being true means each activity
        // called finish during its own startup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
