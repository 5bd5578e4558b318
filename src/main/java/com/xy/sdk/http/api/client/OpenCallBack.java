package com.xy.sdk.http.api.client;

import com.xy.sdk.http.api.ResponseData;

/**
 * Answer of one request to the game's server, delivered on the main thread.
 */
public interface OpenCallBack {
    void onSuccess(ResponseData data);

    void onFail(int code, String msg);
}
