package com.veldaza.ad;

import com.xy.sdk.mysdk.api.callback.XYAdResultListener;

/**
 * Ad events from the ad helpers; the same events the game's listener hears.
 */
public interface XYAdCallback extends XYAdResultListener {
}
