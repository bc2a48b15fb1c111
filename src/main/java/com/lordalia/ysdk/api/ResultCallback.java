/*
 * Outcome callback with the same shape as PayCallback: a Bundle on success, or a code and a
 * message on failure.
 */
package com.lordalia.ysdk.api;

import android.os.Bundle;

public interface ResultCallback {
    void onSuccess(Bundle bundle);
    void onFailure(int code, String message);
}
