package com.xy.sdk.mysdk.api.callback;

import android.os.Bundle;

/**
 * Result of the real-name page: onSuccess with the server's answer, onFail with 203.
 */
public interface RealNameResultListener {
    void onSuccess(Bundle data);

    void onFail(int code, String msg);
}
