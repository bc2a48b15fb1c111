package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's ExitNotifier: the result of Sdk.exit.
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
