/*
 * Sends each request as a JSON POST on one shared background thread, so requests run one at a time
 * in the order they were submitted. The outcome comes back to the main thread through a Handler.
 * post appends an action to the server address, payFaFang posts to a full url, and the init
 * helpers post the JSON of InitParams. The first instance reads the address from assets, and later
 * ones reuse the static value.
 */
package com.xy.sdk.http.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON to the game's server off the main thread and answers on the main thread. The server's
 * address is the "server_url" key of the assets file XYgame_info.
 */
public class HttpManager {
    /**
     * Static and single-threaded: all instances share it, so a slow request delays every request
     * queued behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpManager(Context context) {
        // The address is read only while it is unset; if the file or key is missing it stays null
        // and the next instance tries again.
        if (ApiUrl.XY_SERVER_URL == null) {
            try (InputStream stream = context.getAssets().open("XYgame_info")) {
                Properties properties = new Properties();
                properties.load(stream);
                ApiUrl.XY_SERVER_URL = properties.getProperty("server_url");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void initReauest(InitParams params, OpenCallBack callBack) {
        post("init", params.toJson(), callBack);
    }

    public void deviceInitReauest(InitParams params, OpenCallBack callBack) {
        post("device_init", params.toJson(), callBack);
    }

    /**
     * Delivers a paid order to the game's own address, url.
     */
    public void payFaFang(String url, HashMap<String, String> params, OpenCallBack callBack) {
        postUrl(url, new JSONObject(params), callBack);
    }

    /**
     * action is the path below the server's address, e.g. "login".
     */
    public void post(String action, JSONObject params, OpenCallBack callBack) {
        // Plain concatenation, so the configured address must end with its separator. A null
        // address yields a url beginning with "null", which fails in new URL and reaches onFail
        // with -1.
        postUrl(ApiUrl.XY_SERVER_URL + action, params, callBack);
    }

    private void postUrl(final String url, final JSONObject params, final OpenCallBack callBack) {
        LogUtil.d("post " + url + " " + params);
        EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(params.toString().getBytes("UTF-8"));
                    }
                    // Any status other than 200 fails with the HTTP status as code and the status
                    // text as msg; the body is then not read.
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        answer(callBack, null, status, connection.getResponseMessage());
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // A 200 body that is not a JSON object ends up in the catch below.
                    answer(callBack, new ResponseData(new JSONObject(body.toString("UTF-8"))), 0, null);
                } catch (IOException | JSONException e) {
                    // Network errors and unparsable bodies both report code -1; String.valueOf
                    // turns a null message into "null".
                    answer(callBack, null, -1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * Exactly one of onSuccess or onFail runs, on the main thread. A non-null data picks
     * onSuccess, so code and msg matter only when data is null.
     */
    private void answer(final OpenCallBack callBack, final ResponseData data, final int code, final String msg) {
        handler.post(new Runnable() {
            public void run() {
                if (data != null) {
                    callBack.onSuccess(data);
                } else {
                    callBack.onFail(code, msg);
                }
            }
        });
    }
}
