package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's LogoutNotifier: the result of a logout.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
