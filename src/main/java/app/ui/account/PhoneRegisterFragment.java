/*
 * Phone-number registration screen: createContent inflates the layout and caches its views,
 * initData makes this fragment the click handler and sets the title, and onOtherClick routes each
 * click by comparing the view id with ids looked up by resource name. Tapping the code text starts
 * an SmsCodeTimer for the entered phone and keeps it in smsTimer so onDestroyView can cancel it.
 * Submitting checks the agreement box, phone, password and code, then posts a registration body
 * and hands a second JSON with the same credentials to PhoneRegisterCallback. Nothing happens on a
 * click while listener is null.
 */
package app.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import sdk.lib.core.impl.common.Logger;
import app.ui.SmsCodeTimer;
import sdk.lib.core.impl.util.AccountUtils;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterFragment extends SimpleTitleFragment {

    /**
     * Static, so one value is shared by every instance; nothing in this class assigns it, and it
     * is used only for the register request and its callback.
     */
    public static Context appContext;
    public TextView registerText, loginText, verifyCodeText;
    public EditText phoneEdit, passwordEdit, codeEdit;
    public CheckBox agreementCheckBox;
    public TextView userAgreementText, privacyPolicyText;
    public Button resetButton;
    /**
     * Replaced by a new timer on each successful tap of the code text; it stays null until the
     * first tap.
     */
    public SmsCodeTimer smsTimer;

    @Override
    public View createContent() {
        // Views are resolved by resource name at run time, not through generated R constants, so
        // each name string here must match the layout and id names exactly.
        View root = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_phoneregister"), null);
        registerText = root.findViewById(getViewIdByName("xy_phoneregister_tv_register"));
        loginText = root.findViewById(getViewIdByName("xy_phoneregister_tv_login"));
        verifyCodeText = root.findViewById(getViewIdByName("xy_phoneregister_tv_djyzm"));
        phoneEdit = root.findViewById(getViewIdByName("xy_phoneregister_et_phone"));
        passwordEdit = root.findViewById(getViewIdByName("xy_phoneregister_et_pwd"));
        codeEdit = root.findViewById(getViewIdByName("xy_phoneregister_et_yzm"));
        agreementCheckBox = root.findViewById(getViewIdByName("xy_phoneregister_checkbox"));
        userAgreementText = root.findViewById(getViewIdByName("xy_phoneregister_tv_yhxy"));
        privacyPolicyText = root.findViewById(getViewIdByName("xy_phoneregister_tv_yszc"));
        resetButton = root.findViewById(getViewIdByName("xy_phoneregister_btn_reset"));
        return root;
    }

    @Override
    public void initData() {
        // The checkbox gets no listener, because its state is only read when login or submit is
        // tapped.
        registerText.setOnClickListener(this);
        verifyCodeText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);

        setCloseVisible(false);
        String title = getString(getStringIdByName("xy_register_tv_phone"));
        titleView.setText(title);
    }

    @Override
    public void onOtherClick(int viewId) {
        // Without a listener no branch below can show a toast or switch views, so the click is
        // only logged.
        if (listener == null) {
            Logger.log("mCallback == null");
            return;
        }
        if (viewId == getViewIdByName("xy_phoneregister_tv_djyzm")) {
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_sjhbnwk")));
            } else {
                // An empty trimmed phone shows a toast and leaves smsTimer unchanged; otherwise a
                // timer bound to verifyCodeText starts for that number.
                smsTimer = new SmsCodeTimer(this.getActivity().getApplicationContext(), this.verifyCodeText, phone, 1);
            }
        } else if (viewId == getViewIdByName("xy_phoneregister_tv_register")) {
            listener.showRegisterView();
        } else if (viewId == getViewIdByName("xy_phoneregister_tv_login")) {
            // Going to the login view needs the agreement box ticked, the same rule as submitting.
            if (agreementCheckBox.isChecked()) {
                listener.showLoginView();
            } else {
                listener.showToast(getString(getStringIdByName("xy_dialog_yhxy")));
            }
        } else if (viewId == getViewIdByName("xy_phoneregister_btn_reset")) {
            // Checked before the agreement box, so a rapid repeat tap is dropped with no toast.
            if (AccountUtils.isFastClick()) {
                return;
            }
            if (agreementCheckBox.isChecked()) {
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_sjhbnwk")));
                    return;
                }
                String password = passwordEdit.getText().toString().trim();
                // The length is counted after trimming, e.g. "  abc12 " becomes "abc12", 5
                // characters, and is rejected.
                if (TextUtils.isEmpty(password)
                        || password.length() < 6) {
                    listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_mmcdbns")));
                    return;
                }
                String code = codeEdit.getText().toString().trim();

                // The code gets no length or format check; any non-empty trimmed value is sent.
                if (TextUtils.isEmpty(code)) {
                    listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_yzmbnwk")));
                    return;
                }
                // data is the request body; loginParams repeats the phone and password with
                // is_aut_login false, for the callback.
                JSONObject data = new JSONObject();
                JSONObject loginParams = new JSONObject();
                try {
                    data.put("user_name", phone);
                    data.put("user_password", password);
                    data.put("verify_code", code);
                    data.put("is_login", "0");
                    data.put("source","SJ");
                    loginParams.put("user_name", phone);
                    loginParams.put("user_password", password);
                    loginParams.put("is_aut_login", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server reply goes to PhoneRegisterCallback, which is LoginCallback
                // constructed with these loginParams.
                HttpUtils.postPhoneRegister(appContext, data, new PhoneRegisterCallback(appContext, this, loginParams));
            } else {
                listener.showToast(getString(getStringIdByName("xy_dialog_yhxy")));
            }
        } else if (viewId == getViewIdByName("xy_phoneregister_tv_yhxy")) {//用户协议
            Log.i("mira", "打开用户协议界面");
            listener.showWebFragment(getString(getStringIdByName("xy_register_tv_yhxy")), ApiUrl.XY_USER_AGREEMENT, false, false);
        } else if (viewId == getViewIdByName("xy_phoneregister_tv_yszc")) {//隐私政策
            Log.i("mira", "打开隐私政策界面");
            listener.showWebFragment(getString(getStringIdByName("xy_register_tv_yszc")), ApiUrl.XY_USER_SERVICE, false, false);
        }
    }


    /**
     * Reads fragment.listener once, at construction, and keeps no reference to the fragment; both
     * overrides only delegate to LoginCallback.
     */
    public static class PhoneRegisterCallback extends LoginCallback {

        public PhoneRegisterCallback(Context context, PhoneRegisterFragment fragment, JSONObject loginParams) {
            super(context, fragment.listener, loginParams);
        }

        @Override
        public void onSuccess(ResponseData responseData) {

            super.onSuccess(responseData);
        }

        @Override
        public void onFail(int code, String msg) {
            super.onFail(code, msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // smsTimer is null when the code text was never tapped; otherwise the latest timer is
        // cancelled as the view is destroyed.
        if (null != smsTimer) {
            smsTimer.cancel();
        }
    }


}
