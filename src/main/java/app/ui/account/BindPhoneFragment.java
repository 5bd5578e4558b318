/*
 * Screen for binding a phone number or changing the bound one. initData reads the stored account
 * info and picks a mode: a non-empty openid goes into a locked phone field via fillPhone,
 * otherwise clearPhoneFields shows an empty editable field. Sending a code starts an SmsCodeTimer;
 * submitting posts phone and code through HttpUtils with a BindPhoneCallback, which holds the
 * fragment weakly and updates the form according to whether the field was editable when the
 * request was sent. phoneInput.isEnabled() is thus the shared flag for the current mode.
 */
package app.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.lib.core.impl.util.AccountUtils;
import app.ui.SmsCodeTimer;

/**
 * 绑定手机
 */

public class BindPhoneFragment extends BaseTitleFragment {

    public TextView tipView;
    public Button bindButton;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public SmsCodeTimer codeTimer;

    /**
     * Shared across instances and not set in this class; it is the context handed to the bind
     * request.
     */
    public static Context appContext;

    @Override
    public void initData() {
        setTitle(getStringIdByName("xy_fragment_bindphone_title"));
        sendCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        Bundle arguments  = getArguments();
        // getString is called on the arguments directly, so the fragment must be created with an
        // arguments Bundle. A TAG_FRAGMENT of "2" hides the back button and, since
        // setCloseVisible(true) here means hide, the close button too.
        String typeFragment = arguments.getString("TAG_FRAGMENT");
        if (! TextUtils.isEmpty(typeFragment) && typeFragment.equals("2")) {
            hideBackButton();
            setCloseVisible(true);
        }
        try {
            JSONObject uinfo = AccountUtils.getAccountInfo();
            // isNull rules out a missing or JSON-null openid before getString, which throws on a
            // missing key; an empty value also falls to clearPhoneFields.
            if (uinfo != null && !uinfo.isNull("openid") && !TextUtils.isEmpty(uinfo.getString("openid"))) {
                fillPhone(uinfo.getString("openid"));
            } else {
                clearPhoneFields();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Change mode: locks the field, clears the code, cancels any running countdown and restores
     * the send button. A null or empty argument keeps the current text, which the success callback
     * relies on when it calls fillPhone(null) after a new bind.
     */
    public final void fillPhone(String openid) {
        if (!TextUtils.isEmpty(openid)) {
            phoneInput.setText(openid);
        }
        phoneInput.setEnabled(false);
        codeInput.setText("");
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        sendCodeButton.setText(getStringIdByName("xy_fragment_bindphone_hqyzm"));
        sendCodeButton.setEnabled(true);
        bindButton.setText(getStringIdByName("xy_fragment_bindphone_ghsjh"));
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(getStringIdByName("xy_fragment_bindphone_tishi"));
    }

    /**
     * Bind mode: empty editable field, with the bind title as the button label and a different tip
     * than change mode.
     */
    public final void clearPhoneFields() {
        phoneInput.setText("");
        phoneInput.setEnabled(true);
        codeInput.setText("");
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        sendCodeButton.setText(getStringIdByName("xy_fragment_bindphone_hqyzm"));
        sendCodeButton.setEnabled(true);
        bindButton.setText(getStringIdByName("xy_fragment_bindphone_title"));
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(getStringIdByName("xy_fragment_bindphone_tishi1"));
    }

    @Override
    public View createContent() {
        View contentView = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_bindphone"), null);
        phoneInput = contentView.findViewById(getViewIdByName("xy_bindphone_et_phone"));
        codeInput = contentView.findViewById(getViewIdByName("xy_bindphone_et_yzm"));
        sendCodeButton = contentView.findViewById(getViewIdByName("xy_bind_txt_yzm"));
        bindButton = contentView.findViewById(getViewIdByName("xy_bindphone_btn_bind"));
        tipView = contentView.findViewById(getViewIdByName("xy_bind_tv_tishi"));
        return contentView;
    }

    @Override
    public void onContentReady(FrameLayout contentLayout) {

    }

    @Override
    public void onOtherClick(int id) {
        if (id == getViewIdByName("xy_bind_txt_yzm")) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_sjhbnwk")));
                return;
            }
            // The empty check above still needs text in the field, but in change mode the timer is
            // given an empty phone instead of the displayed value.
            if (!phoneInput.isEnabled()) {
                phone = "";
            }
            // The timer is kept in codeTimer so fillPhone, clearPhoneFields and onDestroyView can
            // cancel it.
            codeTimer = new SmsCodeTimer(getActivity()
                    .getApplicationContext(), sendCodeButton, phone, 2);
        } else if (id == getViewIdByName("xy_bindphone_btn_bind")) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_sjhbnwk")));
                return;
            }
            String verifyCode = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                listener.showToast(getString(getStringIdByName("xy_bindphone_hint_yzm")));
                return;
            }
            listener.showLoadingView();
            // The current isEnabled state is captured as isNewBind, so the callback acts on the
            // mode the request was made from even if the form changes meanwhile.
            HttpUtils.postAccountPhoneNumber(appContext, phone, verifyCode, new BindPhoneCallback(this, phoneInput.isEnabled()));
        }
    }

    public static class BindPhoneCallback implements OpenCallBack {

        /**
         * The weak reference lets the fragment be collected if the request outlives it; each
         * callback path returns quietly when the fragment is gone.
         */
        public WeakReference<BindPhoneFragment> fragmentRef;
        public boolean isNewBind;

        public BindPhoneCallback(BindPhoneFragment fragment, boolean isNewBind) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.isNewBind = isNewBind;
        }

        @Override
        public void onSuccess(ResponseData responseData) {
            // Only code 200 counts as success; any other code shows the server message and hides
            // the loading view.
            if (responseData.getCode() == 200) {
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }
                BindPhoneFragment fragment = fragmentRef.get();
                fragment.listener.hideLoadingView();
                // After a new bind, fillPhone(null) locks the field with the entered number still
                // shown, then account info is refreshed and a toast confirms. After a change, the
                // form returns to an empty editable field with its own button label so a new
                // number can be entered.
                if (isNewBind) {
                    fragment.fillPhone(null);
                    fragment.listener.updataAccountUserinfo();
                    fragment.listener.showToast("手机号绑定成功");
                } else {
                    fragment.phoneInput.setText("");
                    fragment.phoneInput.setEnabled(true);
                    fragment.codeInput.setText("");
                    if (fragment.codeTimer != null) fragment.codeTimer.cancel();
                    fragment.sendCodeButton.setText(fragment.getStringIdByName("xy_fragment_bindphone_hqyzm"));
                    fragment.sendCodeButton.setEnabled(true);
                    fragment.bindButton.setText(fragment.getStringIdByName("xy_fragment_bindphone_bdxsjh"));
                    fragment.tipView.setVisibility(View.VISIBLE);
                    fragment.tipView.setText(fragment.getStringIdByName("xy_fragment_bindphone_tishi"));
                }
            } else {
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }
                BaseFragment fragment = fragmentRef.get();
                fragment.listener.showToast(responseData.getMsg());
                fragment.listener.hideLoadingView();
            }
        }

        @Override
        public void onFail(int code, String message) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            BaseFragment fragment = fragmentRef.get();
            fragment.listener.hideLoadingView();
            fragment.listener.showToast(message);
        }
    }

    /**
     * Cancelling here stops the countdown from running on against this view's send button after
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
