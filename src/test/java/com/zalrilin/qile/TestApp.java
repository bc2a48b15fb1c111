/*
 * Shared test helpers: startGame grants PERMISSIONS before building GameActivity, logged searches
 * ShadowLog by tag, and exits runs an action under a SecurityManager that turns System.exit into a
 * recorded exception.
 */
package com.zalrilin.qile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.zalrilin.qile.activity.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/**
 * Test helpers: the game started with its permissions held, the app's log, System.exit trapped.
 */
public class TestApp {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static GameActivity startGame() {
        // Granting before the activity is built means GameActivity already holds both permissions
        // during onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    public static boolean logged(String tag, String text) {
        // Matches a substring of any message logged under the tag, not the whole message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** Runs the action; true when it called System.exit, which is trapped. */
    public static boolean exits(Runnable action) {
        // A one-element array lets the anonymous SecurityManager record the exit.
        boolean[] exited = {false};
        // checkPermission allows everything so the action runs normally; checkExit records the
        // exit and throws, so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the trapped exit
        } finally {
            // Removing the manager in finally lets later code run without it, even if the action
            // threw something else.
            System.setSecurityManager(null);
        }
        return exited[0];
    }
}
