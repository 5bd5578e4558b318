/*
 * Real-name verification screen: a name and ID number are posted with HttpUtils.postRealNameAuth,
 * and the result goes to listener.realNameNotify. initData splits the "REAL_NAME_STATUS" argument
 * on commas; the first part sets the back, close and later controls when the screen is opened from
 * login, and the second is kept in phoneStatus. After a successful verification, phoneStatus
 * decides whether the bind-phone page opens. Fragment arguments must be set before initData runs.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.deviceid.core.sdk.manager.SdkManager;
import sdk.lib.core.impl.util.AccountUtils;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONObject;

public class RealNameFragment extends BaseTitleFragment {

    /**
     * Static and shared by all instances; this class never assigns it, only passes it to the
     * verification request.
     */
    public static Context appContext;
    public EditText realNameEdit, idNumberEdit;
    public Button submitButton, laterButton;
    public TextView customerServiceText;
    /**
     * Overwritten in initData with the second comma-separated part of the status argument, and
     * compared with "[]" after a successful verification.
     */
    public String phoneStatus = "";

    @Override
    public View createContent() {
        View root = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_realname"), null);
        realNameEdit = root.findViewById(getViewIdByName("xy_realname_et_realname"));
        idNumberEdit = root.findViewById(getViewIdByName("xy_realname_et_realnum"));
        submitButton = root.findViewById(getViewIdByName("xy_realname_btn_tjrz"));
        laterButton = root.findViewById(getViewIdByName("xy_realname_btn_yksw"));
        customerServiceText = root.findViewById(getViewIdByName("xy_realname_tv_kefu"));//客服联系
        return root;
    }

    @Override
    public void onContentReady(FrameLayout layout) {
    }

    @Override
    public void initData() {
        setTitle(getStringIdByName("xy_fragment_realname_title"));

        String bundlestr = getArguments().getString("REAL_NAME_STATUS");

        // The argument must be present and hold at least two parts, e.g. "0,[]" gives
        // realNameStatus "0" and phoneStatus "[]"; String.split drops trailing empty parts, so
        // "0," yields a single element.
        String[] allstr = bundlestr.split(",");
        String realNameStatus = allstr[0];
        phoneStatus = allstr[1];

        LogUtil.w("RealNameFragment--->" + realNameStatus + "/" + phoneStatus);

        boolean fromlogin = getArguments().getBoolean("REAL_NAME_IS_LOGINFRAGMENT", false);
        // Controls change only when opened from login: "0" hides back and close and shows the
        // later button with its label, "1" hides back and shows close, and any other value leaves
        // the layout defaults.
        if (fromlogin) {
            if (!TextUtils.isEmpty(realNameStatus)) {
                if (realNameStatus.equals("0")) {
                    hideBackButton();
                    setCloseVisible(false);
                    laterButton.setVisibility(View.VISIBLE);
                    laterButton.setText(getString(getStringIdByName("xy_dialog_btn_yksw")));
                } else if (realNameStatus.equals("1")) {
                    hideBackButton();
                    setCloseVisible(true);
                }
            }
        }

        submitButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        customerServiceText.setOnClickListener(this);
    }

    @Override
    public void onOtherClick(int viewId) {
        if (listener == null) {
            return;
        }
        if (viewId == getViewIdByName("xy_realname_btn_tjrz")) {
            if (AccountUtils.isFastClick()) {
                return;
            }
            // The name is taken untrimmed while the ID number is trimmed; the request is made only
            // if both are non-empty.
            String realName = realNameEdit.getText().toString();
            String cardId = idNumberEdit.getText().toString().trim();
            if (TextUtils.isEmpty(realName)
                    || TextUtils.isEmpty(cardId)) {
                listener.showToast(getString(getStringIdByName("xy_dialog_sfxxnotnull")));
                return;
            }
            listener.showLoadingView();
            HttpUtils.postRealNameAuth(appContext, realName, cardId, new OpenCallBack() {
                @Override
                public void onSuccess(ResponseData responseData) {
                    // Only code 200 counts as success; any other code is reported as failure with
                    // the server message wrapped as {"msg":...}, and JSONObject.quote escapes it,
                    // e.g. He said "no" becomes {"msg":"He said \"no\""}.
                    if (responseData.getCode() == 200) {
                        listener.realNameNotify(true, responseData.getData());
                        LogUtil.w("phone_status=" + phoneStatus + ApiUrl.XY_BOL_MOBILE_BIND);
                        // The bind-phone page opens only when phoneStatus is exactly "[]", the
                        // ApiUrl.XY_BOL_MOBILE_BIND string equals "true", and
                        // SdkManager.currentActivity is non-null.
                        if(phoneStatus.equals("[]") && (ApiUrl.XY_BOL_MOBILE_BIND.equals("true"))){
                            SdkManager sdkManager = SdkManager.getInstance();
                            Activity activity = SdkManager.currentActivity;
                            if(activity != null){
                                sdkManager.openPage(activity,BaseActivity.FRAGMENT_TAG_BIND_PHONE,"1");
                            }
                        }
                    } else {
                        listener.realNameNotify(false, "{\"msg\":" + JSONObject.quote(responseData.getMsg()) + "}");
                        listener.showToast(responseData.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // A transport failure is reported the same way as a non-200 reply, with the
                    // toast shown first.
                    listener.showToast(msg);
                    listener.realNameNotify(false, "{\"msg\":" + JSONObject.quote(msg) + "}");
                }
            });
        } else if (viewId == getViewIdByName("xy_realname_btn_yksw")) {
            // The later button leaves through the same path as the close control.
            onCloseClick();
        } else {
            getViewIdByName("xy_realname_tv_kefu");
        }
    }

}
