package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's InitNotifier: the result of Sdk.init.
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
