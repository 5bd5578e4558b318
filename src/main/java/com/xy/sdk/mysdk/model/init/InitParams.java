package com.xy.sdk.mysdk.model.init;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's parameters: the app-level ones from the assets file XYgame_sys.json, and the appkey
 * and package name, all sent with the init request; and usesdk and usePlatformExit from its answer.
 */
public class InitParams {
    private final JSONObject params;

    public InitParams(JSONObject params) {
        this.params = params;
    }

    public void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        return params;
    }

    public int getUsesdk() {
        return params.optInt("usesdk");
    }

    public int getUsePlatformExit() {
        return params.optInt("usePlatformExit");
    }

    public String getAppid() {
        return params.optString("appid");
    }

    public String getGuangAppid() {
        return params.optString("guangAppid");
    }

    public String getDataAppId() {
        return params.optString("dataAppId");
    }

    public String getGameName() {
        return params.optString("gameName");
    }

    public String getMainActivityName() {
        return params.optString("mainActivityName");
    }

    public String getGuaranteedRewordId() {
        return params.optString("guaranteedRewordId");
    }

    public String getSplashId() {
        return params.optString("splashId");
    }
}
