/*
 * Drives login and the account pages as a game and a new user would, with Robolectric and the
 * harness's game server. Each test starts from an initialised harness with heard emptied, so
 * heard[0] is the first result the test causes. Pages are opened from the intents the SDK started,
 * filled in and clicked through the submit and click helpers, and their results are handed back
 * with finished. Waits of 510 ms appear wherever a click or a login call must fall outside a 500
 * ms window that would otherwise merge it with the previous one. The toasts that are checked come
 * from requests answered on another thread, so toasted polls for them.
 */
package app.api;

import static app.api.GameHarness.await;
import static app.api.GameHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.deviceid.core.sdk.manager.SdkManager;
import app.ui.account.JsBridge;
import app.ui.account.LoginFragment;
import app.ui.account.WebFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LoadingProgressDialog;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.zalbetix.group.XYChannel;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Login and the account pages, as a game calls them and a new user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * View id names of the login form's account field, password field and submit button.
     */
    private static final String USER = "xy_login_et_user", PWD = "xy_login_et_pwd", LOGIN = "xy_login_btn_login";
    private GameHarness h;

    @Before
    public void setUp() throws Exception {
        h = new GameHarness().init();
        h.heard.clear();
        // Reset on the shared SdkManager instance before each test, so no earlier login page or
        // account dialog counts as showing.
        SdkManager.getInstance().loginShowing = false;
        SdkManager.getInstance().accountDialog = null;
    }

    @After
    public void tearDown() {
        // Both flags are set back to "false" after each test, because one test turns them on.
        ApiUrl.XY_USER_IDENTIFY = ApiUrl.XY_BOL_MOBILE_BIND = "false";
    }

    @Test
    public void loginFormThenLoginByItself() throws Exception {
        // Every account made by account() has the password "secret1".
        account("g3user", "");
        h.api.login(h.game, h.listener("login"));
        // A second login while the first page is pending is ignored: after the first page opens,
        // no other started page is found.
        h.api.login(h.game, h.listener("ignored"));
        BaseActivity page = loginPage(null);
        assertNull(shadowOf(h.game).getNextStartedActivityForResult());
        click(page, "xy_sign_btn_stargame");
        // Each try holds the account, the password and the expected toast; the three tries fail in
        // turn.
        String[][] tries = {{"", "", "请输入账号"}, {"g3user", "", "请输入密码"}, {"g3user", "wrong1", "账号或密码错误"}};
        for (String[] t : tries) {
            submit(page, LOGIN, USER, t[0], PWD, t[1]);
            toasted(t[2]);
        }
        // Only the password is typed now; the account field keeps what the last try typed.
        submit(page, LOGIN, PWD, "secret1");
        finished(page);
        heard(0, "login ok", "\"uname\":\"g3user\"");
        // The welcome dialog after login shows the account name followed by a fixed greeting.
        assertEquals("g3user,欢迎回来!", text(ShadowDialog.getLatestDialog().findViewById(id("xy_view_text"))));
        // 510 ms is just past the 500 ms window, so the next login call is not merged with the
        // previous one.
        Thread.sleep(510);
        // With the account now saved, this login finishes without any typing.
        BaseActivity auto = loginPage("auto");
        finished(auto);
        heard(1, "auto ok", "g3user");
    }

    @Test
    public void registerTakesTheHintsAndSavesThePicture() throws Exception {
        BaseActivity page = loginPage("login");
        // The register form shows a suggested account name as the hint of the account field;
        // submitting empty fields registers that name.
        click(page, "xy_sign_btn_stargame", "xy_login_tv_register");
        CheckBox agree = view(page, "xy_register_checkbox");
        String name = ((TextView) view(page, "xy_register_et_user")).getHint().toString();
        // Tries in order: agreement not yet checked, an account of digits only, a password of 3
        // characters, then empty fields. The box is checked after the first try, so the later ones
        // get past the agreement.
        String[][] tries = {{"a4user", "abcdef", "请阅读并同意用户协议"}, {"123456", "abcdef", "账号必须包含一个字母"},
                {"a4user", "abc", "密码长度不能少于6位"}, {"", "", "账号密码截图已保存至手机相册"}};
        for (String[] t : tries) {
            submit(page, "xy_register_btn_login", "xy_register_et_user", t[0], "xy_register_et_pwd", t[1]);
            toasted(t[2]);
            agree.setChecked(true);
        }
        // The result is handed back without waiting for the page to finish.
        h.returnResult(page);
        heard(0, "login ok", "\"uname\":\"" + name + "\"");
        // The account screenshot is saved as ExampleStudio/<name>.png under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ExampleStudio/" + name + ".png").exists());
    }

    @Test
    public void phoneRegisterAndResetWithSmsCodes() throws Exception {
        String phone = "13800000005";
        BaseActivity page = loginPage("login");
        // Goes from the login choice to the register form, then to phone registration.
        click(page, "xy_sign_btn_stargame", "xy_login_tv_register", "xy_register_tv_phone");
        ((CheckBox) view(page, "xy_phoneregister_checkbox")).setChecked(true);
        // A code is submitted before any was requested, and it is refused.
        submit(page, "xy_phoneregister_btn_reset", "xy_phoneregister_et_phone", phone, "xy_phoneregister_et_pwd", "pass12",
                "xy_phoneregister_et_yzm", "123456");
        toasted("验证码错误");
        TextView codeButton = view(page, "xy_phoneregister_tv_djyzm");
        click(page, "xy_phoneregister_tv_djyzm");
        // The server keeps the codes it sends by phone and kind; registration reads kind 1, the
        // reset below reads kind 3 and binding reads kind 2.
        await(() -> h.gameServer.smsCode(phone, 1) != null);
        // After 2 s of looper time the button is disabled and shows "58s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!codeButton.isEnabled() && text(codeButton).equals("58s"));
        submit(page, "xy_phoneregister_btn_reset", "xy_phoneregister_et_yzm", h.gameServer.smsCode(phone, 1));
        finished(page);
        heard(0, "login ok", "\"uname\":\"" + phone + "\"");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After 60 more seconds the button is still disabled; the page has already finished by
        // then.
        assertFalse(codeButton.isEnabled());

        // changeAccount starts the login page itself, so loginPage(null) only opens it.
        h.api.changeAccount(h.game, h.listener("reset"));
        page = loginPage(null);
        click(page, "xy_sign_btn_stargame", "xy_login_tv_wjpwd");
        submit(page, "xy_resetpwd_tv_djyzm", "xy_resetpwd_et_phone", phone);
        await(() -> h.gameServer.smsCode(phone, 3) != null);
        submit(page, "xy_resetpwd_btn_reset", "xy_resetpwd_et_pwd", "newpass", "xy_resetpwd_et_yzm", h.gameServer.smsCode(phone, 3));
        finished(page);
        // The server now holds the new password for the phone account.
        assertEquals("newpass", h.gameServer.accounts.get(phone).getString("password"));
        heard(1, "reset ok", phone);
    }

    @Test
    public void realNameAndBindPhoneAfterLoginAndFromTheGame() throws Exception {
        // With both flags "true", a form login is followed by the real-name page and then the
        // bind-phone page.
        ApiUrl.XY_USER_IDENTIFY = ApiUrl.XY_BOL_MOBILE_BIND = "true";
        account("g7user", "");
        formLogin(loginPage("login"), "g7user");
        // An empty id number keeps the page open and shows a toast.
        BaseActivity page = realName(h.openPage(), "");
        toasted("身份信息不能为空");
        realName(page, "11010519491231002X");
        page = h.openPage();
        // The page opened after real-name is tagged 39 in SHOW_TAG_FRAGMENT.
        assertEquals(39, page.getIntent().getIntExtra(BaseActivity.SHOW_TAG_FRAGMENT, 0));
        submit(page, "xy_bindphone_btn_bind");
        toasted("手机号不能为空");
        submit(page, "xy_bind_txt_yzm", "xy_bindphone_et_phone", "13900000007");
        // The code the server sent for binding is typed in and the bind button is clicked.
        await(() -> h.gameServer.smsCode("13900000007", 2) != null);
        ((TextView) view(page, "xy_bindphone_et_yzm")).setText(h.gameServer.smsCode("13900000007", 2));
        ((View) view(page, "xy_bindphone_btn_bind")).performClick();
        // The decor view holds one extra child until the success toast appears, then only one
        // child is left.
        ViewGroup root = (ViewGroup) page.getWindow().getDecorView();
        assertEquals(2, root.getChildCount());
        toasted("手机号绑定成功");
        assertEquals(1, root.getChildCount());
        assertEquals("13900000007", h.gameServer.accounts.get("g7user").getString("mobile"));
        TextView phoneField = view(page, "xy_bindphone_et_phone");
        // Once bound, the phone field is disabled; a code requested and submitted with no phone
        // re-enables the field and leaves it empty.
        assertFalse(phoneField.isEnabled());
        submit(page, "xy_bind_txt_yzm");
        await(() -> h.gameServer.smsCode("", 2) != null);
        submit(page, "xy_bindphone_btn_bind", "xy_bindphone_et_yzm", h.gameServer.smsCode("", 2));
        await(phoneField::isEnabled);
        assertEquals("", text(phoneField));

        // Real-name from the game: an id of 3 digits, then a full one; each call opens its own
        // page.
        for (String idNumber : new String[]{"123", "110105194912310038"}) {
            h.api.realName(h.game, new RealNameResultListener() {
                public void onSuccess(Bundle data) {
                    h.heard.add("real ok " + data);
                }

                public void onFail(int code, String msg) {
                    h.heard.add("real fail " + code + " " + msg);
                }
            });
            realName(h.openPage(), idNumber);
        }
        // The short id fails with code 203; the full id succeeds and the server stores it.
        heard(1, "real fail 203 身份信息有误", "");
        heard(2, "real ok", "real_name=王五");
        assertEquals("110105194912310038", h.gameServer.accounts.get("g7user").getString("id_number"));
    }

    @Test
    public void googleAndFacebookSignIns() throws Exception {
        // Signing out first makes the first Google click start the outside sign-in page.
        GoogleSignIn.getClient(h.game, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        BaseActivity page = loginPage("google");
        // Request code 1111 is answered OK with an id and an email.
        answer(page, "xy_sign_btn_google", 1111, Activity.RESULT_OK, new Intent().putExtra("id", "g-108-ann").putExtra("email", "ann@example.com"));
        finished(page);
        Thread.sleep(510);
        // With Google already signed in, this login starts no page; a loading dialog is created
        // but is not showing when checked.
        BaseActivity silent = loginPage("silent");
        click(silent, "xy_sign_btn_google");
        assertNull(shadowOf(silent).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        finished(silent);
        Thread.sleep(510);
        page = loginPage("facebook");
        // A cancelled result and one with an error both keep the page open, and each logs a line
        // starting "facebook login fail", which the last assertion counts as 2.
        answer(page, "xy_login_iv_fb", 64206, Activity.RESULT_CANCELED, null);
        answer(page, "xy_login_iv_fb", 64206, Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
        assertFalse(page.isFinishing());
        answer(page, "xy_login_iv_fb", 64206, Activity.RESULT_OK, new Intent().putExtra("access_token", "t").putExtra("user_id", "u"));
        finished(page);
        // The listener names record the order the results came back in.
        assertEquals("[google, silent, facebook]", firstWords());
        heard(1, "silent ok", "id=g-108-ann");
        heard(0, "google ok", "email=ann@example.com");
        heard(2, "facebook ok", "user_id=u");
        assertEquals(2, ShadowLog.getLogsForTag("XYSDK").stream().filter(log -> log.msg.startsWith("facebook login fail")).count());
    }

    @Test
    public void loginWithoutUserInfoAndAfterTheGameActivityIsRecreated() throws Exception {
        BaseActivity page = loginPage("plain");
        // loginSuccess is called directly with only an access_token and no user info.
        page.loginSuccess(1, new JSONObject().put("access_token", "t1"));
        h.returnResult(page);
        heard(0, "plain ok", "access_token=t1");
        account("g4new", "");
        Thread.sleep(510);
        formLogin(loginPage("login"), "g4new");
        // A new harness brings a new game Activity while the saved account from the form login
        // stays.
        h = new GameHarness().init();
        Thread.sleep(510);
        finished(loginPage("again"));
        heard(1, "again ok", "g4new");
        // The welcome dialog is built on the new game Activity, not on the one it replaced.
        assertSame(h.game, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void switchAccountOpensTheLoginAgain() throws Exception {
        account("g4one", "");
        account("g4two", "");
        h.api.setSwitchAccountListener(h.listener("switch"));
        formLogin(loginPage("login"), "g4one");
        // The welcome dialog's switch button opens the login page again, which logs in the second
        // account.
        ShadowDialog.getLatestDialog().findViewById(id("xy_view_tv_qh")).performClick();
        formLogin(h.openPage(), "g4two");
        Thread.sleep(510);
        h.api.changeAccount(h.game, h.listener("change"));
        // changeAccount started the page, so this only opens it; the account field shows the last
        // account used.
        BaseActivity page = loginPage(null);
        click(page, "xy_sign_btn_stargame");
        assertEquals("g4two", text(view(page, USER)));
        // Item 1 of the account popup is the other saved account, and picking it fills in both its
        // name and its password.
        click(page, "xy_login_iv_popwindow");
        ((LoginFragment) page.getSupportFragmentManager().findFragmentById(id("xy_xyyx_main_fl_login")))
                .accountPopup.getListView().performItemClick(null, 1, 1);
        assertEquals("g4one secret1", text(view(page, USER)) + " " + text(view(page, PWD)));
        submit(page, LOGIN);
        finished(page);
        h.api.showPersonalDialog(h.game);
        BaseActivity web = h.openPage();
        // The personal web page's bridge asks for an account switch from the page.
        WebFragment webPage = (WebFragment) web.getSupportFragmentManager().findFragmentById(id("xy_xyyx_main_fl_show"));
        ((JsBridge) shadowOf(webPage.webView).getJavascriptInterface("android")).switchAccount();
        idle();
        h.returnResult(web);
        // Handing back that result starts the login page again with request code 31.
        assertEquals(31, shadowOf(h.game).getNextStartedActivityForResult().requestCode);
        // Every listener name in order, from the first form login to the switch from the web page.
        assertEquals("[login, switch, login, switch, change, switch]", firstWords());
        heard(4, "change ok", "g4one");
    }

    @Test
    public void ysdkFlagsFollowTheInitConfig() throws Exception {
        // Both flags are on with the default config; init with k_xyyx_game_is_show_ysdk set to "0"
        // turns both off.
        XYChannel channel = new XYChannel();
        assertTrue(channel.isInitYSDK() && channel.isShowYSDKLogin());
        JSONObject setting = h.gameServer.games.get(GameHarness.APPKEY).getJSONObject("all_setting");
        setting.put("k_xyyx_game_is_show_ysdk", "0");
        try {
            h.init();
        } finally {
            // Restored in finally because the game config lives on a server shared by every
            // harness.
            setting.put("k_xyyx_game_is_show_ysdk", "1");
        }
        assertFalse(channel.isInitYSDK() || channel.isShowYSDKLogin());
    }

    private void account(String name, String mobile) throws Exception {
        // The uid is "7" followed by the hash of the name, so each account name gets its own uid.
        h.gameServer.accounts.put(name, new JSONObject().put("uid", "7" + name.hashCode()).put("user_name", name)
                .put("password", "secret1").put("mobile", mobile));
    }

    /** Clicks the sign-in button; the outside sign-in page it starts answers. */
    private void answer(BaseActivity page, String button, int requestCode, int result, Intent data) {
        click(page, button);
        // The outside sign-in page the click started; its request code is checked before the
        // result is delivered to the page.
        IntentForResult signIn = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(requestCode, signIn.requestCode);
        shadowOf(page).receiveResult(signIn.intent, result, data);
        idle();
    }

    private String firstWords() {
        // The first word of each heard line is the listener name.
        return h.heard.stream().map(heard -> heard.split(" ")[0]).toList().toString();
    }

    private void heard(int i, String start, String part) {
        // On failure the message shows the whole heard list.
        assertTrue(h.heard.toString(), h.heard.get(i).startsWith(start) && h.heard.get(i).contains(part));
    }

    /** The game calls login (null: it did) and the page opens. */
    private BaseActivity loginPage(String listener) {
        // Null means the game already called login, or a call such as changeAccount started the
        // page.
        if (listener != null) {
            h.api.login(h.game, h.listener(listener));
        }
        idle();
        return h.openPage();
    }

    private void formLogin(BaseActivity page, String name) throws Exception {
        click(page, "xy_sign_btn_stargame");
        submit(page, LOGIN, USER, name, PWD, "secret1");
        finished(page);
    }

    private BaseActivity realName(BaseActivity page, String idNumber) throws Exception {
        // Both real-name paths start the page with "1,[]" as ACTIVITY_SEND_DATA.
        assertEquals("1,[]", page.getIntent().getStringExtra(BaseActivity.ACTIVITY_SEND_DATA));
        submit(page, "xy_realname_btn_tjrz", "xy_realname_et_realname", "王五", "xy_realname_et_realnum", idNumber);
        // An empty id number leaves the page open, so there is nothing to wait for.
        if (!idNumber.isEmpty()) {
            finished(page);
        }
        return page;
    }

    /** The latest toast's text, also of the SDK's own toast views. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The SDK's own toast view has a xy_toast_txt text; a plain toast falls back to its text.
        View own = toast == null || toast.getView() == null ? null : toast.getView().findViewById(id("xy_toast_txt"));
        return own == null ? ShadowToast.getTextOfLatestToast() : text(own);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int id(String name) {
        // Ids are looked up in SdkManager.currentActivity's resources and package.
        Activity game = SdkManager.currentActivity;
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    private static void click(Activity page, String... names) {
        for (String name : names) {
            ((View) view(page, name)).performClick();
            idle();
        }
    }

    /** Types into the fields (name, text pairs), then clicks; clicks closer than 500 ms count as one. */
    private static void submit(Activity page, String button, String... fields) throws InterruptedException {
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) view(page, fields[i])).setText(fields[i + 1]);
        }
        // 510 ms keeps this click outside the 500 ms window of the previous one.
        Thread.sleep(510);
        click(page, button);
    }

    private void finished(BaseActivity page) {
        // Waits until the page finishes, then hands its result back to the game.
        await(page::isFinishing);
        h.returnResult(page);
    }

    private static void toasted(String text) {
        // Polls because the toast can follow a request that is answered on another thread.
        await(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
