package app.api;

import android.content.Context;

import app.api.direct.DirectSdkApi;

import com.xy.sdk.mysdk.api.callback.XYResultListener;

/**
 * The start: the game creates it and calls initApp, initSDK, then the other calls.
 */
public class XYGameApi extends BaseGameApi {
    /**
     * The platform for a usesdk other than 100; the direct SDK is the only one there is.
     */
    @Override
    public GameApi getPlatform(Context context, XYResultListener listener) {
        return new DirectSdkApi(context, listener);
    }
}
