/*
 * Outcome of an SDK call: a Bundle on success, otherwise a code and message.
 */
package com.xy.sdk.mysdk.api.callback;

import android.os.Bundle;

public interface XYResultListener {
    void onSuccess(Bundle data);

    void onFail(int code, String msg);
}
