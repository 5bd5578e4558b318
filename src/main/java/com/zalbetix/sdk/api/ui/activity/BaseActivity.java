/*
 * Runs the account, payment, real-name, bind-phone, exit and web screens as fragments inside one
 * full-screen activity, choosing the screen from the integer extra SHOW_TAG_FRAGMENT in onCreate.
 * Fragments report back through the AccountListener methods. Each outcome (login, pay, real-name,
 * exit, account switch) is written into the launching intent as ACTIVITY_SEND_CODE and
 * ACTIVITY_SEND_DATA extras, passed to setResult with the matching tag as result code, and then
 * the activity finishes. Every shown fragment is tracked in mFragments, which back, close and
 * finish use to decide whether anything is still open. The shared disk cache in CacheStore.DISK is
 * opened for the main tag and flushed and closed in onDestroy.
 */
package com.zalbetix.sdk.api.ui.activity;

import sdk.lib.core.impl.common.Logger;
import sdk.lib.core.impl.common.cache.CacheStore;
import sdk.lib.core.impl.common.cache.DiskCache;
import app.ui.account.AccountListener;
import app.ui.account.BindPhoneFragment;
import app.ui.account.ChangePwdFragment;
import app.ui.account.ExitFragment;
import app.ui.account.LoginCallback;
import app.ui.account.LoginFragment;
import app.ui.account.PhoneRegisterFragment;
import app.ui.account.RealNameFragment;
import app.ui.account.RegisterFragment;
import app.ui.account.ResetPasswordFragment;
import app.ui.account.SignInFragment;
import app.ui.account.WebFragment;
import app.ui.account.WebViewFragment;
import sdk.lib.core.impl.ui.widget.LoadingView;
import sdk.lib.core.impl.util.AccountUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.ui.othersdk.OtherSDK;
import com.xy.sdk.data.BaseCache;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity implements AccountListener, LoadingView.Callback {
	/**
	 * Extra keys written into the launching intent before setResult; in onCreate,
	 * ACTIVITY_SEND_DATA also carries the incoming order JSON, status or URL.
	 */
	public static final String ACTIVITY_SEND_CODE = "ACTIVITY_SEND_CODE";
	public static final String ACTIVITY_SEND_DATA = "ACTIVITY_SEND_DATA";
	public static final String ACTIVITY_SEND_MSG = "ACTIVITY_SEND_MSG";
	/**
	 * Values accepted in SHOW_TAG_FRAGMENT, also reused as setResult result codes; tag 30 only
	 * opens the disk cache and shows no fragment.
	 */
	public static final int FRAGMENT_TAG_MAIN = 30;
	public static final int FRAGMENT_TAG_LOGIN = 31;
	public static final int FRAGMENT_TAG_PAY = 32;
	public static final int FRAGMENT_TAG_PAYNOTY = 33;
	public static final int FRAGMENT_TAG_EXIT = 34;
	public static final int FRAGMENT_TAG_REAL_NAME = 35;
	public static final int FRAGMENT_TAG_KEFU = 37;
	public static final int FRAGMENT_TAG_BIND_PHONE = 39;
	/**
	 * Resource names of the two container layouts, resolved to ids at runtime by
	 * AccountUtils.getResId; login-flow screens use the login container, overlays such as web and
	 * bind phone use the show container.
	 */
	public static final String LAYOUT_FL_NAME_LOGIN = "xy_xyyx_main_fl_login";
	public static final String LAYOUT_FL_NAME_SHOW = "xy_xyyx_main_fl_show";
	public static final String SHOW_TAG_FRAGMENT = "SHOW_TAG_FRAGMENT";
	private boolean isResumeColse;
	/**
	 * Guards showLoadingView so a second overlay is never stacked; reset only by hideLoadingView.
	 */
	private boolean isShowLoading;
	private LoadingView mLoadingL;
	/**
	 * Each screen fragment is created on first show and reused afterwards, so its arguments come
	 * from the first call; only the two web fragments are recreated on every show.
	 */
	private LoginFragment mLoginF;
	private RegisterFragment mRegisterF;
	private PhoneRegisterFragment mPhoneRegisterF;
	private SignInFragment mSignInF;
	private ResetPasswordFragment mResetPwdF;
	private WebFragment mWebF;
	private ExitFragment mExitF;
	private WebViewFragment mWebViewF;
	private RealNameFragment mRealNameF;
	private BindPhoneFragment mBindPhoneF;
	private ChangePwdFragment mChangePwdF;
	/**
	 * Every fragment passed to addFragment or replaceFragment; being a set, re-showing the same
	 * instance adds no duplicate. removeFragment, removeAllFragment and closeFragment read and
	 * shrink it.
	 */
	private HashSet<Fragment> mFragments = new HashSet<>();
	public int mPayRMB;

	private void showChangePwdFragment() {
		if (this.mChangePwdF == null)
			this.mChangePwdF = new ChangePwdFragment();
		addFragment(this.mChangePwdF, LAYOUT_FL_NAME_SHOW);
	}

	/**
	 * Uses the login container, and isRootFragment counts mExitF as a root, so closing it finishes
	 * the activity.
	 */
	private void showExitFragment() {
		if (this.mExitF == null)
			this.mExitF = new ExitFragment();
		replaceFragment(this.mExitF, LAYOUT_FL_NAME_LOGIN);
	}

	@Override
	public void finish() {
		// Tracked fragments are removed first with commitAllowingStateLoss so finishing after the
		// state is saved does not throw; the slide animations are looked up by name, and an id of
		// 0 means no animation.
		removeAllFragment(true);
		super.finish();
		overridePendingTransition(
				getResources().getIdentifier("xy_push_right_in", "anim", getPackageName()),
				getResources().getIdentifier("xy_push_right_out", "anim", getPackageName()));
	}

	@Override
	public void hideLoadingView() {
		// Cancels the animator and countdown before detaching the view so neither keeps running
		// against a removed overlay; any exception is only printed.
		if (this.mLoadingL != null)
			try {
				Logger.log("隐藏loadView");
				if (this.mLoadingL.animatorSet != null)
					this.mLoadingL.animatorSet.cancel();
				if (this.mLoadingL.countDownTimer != null)
					this.mLoadingL.countDownTimer.cancel();
				this.mLoadingL.animatorSet = null;
				this.mLoadingL.countDownTimer = null;
				FrameLayout localFrameLayout = getRootLayout();
				if (localFrameLayout != null)
					localFrameLayout.removeView(this.mLoadingL);
				this.mLoadingL = null;
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		// Reset even when no overlay exists, so a later showLoadingView can add one again.
		this.isShowLoading = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen stays on while this activity is visible; the theme is applied before
		// setContentView so the layout inflates full-screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setContentView(AccountUtils.getLayoutId(this, "xy_activity_xyyx_main"));
		Intent localIntent = getIntent();
		if (localIntent == null) {
			finish();
			return;
		}
		int tag = localIntent.getIntExtra(SHOW_TAG_FRAGMENT, 0);
		LogUtil.d("---------activity----------show------" + tag);
		// Tag 0 or a missing extra treats the launch as a link: its data URI is broadcast and the
		// activity closes without showing anything.
		if (tag <= 0) {
			loadWebUrl(localIntent);
			finish();
			return;
		} else {
			// OtherSDK is initialised for every positive tag before dispatch, so pay, pause,
			// resume and onActivityResult find it set up.
			OtherSDK.getInstance().init(this, this);
			if (tag == FRAGMENT_TAG_MAIN) {
				// Open the shared image disk cache if it is not open yet
				CacheStore localCacheStore = CacheStore.DISK;
				Context localContext = getApplicationContext();
				try {
					// The cache is static and shared, so it is opened only when no earlier launch
					// left it open; external cache storage is preferred, internal is the fallback.
					if (localCacheStore.diskCache == null) {
						File localFile = localContext.getExternalCacheDir();
						if (localFile == null)
							localFile = localContext.getCacheDir();
						// Images go in an "image" subdirectory, created when absent.
						if (!TextUtils.isEmpty("image")) {
							localFile = new File(localFile, "image");
							if (!localFile.exists())
								localFile.mkdirs();
						}
						// The app's version code is handed to the cache open call; a failed
						// package lookup falls back to 1.
						int versionCode;
						try {
							versionCode = localContext.getPackageManager()
									.getPackageInfo(localContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
						} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
							localNameNotFoundException.printStackTrace();
							versionCode = 1;
						}
						localCacheStore.diskCache = DiskCache.open(localFile, versionCode, 1, 52428800L);
					}
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
			} else if (tag == FRAGMENT_TAG_LOGIN) {
				login();
			} else if (tag == FRAGMENT_TAG_PAY) {
				try {
					// Malformed order JSON shows a toast with the raw string and leaves the
					// activity open with no fragment.
					pay(new JSONObject(localIntent.getStringExtra(ACTIVITY_SEND_DATA)));
				} catch (JSONException localJSONException) {
					localJSONException.printStackTrace();
					showToast("支付参数有误" + localIntent.getStringExtra(ACTIVITY_SEND_DATA));
				}
			} else if (tag == FRAGMENT_TAG_EXIT) {
				showExitFragment();
			} else if (tag == FRAGMENT_TAG_REAL_NAME) {
				// Real-name from a launch always passes fromLogin as true.
				showRealNameFragment(localIntent.getStringExtra(ACTIVITY_SEND_DATA), true);
			} else if (tag == FRAGMENT_TAG_BIND_PHONE) {
				showBindPhoneFragment(localIntent.getStringExtra(ACTIVITY_SEND_DATA));
			} else if (tag == FRAGMENT_TAG_KEFU) {
				showWebFragment("客服", ApiUrl.XY_KEFU_CENTER, false, false);
			} else if (tag == FRAGMENT_TAG_PAYNOTY) {
				// The pay-notice tag loads ACTIVITY_SEND_DATA as a URL in WebViewFragment.
				showWebPayFragment(null, localIntent.getStringExtra(ACTIVITY_SEND_DATA), false, false);
			} else
				finish();
		}
	}

	@Override
	public void onDestroy() {
		// Flush and close the shared disk cache if it is still open
		CacheStore localCacheStore = CacheStore.DISK;
		DiskCache localDiskCache = localCacheStore.diskCache;
		if (localDiskCache != null) {
			boolean closed;
			synchronized (localDiskCache) {
				closed = localDiskCache.journalWriter == null;
			}
			if (!closed) {
				try {
					synchronized (localDiskCache) {
						if (localDiskCache.journalWriter == null)
							throw new IllegalStateException("cache is closed");
						localDiskCache.trimToSize();
						localDiskCache.journalWriter.flush();
					}
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
				try {
					localCacheStore.diskCache.close();
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
			}
		}
		// Cleared unconditionally so the next main-tag launch opens a fresh cache.
		localCacheStore.diskCache = null;
		super.onDestroy();
	}

	public void showBindPhoneFragment(String data) {
		// Arguments are set only when the fragment is first created; later calls reuse the earlier
		// data, and addFragment does nothing while it is still attached.
		if (this.mBindPhoneF == null) {
			BindPhoneFragment localBindPhoneFragment = new BindPhoneFragment();
			// The fragment gets its host through this static field, so it is set before the
			// fragment is shown.
			BindPhoneFragment.appContext = this;
			Bundle localBundle = new Bundle();
			localBundle.putString("TAG_FRAGMENT", data);
			localBindPhoneFragment.setArguments(localBundle);
			this.mBindPhoneF = localBindPhoneFragment;
		}
		addFragment(this.mBindPhoneF, LAYOUT_FL_NAME_SHOW);
	}

	@Override
	public void showLoginView() {
		if (this.mLoginF == null) {
			LoginFragment.appContext = this;
			this.mLoginF = new LoginFragment();
		}
		// replaceFragment does not check isAdded, so each call pushes another back-stack entry.
		replaceFragment(this.mLoginF, LAYOUT_FL_NAME_LOGIN);
		LogUtil.d("*********调用晨风sdk登录界面************");
	}

	@Override
	public void showPhoneRegisterView() {
		if (this.mPhoneRegisterF == null) {
			PhoneRegisterFragment.appContext = this;
			this.mPhoneRegisterF = new PhoneRegisterFragment();
		}
		replaceFragment(this.mPhoneRegisterF, LAYOUT_FL_NAME_LOGIN);
	}

	/**
	 * As with bind phone, status and fromLogin are fixed by the first call on this instance.
	 */
	public void showRealNameFragment(String realNameStatus, boolean fromLogin) {
		if (this.mRealNameF == null) {
			RealNameFragment localRealNameFragment = new RealNameFragment();
			RealNameFragment.appContext = this;
			Bundle localBundle = new Bundle();
			localBundle.putString("REAL_NAME_STATUS", realNameStatus);
			localBundle.putBoolean("REAL_NAME_IS_LOGINFRAGMENT", fromLogin);
			localRealNameFragment.setArguments(localBundle);
			this.mRealNameF = localRealNameFragment;
		}
		replaceFragment(this.mRealNameF, LAYOUT_FL_NAME_SHOW);
	}

	@Override
	public void showRegisterView() {
		if (this.mRegisterF == null) {
			RegisterFragment.appContext = this;
			this.mRegisterF = new RegisterFragment();
		}
		replaceFragment(this.mRegisterF, LAYOUT_FL_NAME_LOGIN);
	}

	@Override
	public void showResetPwdView() {
		if (this.mResetPwdF == null) {
			ResetPasswordFragment.appContext = this;
			this.mResetPwdF = new ResetPasswordFragment();
		}
		replaceFragment(this.mResetPwdF, LAYOUT_FL_NAME_LOGIN);
	}

	public void showSignInView() {
		if (this.mSignInF == null)
			this.mSignInF = new SignInFragment();
		replaceFragment(this.mSignInF, LAYOUT_FL_NAME_LOGIN);
		LogUtil.d("*********调用晨风sdk选择登录界面************");
	}

	@Override
	public void showToast(String message) {
		// The message is parsed as HTML, so markup in it is rendered and literal '<' must be
		// escaped; API 24 and above use the explicit legacy flag. The toast sits top-centre, 100
		// pixels down.
		Toast localToast = new Toast(getApplicationContext());
		View localView = View.inflate(this, AccountUtils.getLayoutId(this, "xy_view_toast"), null);
		TextView localTextView = localView
				.findViewById(AccountUtils.getResId(this, "xy_toast_txt"));
		localToast.setView(localView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			localTextView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
		} else {
			localTextView.setText(Html.fromHtml(message));
		}
		localToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		localToast.setDuration(Toast.LENGTH_LONG);
		localToast.show();
		if (message.equals("paylog")) {
			JSONObject localJSONObject = new JSONObject();
			try {
				localJSONObject.put("total_fee", 6);
				localJSONObject.put("order_id", String.valueOf(System.currentTimeMillis()));
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			payNotify(0, localJSONObject.toString());
		}
	}

	@Override
	public void showWebFragment(String title, String url, boolean hideBack,
			boolean hideClose) {
		// A new fragment per call, so each URL gets fresh arguments; mWebF points only to the
		// latest one, which hideWebFragment and onActivityResult use.
		WebFragment localWebFragment = new WebFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString("WEB_TITLE", title);
		localBundle.putString("WEB_LOAD_URL", url);
		localBundle.putBoolean("WEB_IS_HIDE_BACK", hideBack);
		localBundle.putBoolean("WEB_IS_HIDE_CLOSE", hideClose);
		localWebFragment.setArguments(localBundle);
		this.mWebF = localWebFragment;
		addFragment(localWebFragment, LAYOUT_FL_NAME_SHOW);
	}

	public void showWebPayFragment(String title, String url, boolean hideBack,
			boolean hideClose) {
		WebViewFragment.hostActivity = this;
		WebViewFragment localWebViewFragment = new WebViewFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString("WEB_LOAD_URL", url);
		localWebViewFragment.setArguments(localBundle);
		this.mWebViewF = localWebViewFragment;
		addFragment(localWebViewFragment, LAYOUT_FL_NAME_SHOW);
	}

	/**
	 * Returns the window's decor view cast to FrameLayout, falling back to the content view only
	 * when the decor view is null; both loading-overlay methods attach to and detach from this
	 * root.
	 */
	private FrameLayout getRootLayout() {
		Window localWindow = getWindow();
		if (localWindow == null)
			return null;
		FrameLayout localFrameLayout = (FrameLayout) getWindow().getDecorView();
		if (localFrameLayout == null)
			localFrameLayout = findViewById(android.R.id.content);
		return localFrameLayout;
	}

	/**
	 * True as soon as any tracked fragment is attached, false for an empty set.
	 */
	private boolean isAddFragment() {
		Iterator<Fragment> localIterator = this.mFragments.iterator();
		Fragment localFragment;
		do {
			if (!localIterator.hasNext())
				return false;
			localFragment = localIterator.next();
		} while ((localFragment == null) || (!localFragment.isAdded()));
		return true;
	}

	private boolean isLoginRootFragment(Fragment fragment) {
		if (fragment.equals(this.mLoginF))
			return true;
		if (fragment.equals(this.mRegisterF))
			return true;
		if (fragment.equals(this.mResetPwdF))
			return true;
		if (fragment.equals(this.mExitF))
			return true;
		return false;
	}

	/**
	 * The login-container screens; closing one of these finishes the whole activity. The argument
	 * must be non-null, and a null field never matches.
	 */
	private boolean isRootFragment(Fragment fragment) {
		if (fragment.equals(this.mLoginF))
			return true;
		if (fragment.equals(this.mRegisterF))
			return true;
		if (fragment.equals(this.mResetPwdF))
			return true;
		if (fragment.equals(this.mExitF))
			return true;
		if (fragment.equals(this.mPhoneRegisterF))
			return true;
		if (fragment.equals(this.mSignInF))
			return true;
		return false;
	}

	/**
	 * Forwards the link as a WEB_LOAD_URL extra in a broadcast limited to this app's package; an
	 * intent without data sends nothing.
	 */
	private void loadWebUrl(Intent intent) {
		if (intent == null)
			return;
		Uri localUri = intent.getData();
		if (localUri == null)
			return;
		Intent localIntent = new Intent();
		localIntent.putExtra("WEB_LOAD_URL", localUri.toString());
		localIntent.setAction("com.zalbetix.sdk.api.ui.fragment.WebFragment");
		localIntent.setPackage(getPackageName());
		sendBroadcast(localIntent);
	}

	private void removeAllFragment(boolean all) {
		// With all, every attached fragment is removed and the set is cleared.
		if (all) {
			Iterator<Fragment> localIterator2 = this.mFragments.iterator();
			while (localIterator2.hasNext()) {
				Fragment localFragment2 = localIterator2.next();
				if ((localFragment2 == null) || (!localFragment2.isAdded()))
					continue;
				getSupportFragmentManager().beginTransaction().remove(localFragment2)
						.commitAllowingStateLoss();
			}
			this.mFragments.clear();
			return;
		}
		// Otherwise only non-root fragments go; they are collected first and dropped from the set
		// after the loop, because removing during iteration would throw
		// ConcurrentModificationException. Detached non-root entries are dropped without a
		// transaction.
		ArrayList<Fragment> localArrayList = new ArrayList<>();
		Iterator<Fragment> localIterator1 = this.mFragments.iterator();
		while (localIterator1.hasNext()) {
			Fragment localFragment1 = localIterator1.next();
			if ((localFragment1 == null) || (isRootFragment(localFragment1)))
				continue;
			localArrayList.add(localFragment1);
			if (!localFragment1.isAdded())
				continue;
			getSupportFragmentManager().beginTransaction().remove(localFragment1)
					.commitAllowingStateLoss();
		}

		for (Fragment localFragment1 : localArrayList)
		{
			this.mFragments.remove(localFragment1);
		}

	}

	private void removeFragment(Fragment fragment) {
		if ((fragment != null) && (fragment.isAdded()))
			getSupportFragmentManager().popBackStack();
		this.mFragments.remove(fragment);
		// Closing the last tracked fragment finishes the activity.
		if (this.mFragments.size() <= 0)
			finish();
	}

	public void addFragment(Fragment fragment, String layoutName) {
		// Already-attached fragments are skipped, so repeated shows push no extra back-stack
		// entries.
		if (!fragment.isAdded()) {
			FragmentTransaction localFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			localFragmentTransaction.replace(AccountUtils.getResId(this, layoutName), fragment);
			localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			localFragmentTransaction.addToBackStack(null);
			this.mFragments.add(fragment);
			localFragmentTransaction.commit();
		}
	}

	@Override
	public void backFragment(Fragment fragment) {
		removeFragment(fragment);
	}

	@Override
	public void closeFragment(Fragment fragment) {
		// Root screens finish at once; for an overlay all overlays are removed, and the activity
		// stays only if root screens remain. Example: login plus a web page, closing the web page
		// leaves login open.
		if (!isRootFragment(fragment)) {
			removeAllFragment(false);
			if (this.mFragments.size() > 0)
				return;
		}
		finish();
	}

	@Override
	public void exitGame(int code) {
		Intent localIntent = getIntent();
		// Exit code goes in ACTIVITY_SEND_DATA as an int, with result code 34.
		localIntent.putExtra(ACTIVITY_SEND_DATA, code);
		setResult(FRAGMENT_TAG_EXIT, localIntent);
		finish();
	}

	@Override
	public void hideWebFragment() {
		if ((this.mWebF == null) && (this.mWebViewF == null))
			return;
		// payNotify sets result 32 with code 203 and data "1", shows "1" as a toast and calls
		// finish, so the removals below only update tracking.
		payNotify(203, "1");
		removeFragment(this.mWebF);
		removeFragment(this.mWebViewF);
		this.mWebF = null;
		this.mWebViewF = null;
	}

	@Override
	public void loadViewDismiss() {
		hideLoadingView();
	}

	public void login() {
		LogUtil.d("BaseActivity---->login");
		LogUtil.d("*********调用晨风sdk登录************");
		// Three paths: no saved login shows the sign-in chooser; a saved login whose source is not
		// "KD" or that lacks name or password shows the login form; otherwise the stored
		// credentials are posted for automatic login.
		JSONObject saved = BaseCache.CACHE.getPREloginDef();
		if (saved == null) {
			showSignInView();
			return;
		}
		if ((!saved.optString("source").equals("KD"))
				|| (TextUtils.isEmpty(saved.optString("user_name")))
				|| (TextUtils.isEmpty(saved.optString("user_password")))) {
			showLoginView();
			return;
		}
		JSONObject loginParams = new JSONObject();
		JSONObject autoLoginParams = new JSONObject();
		try {
			loginParams.put("user_name", saved.optString("user_name"));
			loginParams.put("user_password", saved.optString("user_password"));
			loginParams.put("is_login", "1");
			autoLoginParams.put("user_name", saved.optString("user_name"));
			autoLoginParams.put("user_password", saved.optString("user_password"));
			// The second object, flagged is_aut_login, goes to LoginCallback rather than to the
			// request.
			autoLoginParams.put("is_aut_login", true);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		HttpUtils.postLogin(this, loginParams, new LoginCallback(this, this, autoLoginParams));
	}

	@Override
	public void loginSuccess(int type, JSONObject loginResponseResult) {
		Intent localIntent = getIntent();
		// Result code 31, with the login type and the response JSON as a string.
		localIntent.putExtra(ACTIVITY_SEND_CODE, type);
		localIntent.putExtra(ACTIVITY_SEND_DATA, loginResponseResult.toString());
		setResult(FRAGMENT_TAG_LOGIN, localIntent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WebViewFragment localWebViewFragment;
		// Only one web fragment gets the result, mWebF first; OtherSDK always receives it too,
		// including request 666 from openMyUrl.
		if ((this.mWebF != null) && (this.mWebF.isAdded())) {
			this.mWebF.onActivityResult(requestCode, resultCode, data);
		} else {
			localWebViewFragment = this.mWebViewF;
			if ((localWebViewFragment != null) && (localWebViewFragment.isAdded()))
				localWebViewFragment.onActivityResult(requestCode, resultCode, data);
		}
		OtherSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while any tracked fragment is attached, and super is never called; only
		// with none attached does the activity finish.
		if (!isAddFragment()) {
			finish();
		}
	}

	@Override
	public void onFail(String failStr) {
		LogUtil.w("支付失败*******");
		// A payment failure is reported with code 203, so payNotify shows failStr as the toast.
		payNotify(203, failStr);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwards the new intent's URI like a tag-0 launch, but unlike onCreate does not finish.
		loadWebUrl(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		OtherSDK.getInstance().onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.isResumeColse) {
			finish();
		}
		OtherSDK.getInstance().onResume(this);
	}

	@Override
	public void onSuccess() {
		LogUtil.w("支付成功*******");
		// Code 0 makes payNotify show the fixed success text.
		payNotify(0, AccountUtils.getString(this, "xy_toast_paysuccess"));
	}

	@Override
	public boolean openMyUrl(String url, boolean isKeepOpened) {
		try {
			LogUtil.d("打开了应用" + url);
			// Parses an intent: URI; when no activity can handle it, a toast is shown and false
			// returned.
			Intent localIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			if (localIntent.resolveActivity(getPackageManager()) == null) {
				showToast("" + AccountUtils.getString(this, "xy_toast_client"));
				return false;
			}
			// The component and selector named in the URI are cleared and BROWSABLE added, so the
			// intent resolves only through browsable intent filters; isKeepOpened is not read.
			localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			localIntent.setComponent(null);
			localIntent.setSelector(null);
			startActivityIfNeeded(localIntent, 666);
			return true;
		} catch (URISyntaxException localURISyntaxException) {
			localURISyntaxException.printStackTrace();
		}
		return false;
	}

	public void pay(JSONObject order) {
		LogUtil.w(order.toString());
		// The order goes to OtherSDK as a JSON string; this method sets no result itself.
		OtherSDK.getInstance().pay(order.toString());
	}

	public void payNotify(int code, String data) {
		// Code 203 shows data as the toast, any other code the fixed success string; an empty
		// string shows no toast. Both cases set result 32 and finish.
		String str = code == 203 ? data : AccountUtils.getString(this, "xy_toast_paysuccess");
		if (!TextUtils.isEmpty(str))
			showToast(str);
		Intent localIntent = getIntent();
		localIntent.putExtra(ACTIVITY_SEND_CODE, code);
		localIntent.putExtra(ACTIVITY_SEND_DATA, data);
		setResult(FRAGMENT_TAG_PAY, localIntent);
		finish();
	}

	@Override
	public void realNameNotify(boolean success, String message) {
		LogUtil.d("实名验证通知**********" + message);
		Intent localIntent = getIntent();
		// Unlike the other results, ACTIVITY_SEND_CODE holds a boolean here, so the receiver must
		// read it with getBooleanExtra.
		localIntent.putExtra(ACTIVITY_SEND_CODE, success);
		localIntent.putExtra(ACTIVITY_SEND_DATA, message);
		setResult(FRAGMENT_TAG_REAL_NAME, localIntent);
		finish();
	}

	public void replaceFragment(Fragment fragment, String layoutName) {
		FragmentTransaction localFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		localFragmentTransaction.replace(AccountUtils.getResId(this, layoutName), fragment);
		localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		localFragmentTransaction.addToBackStack(null);
		this.mFragments.add(fragment);
		localFragmentTransaction.commit();
	}

	public void showKeFuFragment() {
		showWebFragment("客服", ApiUrl.XY_KEFU_CENTER, false, false);
	}

	@Override
	public void showLoadingView() {
		if (AccountUtils.isNull(this)) {
			LogUtil.d("showLoadingView Activity == null");
			return;
		}
		if (this.isShowLoading)
			return;
		this.isShowLoading = true;
		this.mLoadingL = new LoadingView(this, this);
		this.mLoadingL.setLayoutParams(
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		FrameLayout localFrameLayout = getRootLayout();
		if (localFrameLayout == null)
			return;
		localFrameLayout.addView(this.mLoadingL);
	}

	@Override
	public void switchAccount() {
		LogUtil.d("调用的切换账号**********");
		Intent localIntent = getIntent();
		// Uses result code 30 and puts the int 30 in ACTIVITY_SEND_DATA.
		localIntent.putExtra(ACTIVITY_SEND_DATA, 30);
		setResult(30, localIntent);
		finish();
	}

	@Override
	public void updataAccountUserinfo() {}
}
