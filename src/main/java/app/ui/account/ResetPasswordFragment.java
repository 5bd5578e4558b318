/*
 * Password reset screen: the user enters a phone number, an SMS code and a new password. The code
 * text starts an SmsCodeTimer for the phone, kept in smsTimer so onDestroyView can cancel it. The
 * reset button posts through HttpUtils.postChangePassword with a plain LoginCallback that gets the
 * phone and new password as its loginParams. The register and login texts switch views through
 * listener, with no agreement box involved.
 */
package app.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.SmsCodeTimer;

import com.zalbetix.sdk.api.network.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordFragment extends SimpleTitleFragment {

    /**
     * Static and shared by all instances; this class never assigns it, only passes it to the
     * request and callback.
     */
    public static Context appContext;
    public TextView getCodeText, registerText, loginText;
    public EditText phoneEdit, codeEdit, passwordEdit;
    public Button resetButton;
    /**
     * Replaced on each successful tap of the code text and null until the first one.
     */
    public SmsCodeTimer smsTimer;

    @Override
    public View createContent() {
        View root = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_resetpwd"), null);
        getCodeText = root.findViewById(getViewIdByName("xy_resetpwd_tv_djyzm"));
        registerText = root.findViewById(getViewIdByName("xy_resetpwd_tv_register"));
        loginText = root.findViewById(getViewIdByName("xy_resetpwd_tv_login"));
        phoneEdit = root.findViewById(getViewIdByName("xy_resetpwd_et_phone"));
        codeEdit = root.findViewById(getViewIdByName("xy_resetpwd_et_yzm"));
        passwordEdit = root.findViewById(getViewIdByName("xy_resetpwd_et_pwd"));
        resetButton = root.findViewById(getViewIdByName("xy_resetpwd_btn_reset"));
        return root;
    }

    @Override
    public void initData() {
        resetButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginText.setOnClickListener(this);

        setCloseVisible(false);
        String title = getString(getStringIdByName("xy_login_tv_wjpwd"));
        titleView.setText(title);
    }

    @Override
    public void onOtherClick(int viewId) {
        if (listener == null) {
            return;
        }

        if (viewId == getViewIdByName("xy_resetpwd_btn_reset")) {
            String phone = phoneEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            String verifyCode = codeEdit.getText().toString().trim();

            // Checks run in this order and only the first failure shows a toast, e.g. an empty
            // phone with an empty code shows only the phone message.
            if (TextUtils.isEmpty(phone)) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_sjhbnwk")));
                return;
            } else if (TextUtils.isEmpty(password)) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_xmmbnwk")));
                return;
            } else if (password.length() < 6) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_mmcdbns")));
                return;
            } else if (TextUtils.isEmpty(verifyCode)) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_yzmbnwk")));
                return;
            }
            // The body sends the password under new_user_password, while loginParams holds the
            // same value under user_password.
            JSONObject data = new JSONObject();
            JSONObject loginParams = new JSONObject();
            try {
                data.put("user_name", phone);
                data.put("new_user_password", password);
                data.put("verify_code", verifyCode);
                data.put("source","KD");
                loginParams.put("user_name", phone);
                loginParams.put("user_password", password);
                loginParams.put("is_aut_login", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postChangePassword(appContext, data, new LoginCallback(appContext, listener, loginParams));
        } else if (viewId == getViewIdByName("xy_resetpwd_tv_djyzm")) {
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_sjhbnwk")));
            } else {
                // Same timer as on the phone registration screen, but the last argument is 3 there
                // instead of 1.
                smsTimer = new SmsCodeTimer(this.getActivity().getApplicationContext(), this.getCodeText, phone, 3);
            }

        } else if (viewId == getViewIdByName("xy_resetpwd_tv_register")) {
            listener.showRegisterView();
        } else if (viewId == getViewIdByName("xy_resetpwd_tv_login")) {
            listener.showLoginView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the latest timer as the view is destroyed; nothing is cancelled when the code
        // text was never tapped.
        if (null != smsTimer) {
            smsTimer.cancel();
        }
    }


}
