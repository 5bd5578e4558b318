package com.xy.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SDK's data: values of this run (put/get, the init answer) and, in SharedPreferences, the
 * saved settings (PRE) and the list of accounts that logged in here, newest first.
 */
public enum BaseCache {
    CACHE;

    private static final String KEY_LOGINS = "key_all_login";
    private static final String KEY_SWITCHED = "key_login_switched";
    private final HashMap<String, String> values = new HashMap<>();
    private SharedPreferences prefs;
    private JSONObject dynamicInitData;

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("xy_base_cache", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getPRE(String key) {
        return prefs.getString(key, "");
    }

    public void setPRE(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public JSONObject getDynamicInitData() {
        return dynamicInitData;
    }

    public void setDynamicInitData(JSONObject data) {
        dynamicInitData = data;
    }

    /**
     * Saves the account as the newest one; an older entry of the same uid is replaced.
     */
    public void addPRElogin(String uid, String json) throws JSONException {
        JSONArray logins = new JSONArray();
        logins.put(new JSONObject(json));
        for (JSONObject login : getPREAllLogin()) {
            if (!uid.equals(login.optString("uid"))) {
                logins.put(login);
            }
        }
        setPRE(KEY_LOGINS, logins.toString());
        setPRE(KEY_SWITCHED, "");
    }

    public ArrayList<JSONObject> getPREAllLogin() {
        ArrayList<JSONObject> logins = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(prefs.getString(KEY_LOGINS, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                logins.add(saved.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logins;
    }

    /**
     * The account that logged in last, or null: none yet, or the account was switched since.
     */
    public JSONObject getPREloginDef() {
        ArrayList<JSONObject> logins = getPREAllLogin();
        return logins.isEmpty() || getPRE(KEY_SWITCHED).equals("1") ? null : logins.get(0);
    }

    /**
     * Switching account: the login page logs in by itself no more, until the next login.
     */
    public void switchPRElogin() {
        setPRE(KEY_SWITCHED, "1");
    }
}
