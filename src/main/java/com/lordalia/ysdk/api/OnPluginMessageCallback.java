/*
 * Callback that receives one plugin message as a plain string.
 */
package com.lordalia.ysdk.api;

public interface OnPluginMessageCallback {
    void onPluginMessage(String msg);
}
