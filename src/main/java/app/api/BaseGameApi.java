/*
 * Initialises the game SDK and then forwards the game's calls to a platform implementation.
 * initSDK caches device identifiers, loads the XYgame_info asset and sends the init request. When
 * that request succeeds, the platform implementation is built and held in the static sdkapi. Most
 * later calls forward to sdkapi and do nothing, or only log, while it is still null. Login,
 * account change, pay and ad calls are throttled by isFrequentCall and posted to the main thread.
 * Listeners for account switch, back-to-login and real-name are kept in fields so they can be
 * handed to sdkapi once it exists.
 */
package app.api;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.api.direct.DirectSdkApi;
import app.deviceid.helper.DeviceIdHelper;
import app.deviceid.res.ResourceStrings;
import app.deviceid.store.PrefsStore;
import app.init.perm.PermissionHandler;
import app.init.sdk.InitCallback;
import app.init.sdk.SdkInitManager;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.Platform;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.module.init.GetGameConfig;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;

public abstract class BaseGameApi implements GameApi {
    /**
     * Attempt counter read by deviceInit; it starts at 1 and deviceInit never resets it, so
     * retries are counted across calls on this instance.
     */
    public int devInitTime=1 ;
    public int InitTime=1;
    /**
     * Static, so one platform implementation is shared by every instance; it is null until
     * initPlatformSDK runs, and most methods below skip their work while it is null.
     */
    public static GameApi sdkapi;
    /**
     * Time in milliseconds of the last throttled call; isFrequentCall updates it on every check,
     * whether the call passes or not.
     */
    public long lastCallTime;
    public Context context;
    /**
     * Listener given to initSDK; it hears the final init result and is reused when login has to
     * build the platform itself.
     */
    public XYResultListener baseInitListener;
    public RealNameResultListener realNameResultListener;
    public XYResultListener switchAccountListener;
    public XYResultListener backToLoginListener;

    public GetGameConfig getGameConfig() {
        return gameConfig;
    }

    /**
     * Set from SdkInitManager during handleInitFlow, so it stays null until initSDK has run.
     */
    public GetGameConfig gameConfig=null;
    public PermissionHandler permissionHandler;
    public InitParams initParams;
    public HttpManager httpManager;


    public void initApp(Application application) {
        Platform.initApp(application);
    }

    /**
     * The context must be an Activity, since it is cast for the PermissionHandler. The app key and
     * params are stored before handleInitFlow because that flow reads appKey and initParams.
     */
    public void initSDK(Context context, final String appkey, XYResultListener listener) {
        this.context=context;
        this.baseInitListener=listener;
        this.appKey = appkey;
        this.initParams = SdkInitManager.getInstance().buildInitParams(context,appkey);
        permissionHandler = new PermissionHandler(this,(Activity) context,initParams);
        handleInitFlow();

    }

    public String appKey;
    /**
     * 初始化
     */
    public void handleInitFlow() {
        // MAC and IMEI are each looked up and saved only while the stored value is empty, so later
        // runs reuse the saved ones; config and the asset file are then loaded, and the flow ends
        // in the network check.
        SdkInitManager initManager = SdkInitManager.getInstance();
        Context context = this.context;
        String savedMac = ResourceStrings.getDeviceMac(context);
        String savedImei = ResourceStrings.getDeviceImei(context);
        boolean hasPermission = false;
        // 缓存设备MAC地址
        if (TextUtils.isEmpty(savedMac)) {
            // The Wi-Fi manager is tried first; a missing service, missing connection info or an
            // exception leaves the fallback address, which starts the wlan0 scan below.
            String macAddress;
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        macAddress = connectionInfo.getMacAddress();
                    } else {
                        macAddress = "02:00:00:00:00:00";
                    }
                } else {
                    macAddress = "02:00:00:00:00:00";
                }
            } catch (Exception e) {
                e.printStackTrace();
                macAddress = "02:00:00:00:00:00";
            }
            if ("02:00:00:00:00:00".equals(macAddress)) {
                // 从wlan0网卡读取MAC地址
                readWlanMac:
                {
                    try {
                        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                            if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                                if (hardwareAddress != null && hardwareAddress.length > 0) {
                                    StringBuilder builder = new StringBuilder();
                                    for (byte addressByte : hardwareAddress) {
                                        // Each byte becomes two hex digits and a colon, then the
                                        // trailing colon is dropped, so bytes 0x1a and 0x2b give
                                        // "1a:2b".
                                        builder.append(String.format("%02x:", addressByte));
                                    }
                                    macAddress = builder.deleteCharAt(builder.length() - 1).toString();
                                    // Leaving the labelled block skips the reset below; if no
                                    // wlan0 interface with an address is found, or the scan
                                    // throws, the fallback is kept.
                                    break readWlanMac;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    macAddress = "02:00:00:00:00:00";
                }
            }
            // Saved even when it is the fallback, so the lookup is not repeated while a value is
            // stored.
            PrefsStore.putStringData("xygame_prefs", context, "device_mac", macAddress);
        }
        // 缓存设备IMEI
        if (TextUtils.isEmpty(savedImei)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String androidId = DeviceIdHelper.getAndroidId(context);
            String[] permissions = {Manifest.permission.READ_PHONE_STATE};
            // READ_PHONE_STATE is checked at runtime only from Android M; below M it counts as
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasPermission = true;
                for (String permission : permissions) {
                    // A single missing permission fails the check.
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                        break;
                    }
                }
            } else {
                Log.w("devtag", "hasPermissions: API version < M, returning true by default");
                hasPermission = true;
            }
            // Without the permission, or when DeviceIdHelper.canReadDeviceId is false, the Android
            // ID is used instead.
            if (hasPermission) {
                if (DeviceIdHelper.canReadDeviceId(context)) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Below M the telephony device ID is used, or a 12-character random ID when it
                    // is null.
                    if (sdkInt < Build.VERSION_CODES.M) {
                        DeviceIdHelper.imei = telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId()
                                : DeviceIdHelper.randomId(12);
                    } else if (sdkInt < Build.VERSION_CODES.R) {
                        // From M up to before R the device ID is read once as a test; a null
                        // result or an exception gives a random 12-character ID, otherwise it is
                        // read again as the IMEI.
                        String deviceId;
                        try {
                            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        } catch (Exception e) {
                            e.printStackTrace();
                            deviceId = null;
                        }
                        String imei;
                        if (deviceId != null) {
                            try {
                                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            } catch (Exception e) {
                                e.printStackTrace();
                                imei = null;
                            }
                        } else {
                            imei = DeviceIdHelper.randomId(12);
                        }
                        DeviceIdHelper.imei = imei;
                    } else {
                        // From R onward the Android ID is used.
                        DeviceIdHelper.imei = DeviceIdHelper.getAndroidId(context);
                    }
                } else {
                    DeviceIdHelper.imei = DeviceIdHelper.getAndroidId(context);
                }
            } else {
                DeviceIdHelper.imei = DeviceIdHelper.getAndroidId(context);
            }
            LogUtil.w("m_szAndroidID=" + androidId);
            LogUtil.w("devInfoImei=" + DeviceIdHelper.imei + "/" + Build.VERSION.SDK_INT);
            // The chosen value is saved as device_imei, so this branch runs only while none is
            // stored.
            PrefsStore.putStringData("xygame_prefs", context, "device_imei", DeviceIdHelper.imei);
        }
        LogUtil.w("MSDKInitManager--->imei=" + ResourceStrings.getDeviceImei(context));
        // The config object is created before the network check, so gameConfig is set even when
        // the settings dialog is shown.
        initManager.gameConfig = new GetGameConfig(context, this.baseInitListener);
        BaseCache.CACHE.init(context);
        Properties properties;
        // A read failure sets properties to null; that only shows a toast and does not stop
        // initialisation.
        try (InputStream stream = context.getResources().getAssets().open("XYgame_info")) {
            properties = new Properties();
            properties.load(stream);
        } catch (IOException e) {
            properties = null;
        }
        if (properties != null) {
            // A missing sdkverion key defaults to "1"; any value other than "1.0.1", that default
            // included, shows a warning toast and init goes on.
            initManager.sdkVersion = properties.getProperty("sdkverion") == null ? "1" : properties.getProperty("sdkverion");
            if (!TextUtils.isEmpty("1.0.1")) {
                String sdkVersion = initManager.sdkVersion;
                if (sdkVersion != null && !"1.0.1".equals(sdkVersion)) {
                    Toast.makeText(context, "sdkverion不正确，请检查XYgame_info文件", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(context, "assets缺少XYgame_info文件", Toast.LENGTH_LONG).show();
        }
        gameConfig = initManager.gameConfig;
        // 继续初始化流程
        if (!ResourceStrings.isNetworkAvailable(this.context)) {
            // Without network the flow stops at a dialog that leads to system settings and
            // finishes the activity; no init request is sent on this path.
            openSetting(this.context,this.baseInitListener);
        }else {
            // Wraps the game's listener so that a successful init builds the platform SDK first
            // and only then tells the game; failures pass straight through.
            XYResultListener initListener = new XYResultListener() {
                @Override
                public void onFail(int code, String msg) {
                    baseInitListener.onFail(code, msg);
                }
                public void onSuccess(Bundle data) {
                    LogUtil.w("初始化完成");
                    initPlatformSDK(baseInitListener);
                    // Because initPlatformSDK has already run, sdkapi is set by the time the game
                    // reacts to init success.
                    baseInitListener.onSuccess(data);

                }
            };
            initManager.httpManager = new HttpManager(context);
            // The request is sent only with a non-empty app key, which is saved first; an empty
            // key shows a toast and the listener is never called.
            if (appKey != null && !appKey.isEmpty()) {
                PrefsStore.putStringData("xygame_prefs", context, "appkey", appKey);
                LogUtil.w("mSDKInitManager---->init");
                initManager.httpManager.initReauest(initParams,
                        new InitCallback(initManager, initListener, context, initParams));
            } else {
                Toast.makeText(context, "appkey为空", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * usesdk 100 selects DirectSdkApi with the caller's listener; any other value asks the
     * subclass through getPlatform. Stored switch-account, back-to-login and real-name listeners
     * are passed on afterwards, so listeners registered before the platform existed still take
     * effect.
     */
    public void initPlatformSDK(final XYResultListener listener) {
        synchronized(this) {
            if (this.initParams.getUsesdk() == 100) {
                sdkapi = new DirectSdkApi(context, listener);
            } else {
                sdkapi = this.getPlatform(context, new XYResultListener() {
                    public void onFail(int code, String msg) {
                        listener.onFail(code, msg);
                    }
                    public void onSuccess(Bundle data) {
                        // Whatever the platform reports on success is replaced with an empty
                        // Bundle before it reaches the caller.
                        listener.onSuccess(new Bundle());
                    }
                });
            }

        if(switchAccountListener!=null) {
            sdkapi.setSwitchAccountListener(switchAccountListener);
        }
        if(backToLoginListener!=null) {
            sdkapi.setBackToLoginListener(backToLoginListener);
        }
        if(realNameResultListener!=null) {
            sdkapi.realName(context,  realNameResultListener);
        }
    }
    }

    /**
     * Supplied by subclasses to create the platform implementation whenever usesdk is not 100.
     */
    public abstract GameApi getPlatform(Context context, XYResultListener listener) ;

    //开放登录接口
    @Override
    public void login(final Context context, final XYResultListener listener) {
        LogUtil.w("BaseXYGameAPI--->sdkapi="+sdkapi);
       // Login can arrive before init has built the platform, so it is built here with the init
       // listener; this happens before the throttle check, so even a rejected tap leaves sdkapi
       // built.
       if(sdkapi==null){
           initPlatformSDK(baseInitListener);
       }
        if(!isFrequentCall()){ //限制连续点击2次以上
            // LoginTask reads the static sdkapi only when it runs later on the main thread.
            runOnUIThread(new LoginTask(this, context, listener));
        }

    }

    @Override
    public void changeAccount(Context context, final XYResultListener listener) {
        if(!isFrequentCall()){ //限制连续点击2次以上
            // Unlike login, account change does nothing while sdkapi is null.
            if(sdkapi!=null) {
                runOnUIThread(new ChangeAccountTask(this, context, listener));
            }
        }
    }

    @Override
    public void jumpLeisureSubject() {
        if(sdkapi!=null){
            sdkapi.jumpLeisureSubject();
        }
    }

    @Override
    public void showWebDialog(String webUrl) {
        if(sdkapi!=null){
            sdkapi.showWebDialog(webUrl);
        }
    }

    @Override
    public void showPersonalDialog(Context context) {
        if(sdkapi!=null){
            sdkapi.showPersonalDialog(context);
        }
    }

    //支付
    @Override
    public void pay(final Context context, final MPayInfo mPay, final XYResultListener listener) {
        LogUtil.w("BaseXYGameApi--->pay");
        if(!isFrequentCall()){ //限制连续点击2次以上
            // Pay and Advertising only log and return while init is unfinished; the throttle
            // timestamp has already been moved.
            if( sdkapi==null){
                LogUtil.w("BaseXYGameApi--->初始化未完成");
                return;
            }
            runOnUIThread(new Runnable() {
                    public void run() {
                        sdkapi.pay(context, mPay, listener);
                    }
                });
        }
    }
    // Banner假关闭时通知游戏
    @Override
    public void onBannerClose() {
        if(sdkapi!=null){
            sdkapi.onBannerClose();
        }

    }

    //添加请求过滤
    public final boolean isFrequentCall() {
        // Returns true when no more than 500 ms have passed since the previous check, and every
        // check moves lastCallTime, so steady tapping keeps blocking. Calls at 1000, 1300 and 1900
        // ms give false, true, false, since 1900 − 1300 = 600 exceeds 500. The first call always
        // passes because lastCallTime starts at 0.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCallTime > 500) {
            lastCallTime = currentTime;
            return false;
        } else {
            lastCallTime = currentTime;
            return true;
        }
    }
    @Override
    public void Advertising(final Context context, final String sdk_position_type, final String sdk_position_name,
                            final String roleinfo, final XYAdResultListener listener) {
        LogUtil.w("BaseXYGameApi--->Advertising");
        if(!isFrequentCall()){ //限制连续点击2次以上
            if(sdkapi ==null){
                LogUtil.w("BaseXYGameApi--->初始化未完成");
                return;
            }
            runOnUIThread(new Runnable() {
                public void run() {
                    sdkapi.Advertising(context,sdk_position_type,sdk_position_name,roleinfo, listener);
                }
            });
        }
    }
    /**
     * Posts to the main looper, so the task runs later on the UI thread even when this is called
     * from it.
     */
    public void runOnUIThread(Runnable r) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    /**
     * Built by login and posted to the main thread; it runs the platform login with the caller's
     * context and listener.
     */
    protected  class LoginTask implements Runnable {
        private Context context;
        private XYResultListener listener;
        private final BaseGameApi gameApi;

        LoginTask(BaseGameApi gameApi,Context context, XYResultListener listener) {
            this.gameApi=gameApi;
            this.context = context;
            this.listener = listener;
        }

        public void run() {
            gameApi.sdkapi.login(this.context, listener);
        }
    }
    protected  class ChangeAccountTask implements Runnable {
        private Context context;
        private XYResultListener listener;
        private final BaseGameApi gameApi;

        ChangeAccountTask(BaseGameApi gameApi,Context context, XYResultListener listener) {
            this.gameApi=gameApi;
            this.context = context;
            this.listener = listener;
        }

        public void run() {
            gameApi.sdkapi.changeAccount(this.context, listener);
        }
    }
    /**
     * Static, unlike the two tasks above; exit uses it when the platform handles exiting.
     */
    static class PlatformExitTask implements Runnable {
        private Context context;
        private XYResultListener listener;
        private final BaseGameApi gameApi;

        PlatformExitTask(BaseGameApi gameApi, Context context, XYResultListener listener) {
            this.gameApi = gameApi;
            this.context = context;
            this.listener = listener;
        }

        public void run() {
            gameApi.sdkapi.exit(this.context, listener);
        }
    }

    //退出
    @Override
    public void exit(final Context context, final XYResultListener listener) {
        // The built-in exit dialog is shown when no platform exists or when usePlatformExit is not
        // 1; only a value of 1 hands exit to the platform.
        if(sdkapi==null){
            new Handler(Looper.getMainLooper()).post(new ExitDialogTask(this,listener));
        }else {
            if(initParams!=null&&initParams.getUsePlatformExit()==1){
                runOnUIThread(new PlatformExitTask(this, context, listener));
            }else{
                new Handler(Looper.getMainLooper()).post(new ExitDialogTask(this,listener));
            }
        }

    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        if(sdkapi!=null){
            sdkapi.upgradeRoleInfo(roleInfo);
        }
    }

    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        if(sdkapi!=null){
            sdkapi.enterGameInfo(roleInfo);
        }
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> roleInfo) {
        if( sdkapi!=null){
            sdkapi.fixRoleNameInfo(roleInfo);
        }
    }

    @Override
    public void createRoleInfo(HashMap<String, String> roleInfo) {
        if( sdkapi!=null){
            sdkapi.createRoleInfo(roleInfo);
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        if( sdkapi!=null){
            sdkapi.onNewIntent(newIntent);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(sdkapi!=null) {
            sdkapi.onActivityResult(requestCode, resultCode, data);
        }
        // 从权限设置页返回后重新走初始化流程
        if (3003 == requestCode) {
            // The whole init flow runs again on the instance held by permissionHandler, including
            // the device IDs, the network check and the init request.
            permissionHandler.gameApi.handleInitFlow();
            LogUtil.w("权限跳转完成");
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the handler built in initSDK, so initSDK must run first.
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        if(sdkapi!=null) {
            sdkapi.onDestroy();
        }
    }

    @Override
    public void realName(Context context, RealNameResultListener listener) {
        // The listener is stored even when sdkapi exists, so initPlatformSDK can pass it on to a
        // newly built platform.
        realNameResultListener=listener;
        if(sdkapi!=null) {
            sdkapi.realName(context,listener);
        }
    }

    @Override
    public void setSwitchAccountListener(XYResultListener listener) {
        switchAccountListener=listener;
        if(sdkapi!=null) {
            sdkapi.setSwitchAccountListener(listener);
        }
    }

    @Override
    public void setBackToLoginListener(XYResultListener listener) {
        backToLoginListener=listener;
        if(sdkapi!=null) {
            sdkapi.setBackToLoginListener(listener);
        }
    }

    @Override
    public void onStop() {
        if(sdkapi!=null) {
            sdkapi.onStop();
        }
    }
    @Override
    public void onStart() {
        if(sdkapi!=null) {
            sdkapi.onStart();
        }
    }
    @Override
    public void onRestart() {
        if(sdkapi!=null) {
            sdkapi.onRestart();
        }
    }
    @Override
    public void onPause() {
        if(sdkapi!=null) {
            sdkapi.onPause();
        }
    }
    @Override
    public void onResume() {
        if(sdkapi!=null) {
            sdkapi.onResume();
        }

    }
    @Override
    public  void setContext(Context c){
        // Replaces the context later used by dialogs, exit and init, and also updates the
        // platform's context.
        this.context=c;
        if(sdkapi!=null) {
            sdkapi.setContext(c);
        }
    }






    /**
     * Shows a non-cancelable network dialog. Both buttons finish the activity, so the context must
     * be an Activity. The positive button first opens system settings: general settings above
     * GINGERBREAD_MR1, wireless settings otherwise.
     */
    public static void openSetting(final Context context, XYResultListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(ResourceStrings.get("open_net",context));
        builder.setMessage(ResourceStrings.get("error_net",context));
        builder.setCancelable(false);
        // 设置选择菜单项的监听器
        builder.setPositiveButton(ResourceStrings.get("queding",context),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            context.startActivity(new Intent(
                                    android.provider.Settings.ACTION_SETTINGS));
                        } else {
                            context.startActivity(new Intent(
                                    android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                        ((Activity) context).finish();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(ResourceStrings.get("exit",context),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                });
        builder.show();
    }
    /**
     * Sends the device init request and resends it on any failure or non-200 code while
     * devInitTime is at most 3. The listener hears the answer's data, or the last failure.
     */
    public void deviceInit(final InitParams params, final XYResultListener listener) {
        // The HTTP manager is created on first use.
        if(httpManager==null){
             httpManager = new HttpManager(context);
        }
        httpManager.deviceInitReauest(params,new OpenCallBack(){
                @Override
                public void onFail(int status, String msg) {
                    // With the counter starting at 1, the first three failures each resend the
                    // request and the fourth reaches the listener.
                    if(devInitTime<=3) {
                        deviceInit(params,listener);
                        devInitTime++;
                    } else {
                        listener.onFail(status, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseData data) {
                    // A response code other than 200 counts as a failure and uses the same retry
                    // counter.
                    if(data.getCode()!=200){
                        if(devInitTime<=3) {
                            deviceInit(params,listener);
                            devInitTime++;
                        } else {
                            listener.onFail(data.getCode(), data.getMsg());
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", data.getData());
                        listener.onSuccess(bundle);
                    }
                }
            });
    }
}
