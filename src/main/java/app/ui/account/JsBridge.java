/*
 * Exposes four JavaScript-callable methods to a web page and turns each into a Message with a
 * fixed what code: 11 close, 13 switch account, 30 pay fail and 31 pay success. WebView calls
 * these methods on a background thread. CallbackHandler is bound to the main looper, so the
 * WebCallback methods run on the UI thread. The what codes sent here must match the switch cases
 * in CallbackHandler.handleMessage.
 */
package app.ui.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.xy.sdk.mysdk.utils.LogUtil;

public class JsBridge {
    public CallbackHandler handler;

    public JsBridge(WebCallback callback) {
        handler=new CallbackHandler(callback);
    }

    @JavascriptInterface
    public void closeWindow(){
        LogUtil.w("调用了closeWindow==");
        Message message=handler.obtainMessage();
        message.what=11;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void onPayFail(String errorCode){
        LogUtil.w("*****************调用了onFail**********30");
        Message message=Message.obtain();
        message.what=30;
        // The error code travels in obj. The handler drops a null code, so onFail is not called
        // for it.
        message.obj=errorCode;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void onPaySuccess(){
        LogUtil.w("*****************调用了onSuccess**********31");
        Message message=Message.obtain();
        message.what=31;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void switchAccount(){
        LogUtil.w("调用了switchAccount==");
        Message message=handler.obtainMessage();
        message.what= 13;
        handler.sendMessage(message);
    }

    public static class CallbackHandler extends Handler {
        public WebCallback callback;

        public CallbackHandler(WebCallback callback) {
            super(Looper.getMainLooper());
            this.callback=callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no callback, every message is ignored, including unknown codes.
            if (callback==null)return;
            switch (msg.what) {
                case 11: {
                    callback.hideWebFragment();
                    break;
                }
                case 13:{
                    callback.onSwitchAccount();
                    break;
                }
                case 30:{
                    if(msg.obj!=null){//返回的errorcode
                        callback.onFail((String)msg.obj);
                    }
                    break;
                }
                case 31:{
                    callback.onSuccess();
                    break;
                }
                default:{
                    super.handleMessage(msg);
                }
            }

        }
    }
}
