package com.xy.sdk.gamesdk.interfaces;

import org.json.JSONObject;

/**
 * Results of the channel's pages, handed to the platform that forwards them to the game.
 */
public interface AllCallback {
    void cLoginNotify(int code, JSONObject loginInfo);

    void cPayNotify(int code, String data);

    void cSwitchAccountNotify();

    void cSwitchAccountNotify(int code);

    void cExitGame(int code);

    void cRealNameNotify(boolean success, JSONObject data);
}
