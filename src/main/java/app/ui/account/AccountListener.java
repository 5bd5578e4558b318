/*
 * Callback contract the account screens use to reach their host: fragments call it to move between
 * views, show toasts and loading, open web pages, and report login, failure, real-name and exit
 * results. BaseFragment stores it in onAttach only when the attaching context implements it, so
 * the hosting activity is expected to be the implementation.
 */
package app.ui.account;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public interface AccountListener {


    /**
     * closeFragment and backFragment receive the calling fragment itself, as both title templates
     * pass their own instance.
     */
    void closeFragment(Fragment fragment);

    void backFragment(Fragment fragment);

    void showToast(String message);

    /**
     * 隐藏 loading
     */
    void hideLoadingView();

    /**
     * 显示 loading
     */
    void showLoadingView();

    /**
     * 隐藏 webview
     */
    void hideWebFragment();

    /**
     * 跳转到登陆页面
     */
    void showLoginView();

    /**
     * 忘记密码
     */
    void showResetPwdView();

    /**
     * 注册
     */
    void showRegisterView();

    void showPhoneRegisterView();

    /**
     * 显示 webview
     */
    void showWebFragment(String title, String url, boolean hideBack, boolean hideClose);

    /**
     * 打开网页
     */
    boolean openMyUrl(String url, boolean isKeepOpened);

    /**
     * 切换账户
     */
    void switchAccount();

    /**
     * 登陆成功
     */
    void loginSuccess(int type, JSONObject loginResponseResult);

    /**
     * 失败回调
     */
    void onFail(String failStr);

    /**
     * 退出游戏
     */
    void exitGame(int code);

    /**
     * 实名认证结果通知
     */
    void realNameNotify(boolean success, String message);

    /**
     * 成功回调
     */
    void onSuccess();

    void updataAccountUserinfo();
}
