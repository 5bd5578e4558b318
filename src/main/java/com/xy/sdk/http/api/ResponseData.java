/*
 * Reads code, msg and data from one answer with org.json's opt methods, so a missing code becomes
 * 0 and a missing msg or data becomes an empty string. Callers parse data again themselves.
 */
package com.xy.sdk.http.api;

import org.json.JSONObject;

/**
 * The server's answer: {"code":200,"msg":"...","data":{...}}; data is kept as its JSON text.
 */
public class ResponseData {
    private final int code;
    private final String msg;
    private final String data;

    public ResponseData(JSONObject json) {
        this.code = json.optInt("code");
        this.msg = json.optString("msg");
        this.data = json.optString("data");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseData{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
