package com.quicksdk.ex;

/**
 * Stand-in for QuickSDK's ExNode: where an error happened.
 */
public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
