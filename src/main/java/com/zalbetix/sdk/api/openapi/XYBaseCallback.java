/*
 * Receives page results: login and login-order info as JSON, pay data as text, account switches
 * with or without a code, and the exit and real-name outcomes.
 */
package com.zalbetix.sdk.api.openapi;

import org.json.JSONObject;

/**
 * Page results, as SdkManager hands them to the channel.
 */
public interface XYBaseCallback {
    void xyLoginNotify(int code, JSONObject loginInfo);

    void xyLoginOrderNotify(int code, JSONObject orderInfo);

    void xyPayNotify(int code, String data);

    void xySwitchAccountNotify();

    void xySwitchAccountNotify(int code);

    void xyExitGame(int code);

    void xyRealNameNotify(boolean success, JSONObject data);
}
