package com.xy.sdk.mysdk.module.init;

import android.content.Context;

import com.xy.sdk.mysdk.api.callback.XYResultListener;

/**
 * The game's init: the context and the listener that initSDK was given.
 */
public class GetGameConfig {
    public final Context context;
    public final XYResultListener listener;

    public GetGameConfig(Context context, XYResultListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
