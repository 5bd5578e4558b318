/*
 * Username and password login screen. initData reads saved pre-login records from BaseCache, fills
 * the form from the first record whose source is "KD", and, when any records exist, builds a
 * dropdown of all of them anchored under the user field. Login checks both fields, posts them with
 * HttpUtils.postLogin and leaves the response to LoginCallback, which saves the record this screen
 * later reads. Choosing a dropdown entry either fills the form for a "KD" record or passes the
 * stored record straight to loginSuccess.
 */
package app.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.xy.sdk.data.BaseCache;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.lib.core.impl.util.AccountUtils;
import app.sdk.core.account.ui.adapter.AccountAdapter;

public class LoginFragment extends SimpleTitleFragment implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {


    public EditText userInput;
    public EditText pwdInput;
    public TextView forgetPwdView;
    public TextView registerView;
    public Button loginButton;
    public ImageView accountPopButton;
    public ListPopupWindow accountPopup;
    public AccountAdapter accountAdapter;
    /**
     * Shared across instances and not set in this class; it is used for both the login request and
     * its callback.
     */
    public static Context appContext;

    @Override
    public void initData() {
        ArrayList<JSONObject> logins = BaseCache.CACHE.getPREAllLogin();
        String source = "KD";
        // Records without source "KD" are skipped; only the first matching record fills the
        // fields, then the loop stops.
        if (logins.size() > 0) {
            for (JSONObject jsonObject : logins) {
                boolean noSource = TextUtils.isEmpty(jsonObject.optString("source"));
                if (noSource || !jsonObject.optString("source").equals(source)) {
                    continue;
                }
                // getString throws if the record lacks user_name or user_password; the exception
                // is caught and any field already set keeps its value.
                try {
                    userInput.setText(jsonObject.getString("user_name"));
                    pwdInput.setText(jsonObject.getString("user_password"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // More than ten saved records hides the register link: 11 hide it, 10 keep it.
            if (logins.size() > 10) {
                registerView.setVisibility(View.GONE);
            }
            accountPopButton.setVisibility(View.VISIBLE);
            accountAdapter = new AccountAdapter(logins, getActivity());
            // The popup exists only when records exist; otherwise accountPopup stays null and the
            // toggle button is hidden so it cannot be tapped.
            accountPopup = new ListPopupWindow(getActivity(), null, AccountUtils.getStyleId(getActivity(), "xy_style_list_popstyle"));
            accountPopup.setWidth(ListPopupWindow.WRAP_CONTENT);
            accountPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
            accountPopup.setAdapter(accountAdapter);
            accountPopup.setModal(true);
            accountPopup.setAnchorView(userInput);
            // Converts 2dp to pixels for the screen density, for example 2 × 2.0 = 4 px on a
            // density-2.0 display.
            int verticalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
            accountPopup.setVerticalOffset(verticalOffset);
            accountPopup.setListSelector(getResources().getDrawable(getDrawableIdByName("xy_de_list_item_pop")));
            accountPopup.setBackgroundDrawable(getResources().getDrawable(getDrawableIdByName("xy_bg_radius_white")));
            accountPopup.setOnItemClickListener(this);
            accountPopup.setOnDismissListener(this);
        } else {
            accountPopButton.setVisibility(View.GONE);
        }
        // In SimpleTitleFragment false means GONE, so the close button is hidden.
        setCloseVisible(false);
        String msg = getString(getStringIdByName("xy_login_btn_login"));
        titleView.setText(msg);
    }

    @Override
    public View createContent() {
        View contentView = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_login"), null);
        userInput = contentView.findViewById(getViewIdByName("xy_login_et_user"));
        pwdInput = contentView.findViewById(getViewIdByName("xy_login_et_pwd"));
        forgetPwdView = contentView.findViewById(getViewIdByName("xy_login_tv_wjpwd"));
        registerView = contentView.findViewById(getViewIdByName("xy_login_tv_register"));
        loginButton = contentView.findViewById(getViewIdByName("xy_login_btn_login"));
        accountPopButton = contentView.findViewById(getViewIdByName("xy_login_iv_popwindow"));
        forgetPwdView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountPopButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onOtherClick(int id) {
        // Every branch below uses listener, so nothing happens without a host.
        if (listener == null) {
            return;
        }
        if (id == getViewIdByName("xy_login_tv_wjpwd")) {
            listener.showResetPwdView();
        } else if (id == getViewIdByName("xy_login_btn_login")) {
            // Taps that AccountUtils.isFastClick rejects are ignored.
            if (AccountUtils.isFastClick()) {
                return;
            }
            String user = userInput.getText().toString().trim();
            if (TextUtils.isEmpty(user)) {
                listener.showToast(getString(getStringIdByName("xy_login_et_user")));
                return;
            }
            String user_password = pwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(user_password)) {
                listener.showToast(getString(getStringIdByName("xy_login_et_pwd")));
                return;
            }
            final JSONObject loginParams = new JSONObject();
            // loginParams is the request body with is_login "1"; autLoginObject goes to the
            // callback with is_aut_login false, so a failure shows a toast rather than the login
            // view, and its user_password is the one LoginCallback caches.
            JSONObject autLoginObject = new JSONObject();
            try {
                loginParams.put("user_name", user);
                loginParams.put("user_password", user_password);
                loginParams.put("is_login", "1");
                autLoginObject.put("user_name", user);
                autLoginObject.put("user_password", user_password);
                autLoginObject.put("is_aut_login", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postLogin(appContext, loginParams, new LoginCallback(appContext, listener, autLoginObject));
        } else if (id == getViewIdByName("xy_login_tv_register")) {
            listener.showRegisterView();
        } else if (id == getViewIdByName("xy_login_iv_popwindow")) {
            // The arrow icon follows the popup state; onDismiss also restores it when the popup
            // closes another way, such as a touch outside.
            if (accountPopup.isShowing()) {
                accountPopup.dismiss();
                accountPopButton.setImageResource(getDrawableIdByName("xy_ic_popwindow_bottom"));
            } else {
                accountPopup.show();
                ListView listView = accountPopup.getListView();
                if (listView != null) {
                    listView.setVerticalScrollBarEnabled(false);
                }
                accountPopButton.setImageResource(getDrawableIdByName("xy_ic_popwindow_top"));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        accountPopup.dismiss();
        // position indexes the adapter's accounts list, built from the records loaded in initData.
        JSONObject account = accountAdapter.accounts.get(position);
        String source = account.optString("source");
        boolean noSource = AccountUtils.isEmpty(source);
        // Entries with another source skip the form: uid and time are removed from the stored
        // object, the same one the adapter holds, and it goes straight to loginSuccess.
        if (!noSource && source.equals("KD")) {
            userInput.setText(account.optString("user_name"));
            // An empty stored password clears the field instead of leaving the previous entry's
            // password.
            if (!TextUtils.isEmpty(account.optString("user_password"))) {
                pwdInput.setText(account.optString("user_password"));
            } else {
                pwdInput.setText("");
            }
        } else {
            account.remove("uid");
            account.remove("time");
            listener.loginSuccess(1, account);
        }
    }

    @Override
    public void onDismiss() {
        accountPopButton.setImageResource(getDrawableIdByName("xy_ic_popwindow_bottom"));
    }
}
