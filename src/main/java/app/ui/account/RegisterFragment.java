/*
 * Account-name registration screen. initData fills the name and password hints with random values,
 * and a submit with both fields empty falls back to those hints, so the suggested credentials can
 * be registered as they are. After the agreement, letter and length checks, the body goes to
 * HttpUtils.postRegister with a RegisterCallback. On code 200 that callback saves a PNG of the
 * login panel, or of this fragment's content, named after the user into an "ExampleStudio" folder
 * and asks the media scanner to index it, then passes the reply to LoginCallback. The static
 * appContext is not assigned in this class.
 */
package app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sdk.lib.core.impl.common.Logger;
import sdk.lib.core.impl.util.AccountUtils;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends SimpleTitleFragment {

    public static Context appContext;
    public LinearLayout registerLayout;
    public TextView phoneText, loginText;
    public EditText userEdit, passwordEdit;
    public CheckBox agreeCheckBox;
    public TextView userAgreementText, privacyPolicyText;
    public Button registerButton;

    @Override
    public View createContent() {
        View root = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_register"), null);
        registerLayout = root.findViewById(getViewIdByName("xy_register_layout"));
        phoneText = root.findViewById(getViewIdByName("xy_register_tv_phone"));
        loginText = root.findViewById(getViewIdByName("xy_register_tv_login"));
        userEdit = root.findViewById(getViewIdByName("xy_register_et_user"));

        passwordEdit = root.findViewById(getViewIdByName("xy_register_et_pwd"));
        agreeCheckBox = root.findViewById(getViewIdByName("xy_register_checkbox"));
        userAgreementText = root.findViewById(getViewIdByName("xy_register_tv_yhxy"));
        privacyPolicyText = root.findViewById(getViewIdByName("xy_register_tv_yszc"));
        registerButton = root.findViewById(getViewIdByName("xy_register_btn_login"));

        return root;
    }

    @Override
    public void initData() {
        phoneText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);

        // Lets the layout take focus.
        registerLayout.setFocusable(true);
        registerLayout.setFocusableInTouchMode(true);
        // Math.random()*10000 gives 0 to 9999 and Math.random()*2000000000 gives 0 to 1999999999,
        // so the sum is at most 2000009998, below Integer.MAX_VALUE, and never negative; e.g. 0.5
        // and 0.25 give 5000 + 500000000 = 500005000, hint "x500005000", whose leading x passes
        // the letter check below.
        int account = (int) (Math.random() * 10000) + (int) (Math.random() * 2000000000);
        SecureRandom random = new SecureRandom();
        // The sum ranges from 0 to 109998, so the hint is "Xy" plus 1 to 6 digits; e.g. 0.5 and
        // 0.5 give 5000 + 50000 = 55000, hint "Xy55000".
        int pwd = (int) (random.nextDouble() * 10000) + (int) (random.nextDouble() * 100000);
        userEdit.setHint("x" + account);
        passwordEdit.setHint("Xy" + pwd);
        setCloseVisible(false);

        String title = getString(getStringIdByName("xy_login_tv_register"));
        titleView.setText(title);
    }

    @Override
    public void onOtherClick(int viewId) {
        if (listener == null) {
            Logger.log("mCallback == null");
            return;
        }
        if (viewId == getViewIdByName("xy_register_tv_phone")) {
            listener.showPhoneRegisterView();
        } else if (viewId == getViewIdByName("xy_register_tv_login")) {
            if (agreeCheckBox.isChecked()) {
                listener.showLoginView();
            } else {
                listener.showToast(getString(getStringIdByName("xy_dialog_yhxy")));
            }
        } else if (viewId == getViewIdByName("xy_register_btn_login")) {
            if (AccountUtils.isFastClick()) {
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                listener.showToast(getString(getStringIdByName("xy_dialog_yhxy")));
                return;
            }

            String userName = userEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();

            // Hints are used only when both fields are empty: the name hint is taken unless it
            // equals one of the two prompt strings, and the password hint is taken unless it
            // equals the password prompt. If just one field is filled, no hint is used and the
            // checks below apply to the typed values.
            if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)) {
                String hintuser = userEdit.getHint().toString().trim();

                if (!hintuser.equals(getString(getStringIdByName("xy_fragment_register_account_qsrzh")))
                        && !hintuser.equals(getString(getStringIdByName("xy_fragment_resetpwd_sjhbnwk")))) {
                    userName = hintuser;
                    String hintpw = passwordEdit.getHint().toString().trim();
                    if (!hintpw.equals(getString(getStringIdByName("xy_login_et_pwd")))) {
                        password = hintpw;
                    }
                }
            }


            // Checks run in order and only the first failure shows a toast.
            if (TextUtils.isEmpty(userName)) {
                listener.showToast(getString(getStringIdByName("xy_fragment_register_account_qsrzh")));
                return;
            } else if (!Pattern.compile(".*[a-zA-Z]+.*").matcher(userName).matches()) {
                listener.showToast(getString(getStringIdByName("xy_fragment_register_account_zhbxbhygzm")));
                return;
            } else if (TextUtils.isEmpty(password)
                    || password.length() < 6) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_mmcdbns")));
                return;
            }
            // Same shape as the phone registration body but without a code, and with source "KD"
            // where that screen uses "SJ"; loginParams copies the final credentials, hints
            // included, for the callback.
            JSONObject data = new JSONObject();
            JSONObject loginParams = new JSONObject();
            try {
                data.put("user_name", userName);
                data.put("user_password", password);
                data.put("is_login", "0");
                data.put("source","KD");
                loginParams.put("user_name", userName);
                loginParams.put("user_password", password);
                loginParams.put("is_aut_login", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.postRegister(appContext, data, new RegisterCallback(appContext, this, loginParams));
        } else if (viewId == getViewIdByName("xy_register_tv_yhxy")) {//用户协议
            Log.i("mira", "打开用户协议界面");
            listener.showWebFragment(getString(getStringIdByName("xy_register_tv_yhxy")), ApiUrl.XY_USER_AGREEMENT, false, false);
        } else if (viewId == getViewIdByName("xy_register_tv_yszc")) {//隐私政策
            Log.i("mira", "打开隐私政策界面");
            listener.showWebFragment(getString(getStringIdByName("xy_register_tv_yszc")), ApiUrl.XY_USER_SERVICE, false, false);
        }
    }

    /**
     * The fragment is held through a WeakReference, so a pending request does not keep it
     * reachable; the listener is still read from it at construction.
     */
    public static class RegisterCallback extends LoginCallback {
        public WeakReference<RegisterFragment> reference;

        public RegisterCallback(Context context, RegisterFragment fragment, JSONObject loginParams) {
            super(context, fragment.listener, loginParams);
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(ResponseData responseData) {

            // The screenshot is taken only while the fragment is still reachable and the reply
            // code is 200; super.onSuccess runs afterwards in every case, so the file is written
            // before LoginCallback handles the reply.
            if (reference != null && reference.get() != null && responseData.getCode() == 200) {
                RegisterFragment fragment = reference.get();
                // Taken from loginParams, so it is the name actually submitted, which can be the
                // generated hint.
                String username = loginParams.optString("user_name");
                //截图保存
                View view = null;
                if (fragment.getActivity() != null) {
                    // Prefers the activity view whose id is named by
                    // BaseActivity.LAYOUT_FL_NAME_LOGIN and falls back to this fragment's
                    // contentLayout.
                    View idView = fragment.getActivity().findViewById(AccountUtils.getIdByName(fragment.getActivity(), BaseActivity.LAYOUT_FL_NAME_LOGIN));
                    if (idView != null) {
                        view = idView;
                    } else {
                        view = fragment.contentLayout;
                    }
                    //只截取登录窗口大小
                    if (view != null) {
                        Bitmap gLoginBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

                        //缓存截图
                        view.setDrawingCacheEnabled(true);
                        // getDrawingCache returns the rendered view only after the cache is
                        // enabled and built; the finally block turns caching off again.
                        view.buildDrawingCache();
                        //截图
                        gLoginBitmap = view.getDrawingCache();
                        Context context = fragment.getActivity().getApplicationContext();

                        File storageDir;
                        // The shared external root is used when storage is mounted or not
                        // removable and AccountUtils.checkWritable accepts a test file there;
                        // otherwise the app's own external files directory is used.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                            storageDir = Environment.getExternalStorageDirectory();
                            if (!AccountUtils.checkWritable("1", new File(storageDir, "test.txt"), false)) {
                                storageDir = context.getExternalFilesDir(null);
                            }
                        } else {
                            storageDir = context.getExternalFilesDir(null);
                        }
                        File pictureFolder = new File(storageDir, "ExampleStudio");
                        //如果pictureFolder不存在，就新建一个
                        if (!pictureFolder.exists()) {
                            pictureFolder.mkdirs();
                        }
                        FileOutputStream outStream = null;
                        File file = null;
                        try {
                            // FileOutputStream truncates, so an earlier capture for the same user
                            // name is overwritten.
                            file = new File(pictureFolder, username + ".png");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            outStream = new FileOutputStream(file);
                            // PNG is lossless, so the quality argument of 100 has no effect.
                            gLoginBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                            outStream.flush();
                            //保存图片并刷新相册
                            //发送广播使MediaProvider扫描新保存的图片
                            Uri uri = Uri.fromFile(file);
                            Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            fragment.getActivity().sendBroadcast(in);
                            // The toast needs a listener still set on the fragment; an IOException
                            // skips it and only prints the stack trace.
                            if (fragment.listener != null) {
                                Toast.makeText(fragment.getContext(), "账号密码截图已保存至手机相册", Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not writing succeeded: closes the stream if it was
                            // opened and disables the drawing cache.
                            try {
                                if (outStream != null) {
                                    outStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            view.setDrawingCacheEnabled(false);
                        }
                    }
                }
            }
            super.onSuccess(responseData);

        }

        @Override
        public void onFail(int code, String msg) {
            // The weak reference is cleared after LoginCallback has handled the failure, so any
            // later onSuccess on this callback skips the screenshot.
            super.onFail(code, msg);
            reference = null;
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
