/*
 * Wraps Google sign-in and Google Play Billing in a lazily created shared instance. init builds
 * the sign-in client and a BillingClient and starts the billing connection. When setup finishes,
 * the connection listener sets isPay, and pay checks isPay before launching a purchase flow.
 * Sign-in first tries silent sign-in and falls back to the interactive intent, whose result
 * returns through onActivityResult. Purchases go through deliverProduct, which posts them to the
 * url from the most recent pay call and consumes them only after the server answers code 200.
 * Results reach the GoogleResultCallback given to init: some are called directly and some go
 * through a main-thread Handler.
 */
package com.zalbetix.sdk.api.ui.othersdk;

import app.ui.account.AccountListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.utils.LoadingProgressDialog;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleHelper {
    private static GoogleHelper instance;
    private GoogleResultCallback callback;
    private AccountListener allCallback;
    /**
     * onActivityResult handles only results with this request code, because OtherSDK forwards
     * every activity result to both helpers.
     */
    private static final int GG_SIGN_IN = 1111;
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleSignInOptions googleSignInOptions;
    /**
     * Set from the "url" field of each pay call's JSON and read later by deliverProduct, so every
     * delivery, including history replays from queryPurchases, goes to the url of the most recent
     * pay call.
     */
    private String url = "";
    public Context context;
    public Activity activity;
    /**
     * Set true in onBillingSetupFinished and never reset by this class; pay starts a billing flow
     * only while it is true.
     */
    private boolean isPay = false;
    private BillingClient billingClient;
    private boolean isConnect = true;
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * Message what-codes that handler turns into inBillingResult calls.
     */
    public static final int PAY_SUSSES = 6666;
    public static final int PAY_FAIL = 7777;
    public static final int PAY_CANCEL = 8888;

    private static GoogleHelper create() {
        synchronized (GoogleHelper.class) {
            if (instance == null) {
                instance = new GoogleHelper();
            }
            return instance;
        }
    }

    public static GoogleHelper getInstance() {
        if (instance == null) {
            return create();
        } else {
            return instance;
        }
    }

    /**
     * Only logs a warning when the params carry no appid; it sets no state, so init is still
     * required.
     */
    public void initApp(Application application, InitParams params) {
        if (params.getAppid() == null || params.getAppid().equals(""))
            LogUtil.w("XYgame_sys.json file appid(clientId) is null");
    }

    //初始化
    public void init(Activity activity, Context context, GoogleResultCallback resultCallback) {
        callback = resultCallback;
        this.context = context;
        this.activity = activity;
        //google
        googleSignInOptions = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();
        // Requesting an ID token and the email here is what fills the id_token and email values
        // that OtherSDK later reads from the account.
        mGoogleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions);
        //谷歌支付
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // The connection is asynchronous, so isPay is still false right after init, and a pay call
        // made before setup finishes is reported as not connected.
        billingClient.startConnection(billingClientStateListener);
    }

    //silentSignIn结果回调
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //google
        if (requestCode == GG_SIGN_IN) {
            // The same call covers failure: handleSignInResult turns the task's ApiException into
            // onLoginFail with its status code.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    public void logout() {
        // An OnCompleteListener fires whether sign-out succeeded or failed, so onLogout is called
        // in both cases.
        mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                LogUtil.w("signOut complete");
                callback.onLogout();
            }
        });
    }

    //登录
    public void silentSignIn(AccountListener callback) {
        // The listener is passed to the result callback first, so the sign-in and billing results
        // that arrive later reach it.
        this.callback.setCallback(callback);

        // The dialog is created once, reused on later calls, and dismissed either in the success
        // listener below or in handleSignInResult.
        if (loadingProgressDialog == null) {
            loadingProgressDialog = new LoadingProgressDialog(this.context);
        }
        loadingProgressDialog.show();
        Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();

        task.addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                LogUtil.w("silentSignIn success");
                LoadingDismiss();
                GoogleHelper.this.callback.onLoginSuccess(account);
            }
        });

        // Only an ApiException leads to the interactive login; its result returns through
        // onActivityResult to handleSignInResult, which then dismisses the dialog.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    GoogleHelper.this.login();
                }
            }
        });
    }

    //登录
    public void login() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Uses the activity saved by init; the host activity must forward onActivityResult,
        // through OtherSDK, for the GG_SIGN_IN result to be handled.
        activity.startActivityForResult(signInIntent, GG_SIGN_IN);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult rethrows a failed task's ApiException, so both outcomes are decided here,
            // and the dialog is dismissed in each.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            LoadingDismiss();
            callback.onLoginSuccess(account);
        } catch (ApiException e) {
            Log.w("GoogleHelper", "signInResult:failed code=" + e.getStatusCode());
            LoadingDismiss();
            callback.onLoginFail(e.getStatusCode(), e.getMessage());
        }
    }

    public void LoadingDismiss() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    //支付
    public void pay(String product) {
        // product must be a JSON string that SkuDetails accepts and that also carries a "url"
        // field; if the url is missing or the JSON is invalid, a JSONException is thrown and code
        // 203 is reported before any flow starts.
        try {
            JSONObject jsonObject = new JSONObject(product);
            url = jsonObject.getString("url");
            SkuDetails skuDetails = new SkuDetails(product);
            // url is already saved before this check, so a payment refused for lack of connection
            // still changes where later deliveries are sent.
            if (isPay) {
                // The flow result comes back asynchronously in purchasesUpdatedListener, not from
                // this call.
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
                        .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            } else {
                callback.inBillingResult(203, "支付失败,googole未连接");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.inBillingResult(203, "支付失败,json解析错误");
        }
    }

    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
            // Reconnects with the same listener on every disconnect, so the next finished setup
            // sets isPay again.
            billingClient.startConnection(billingClientStateListener);
        }

        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            Log.i("GoogleHelper", "connect is ok");
            isPay = true;
        }
    };

    /**
     * Bound to the main looper, so cancel and failure reports reach inBillingResult on the UI
     * thread whatever thread the billing listener ran on; deliverProduct's results call the
     * callback directly instead.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case PAY_CANCEL:
                    if (callback != null)
                        callback.inBillingResult(203, "支付取消");
                    break;
                case PAY_SUSSES:
                    if (callback != null)
                        callback.inBillingResult(0, "支付成功");
                    break;
                case PAY_FAIL:
                    if (callback != null)
                        callback.inBillingResult(203, "支付失败," + msg.obj);
                    break;
            }
        }
    };

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Only PURCHASED items are delivered; a PENDING purchase in the same list is skipped
            // and produces no message.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        String purchaseData = purchaseJson(purchase);
                        //交付商品
                        deliverProduct(purchaseData, purchase.getPurchaseToken(), true);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                handler.sendEmptyMessage(PAY_CANCEL);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Message message = new Message();
                message.what = PAY_FAIL;
                message.obj = billingResult.getDebugMessage();
                handler.sendMessage(message);
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        ConsumePurchase(purchase.getPurchaseToken());
                    }
                }
            } else {
                Message message = new Message();
                message.what = PAY_FAIL;
                message.obj = billingResult.getDebugMessage();
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Builds the JSON sent as the "purchase" parameter; the overload below writes the same six
     * keys from a history record. If put throws, the partly filled object is still turned into a
     * string.
     */
    private String purchaseJson(Purchase purchase) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("developerPayload", purchase.getDeveloperPayload());
            object.put("PurchaseToken", purchase.getPurchaseToken());
            object.put("productId", purchase.getSku());
            object.put("purchaseTime", purchase.getPurchaseTime());
            object.put("signature", purchase.getSignature());
            object.put("originalJson", purchase.getOriginalJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private String purchaseJson(PurchaseHistoryRecord purchase) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("developerPayload", purchase.getDeveloperPayload());
            object.put("PurchaseToken", purchase.getPurchaseToken());
            object.put("productId", purchase.getSku());
            object.put("purchaseTime", purchase.getPurchaseTime());
            object.put("signature", purchase.getSignature());
            object.put("originalJson", purchase.getOriginalJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //订单查询
    public void queryPurchases() {
        // Replays each INAPP history record to the server with payResult false, so the callback
        // hears nothing, while a record that the server accepts with code 200 is still consumed.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (PurchaseHistoryRecord record : list) {
                        String purchaseData = purchaseJson(record);
                        deliverProduct(purchaseData, record.getPurchaseToken(), false);
                    }
                }
            }
        });
    }

    //交付商品检查
    private void deliverProduct(String purchaseData, String purchaseToken, boolean payResult) {

        // For example, a live purchase that the server answers with code 200 reports (0, success)
        // and consumes the token. An answer of code 500 reports 203 with the server's message and
        // leaves the token unconsumed. With payResult false, only logging and consumption happen.
        HashMap<String, String> params = new HashMap<>();
        params.put("purchase", purchaseData);
        params.put("purchase_token", purchaseToken);
        HttpManager manager = new HttpManager(context);
        manager.payFaFang(url, params, new OpenCallBack() {
            @Override
            public void onFail(int statusCode, String msg) {
                Log.i("GoogleHelper", "deliver fail:" + statusCode + "/" + msg);
                if (payResult)
                    callback.inBillingResult(203, "支付失败");
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getCode() == 200) {
                        Log.i("GoogleHelper", "deliver success:" + responseData);
                        if (payResult)
                            callback.inBillingResult(0, "支付成功");
                        // Consuming only after the server confirms delivery means a failed
                        // delivery leaves the purchase owned and unconsumed.
                        ConsumePurchase(purchaseToken);
                    } else if (payResult)
                        callback.inBillingResult(203, "支付失败," + responseData.getMsg());
                } else {
                    if (payResult)
                        callback.inBillingResult(203, "支付失败");
                    LogUtil.w("服务器返回null");
                }
            }
        });
    }

    //消费商品
    private void ConsumePurchase(String purchaseToken) {
        // The consume result is only logged; callers are never told whether it succeeded.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtil.w("consumePurchase susses");
                } else
                    LogUtil.w("consumePurchase fail");
            }
        };

        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }


    public void onPause(Activity activity) {

        // billingClient exists only after init, so init must run before the first pause or resume.
        billingClient.queryPurchases(BillingClient.SkuType.INAPP);

    }

    public void onResume(Activity activity) {
        billingClient.queryPurchases(BillingClient.SkuType.INAPP);
    }

}
