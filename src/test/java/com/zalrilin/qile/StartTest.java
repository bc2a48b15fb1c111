/*
 * Robolectric tests for startup: the launcher's splash opening the channel splash and then the
 * game, the permission request with code 1 gating platform init, and how permission answers decide
 * whether the game exits, with System.exit trapped by TestApp.
 */
package com.zalrilin.qile;

import static com.zalrilin.qile.TestApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quicksdk.apiadapter.xiaoyyouxiting1714.ChannelSplashActivity;
import com.zalrilin.qile.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launcher, the channel splash, the game and the platform's init.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds whichever activity the intent names, by loading its class by name, and passes the
     * intent along; the cast is unchecked because Class.forName returns Class<?>.
     */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launcherReachesTheGameAndInitSucceedsOncePermissionsAreGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher activity, so the first activity
        // started is the app's splash.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // The splash's first started intent is expected to be the channel splash; idling two
        // seconds runs its delayed task, after which both screens are finishing.
        Activity channelSplash = start(shadowOf(splash).getNextStartedActivity());
        assertTrue(channelSplash instanceof ChannelSplashActivity);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(channelSplash.isFinishing());
        assertTrue(splash.isFinishing());

        // getNextStartedActivity consumes started intents in order, so the second one from the
        // splash is expected to be the game.
        Activity game = start(shadowOf(splash).getNextStartedActivity());
        assertTrue(game instanceof GameActivity);
        // Without granted permissions the game is expected to request them with code 1 and not to
        // report init yet.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertFalse(logged("PlatformSDK", "初始化成功"));

        // Granting both requested permissions is expected to make PlatformSDK log init success and
        // GameActivity's InitListener log its own line.
        game.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(logged("PlatformSDK", "初始化成功"));
        assertTrue(logged("GameActivity", "平台初始化完成"));
    }

    @Test
    public void heldPermissionsInitAtOnceAndADeniedOrInterruptedRequestEndsTheGame() {
        // startGame grants the permissions beforehand, so no request is made and init succeeds at
        // once.
        GameActivity game = TestApp.startGame();
        assertNull(shadowOf(game).getLastRequestedPermission());
        assertTrue(logged("PlatformSDK", "初始化成功"));

        // A result for request code 2 is expected to be ignored: no exit and no finish.
        assertFalse(TestApp.exits(() -> game.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED})));
        assertFalse(game.isFinishing());
        // For code 1, empty arrays from an interrupted request and a result with any denial are
        // each expected to call System.exit and finish the game.
        assertTrue(TestApp.exits(() -> game.onRequestPermissionsResult(1, new String[0], new int[0])));
        assertTrue(TestApp.exits(() -> game.onRequestPermissionsResult(1, TestApp.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED})));
        assertTrue(game.isFinishing());
    }
}
