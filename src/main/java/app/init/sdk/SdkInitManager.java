package app.init.sdk;

import android.content.Context;

import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.module.init.GetGameConfig;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the state of the SDK's init: the game's config, the SDK version from XYgame_info and
 * the HttpManager of the init request.
 */
public class SdkInitManager {
    private static final SdkInitManager INSTANCE = new SdkInitManager();
    public GetGameConfig gameConfig;
    public String sdkVersion;
    public HttpManager httpManager;

    public static SdkInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * The game's parameters from the assets file XYgame_sys.json, with the appkey and package.
     */
    public InitParams buildInitParams(Context context, String appkey) {
        JSONObject params = new JSONObject();
        try (InputStream stream = context.getAssets().open("XYgame_sys.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            params = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            LogUtil.w("XYgame_sys.json: " + e.getMessage());
        }
        InitParams initParams = new InitParams(params);
        initParams.put("appkey", appkey);
        initParams.put("package", context.getPackageName());
        return initParams;
    }
}
