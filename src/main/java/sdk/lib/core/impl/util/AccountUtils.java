package sdk.lib.core.impl.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.xy.sdk.data.BaseCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resource lookups by name in the host package, click filtering and the logged-in account.
 */
public class AccountUtils {
    private static long lastClickTime;

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    /**
     * The view id named name.
     */
    public static int getResId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name);
    }

    public static int getIdByName(Context context, String name) {
        return getResId(context, name);
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    /**
     * The string value named name; "" when the context is null or there is no such string.
     */
    public static String getString(Context context, String name) {
        if (context == null) {
            return "";
        }
        int id = getIdentifier(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * True when the activity is gone or going: null, finishing or destroyed.
     */
    public static boolean isNull(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isNull(activity);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * True for a click within 500 ms of the last accepted one, which the caller then ignores.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Writes content to file (appending if append) and tells whether that worked, i.e. whether
     * the file's folder is writable.
     */
    public static boolean checkWritable(String content, File file, boolean append) {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The logged-in account as LoginCallback saved it under "account_userinfo"; empty when none.
     */
    public static JSONObject getAccountInfo() throws JSONException {
        String json = BaseCache.CACHE.get("account_userinfo");
        return TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
