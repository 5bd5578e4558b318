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
	public static final String ACTIVITY_SEND_CODE = "ACTIVITY_SEND_CODE";
	public static final String ACTIVITY_SEND_DATA = "ACTIVITY_SEND_DATA";
	public static final String ACTIVITY_SEND_MSG = "ACTIVITY_SEND_MSG";
	public static final int FRAGMENT_TAG_MAIN = 30;
	public static final int FRAGMENT_TAG_LOGIN = 31;
	public static final int FRAGMENT_TAG_PAY = 32;
	public static final int FRAGMENT_TAG_PAYNOTY = 33;
	public static final int FRAGMENT_TAG_EXIT = 34;
	public static final int FRAGMENT_TAG_REAL_NAME = 35;
	public static final int FRAGMENT_TAG_KEFU = 37;
	public static final int FRAGMENT_TAG_BIND_PHONE = 39;
	public static final String LAYOUT_FL_NAME_LOGIN = "xy_xyyx_main_fl_login";
	public static final String LAYOUT_FL_NAME_SHOW = "xy_xyyx_main_fl_show";
	public static final String SHOW_TAG_FRAGMENT = "SHOW_TAG_FRAGMENT";
	private boolean isResumeColse;
	private boolean isShowLoading;
	private LoadingView mLoadingL;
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
	private HashSet<Fragment> mFragments = new HashSet<>();
	public int mPayRMB;

	private void showChangePwdFragment() {
		if (this.mChangePwdF == null)
			this.mChangePwdF = new ChangePwdFragment();
		addFragment(this.mChangePwdF, LAYOUT_FL_NAME_SHOW);
	}

	private void showExitFragment() {
		if (this.mExitF == null)
			this.mExitF = new ExitFragment();
		replaceFragment(this.mExitF, LAYOUT_FL_NAME_LOGIN);
	}

	@Override
	public void finish() {
		removeAllFragment(true);
		super.finish();
		overridePendingTransition(
				getResources().getIdentifier("xy_push_right_in", "anim", getPackageName()),
				getResources().getIdentifier("xy_push_right_out", "anim", getPackageName()));
	}

	@Override
	public void hideLoadingView() {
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
		this.isShowLoading = false;
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setContentView(AccountUtils.getLayoutId(this, "xy_activity_xyyx_main"));
		Intent localIntent = getIntent();
		if (localIntent == null) {
			finish();
			return;
		}
		int i = localIntent.getIntExtra(SHOW_TAG_FRAGMENT, 0);
		LogUtil.d("---------activity----------show------" + i);
		if (i <= 0) {
			loadWebUrl(localIntent);
			finish();
			return;
		} else {
			OtherSDK.getInstance().init(this, this);
			if (i == FRAGMENT_TAG_MAIN) {
				// Open the shared image disk cache if it is not open yet
				CacheStore localCacheStore = CacheStore.DISK;
				Context localContext = getApplicationContext();
				try {
					if (localCacheStore.diskCache == null) {
						File localFile = localContext.getExternalCacheDir();
						if (localFile == null)
							localFile = localContext.getCacheDir();
						if (!TextUtils.isEmpty("image")) {
							localFile = new File(localFile, "image");
							if (!localFile.exists())
								localFile.mkdirs();
						}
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
			} else if (i == FRAGMENT_TAG_LOGIN) {
				login();
			} else if (i == FRAGMENT_TAG_PAY) {
				try {
					pay(new JSONObject(localIntent.getStringExtra(ACTIVITY_SEND_DATA)));
				} catch (JSONException localJSONException) {
					localJSONException.printStackTrace();
					showToast("支付参数有误" + localIntent.getStringExtra(ACTIVITY_SEND_DATA));
				}
			} else if (i == FRAGMENT_TAG_EXIT) {
				showExitFragment();
			} else if (i == FRAGMENT_TAG_REAL_NAME) {
				showRealNameFragment(localIntent.getStringExtra(ACTIVITY_SEND_DATA), true);
			} else if (i == FRAGMENT_TAG_BIND_PHONE) {
				showBindPhoneFragment(localIntent.getStringExtra(ACTIVITY_SEND_DATA));
			} else if (i == FRAGMENT_TAG_KEFU) {
				showWebFragment("客服", ApiUrl.XY_KEFU_CENTER, false, false);
			} else if (i == FRAGMENT_TAG_PAYNOTY) {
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
		localCacheStore.diskCache = null;
		super.onDestroy();
	}

	public void showBindPhoneFragment(String paramString) {
		if (this.mBindPhoneF == null) {
			BindPhoneFragment localBindPhoneFragment = new BindPhoneFragment();
			BindPhoneFragment.appContext = this;
			Bundle localBundle = new Bundle();
			localBundle.putString("TAG_FRAGMENT", paramString);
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

	public void showRealNameFragment(String paramString, boolean paramBoolean) {
		if (this.mRealNameF == null) {
			RealNameFragment localRealNameFragment = new RealNameFragment();
			RealNameFragment.appContext = this;
			Bundle localBundle = new Bundle();
			localBundle.putString("REAL_NAME_STATUS", paramString);
			localBundle.putBoolean("REAL_NAME_IS_LOGINFRAGMENT", paramBoolean);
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
	public void showToast(String paramString) {
		Toast localToast = new Toast(getApplicationContext());
		View localView = View.inflate(this, AccountUtils.getLayoutId(this, "xy_view_toast"), null);
		TextView localTextView = localView
				.findViewById(AccountUtils.getResId(this, "xy_toast_txt"));
		localToast.setView(localView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			localTextView.setText(Html.fromHtml(paramString, Html.FROM_HTML_MODE_LEGACY));
		} else {
			localTextView.setText(Html.fromHtml(paramString));
		}
		localToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		localToast.setDuration(Toast.LENGTH_LONG);
		localToast.show();
		if (paramString.equals("paylog")) {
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
	public void showWebFragment(String paramString1, String paramString2, boolean paramBoolean1,
			boolean paramBoolean2) {
		WebFragment localWebFragment = new WebFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString("WEB_TITLE", paramString1);
		localBundle.putString("WEB_LOAD_URL", paramString2);
		localBundle.putBoolean("WEB_IS_HIDE_BACK", paramBoolean1);
		localBundle.putBoolean("WEB_IS_HIDE_CLOSE", paramBoolean2);
		localWebFragment.setArguments(localBundle);
		this.mWebF = localWebFragment;
		addFragment(localWebFragment, LAYOUT_FL_NAME_SHOW);
	}

	public void showWebPayFragment(String paramString1, String paramString2, boolean paramBoolean1,
			boolean paramBoolean2) {
		WebViewFragment.hostActivity = this;
		WebViewFragment localWebViewFragment = new WebViewFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString("WEB_LOAD_URL", paramString2);
		localWebViewFragment.setArguments(localBundle);
		this.mWebViewF = localWebViewFragment;
		addFragment(localWebViewFragment, LAYOUT_FL_NAME_SHOW);
	}

	private FrameLayout getRootLayout() {
		Window localWindow = getWindow();
		if (localWindow == null)
			return null;
		FrameLayout localFrameLayout = (FrameLayout) getWindow().getDecorView();
		if (localFrameLayout == null)
			localFrameLayout = findViewById(android.R.id.content);
		return localFrameLayout;
	}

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

	private boolean isLoginRootFragment(Fragment paramFragment) {
		if (paramFragment.equals(this.mLoginF))
			return true;
		if (paramFragment.equals(this.mRegisterF))
			return true;
		if (paramFragment.equals(this.mResetPwdF))
			return true;
		if (paramFragment.equals(this.mExitF))
			return true;
		return false;
	}

	private boolean isRootFragment(Fragment paramFragment) {
		if (paramFragment.equals(this.mLoginF))
			return true;
		if (paramFragment.equals(this.mRegisterF))
			return true;
		if (paramFragment.equals(this.mResetPwdF))
			return true;
		if (paramFragment.equals(this.mExitF))
			return true;
		if (paramFragment.equals(this.mPhoneRegisterF))
			return true;
		if (paramFragment.equals(this.mSignInF))
			return true;
		return false;
	}

	private void loadWebUrl(Intent paramIntent) {
		if (paramIntent == null)
			return;
		Uri localUri = paramIntent.getData();
		if (localUri == null)
			return;
		Intent localIntent = new Intent();
		localIntent.putExtra("WEB_LOAD_URL", localUri.toString());
		localIntent.setAction("com.zalbetix.sdk.api.ui.fragment.WebFragment");
		localIntent.setPackage(getPackageName());
		sendBroadcast(localIntent);
	}

	private void removeAllFragment(boolean paramBoolean) {
		if (paramBoolean) {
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

	private void removeFragment(Fragment paramFragment) {
		if ((paramFragment != null) && (paramFragment.isAdded()))
			getSupportFragmentManager().popBackStack();
		this.mFragments.remove(paramFragment);
		if (this.mFragments.size() <= 0)
			finish();
	}

	public void addFragment(Fragment paramFragment, String paramString) {
		if (!paramFragment.isAdded()) {
			FragmentTransaction localFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			localFragmentTransaction.replace(AccountUtils.getResId(this, paramString), paramFragment);
			localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			localFragmentTransaction.addToBackStack(null);
			this.mFragments.add(paramFragment);
			localFragmentTransaction.commit();
		}
	}

	@Override
	public void backFragment(Fragment paramFragment) {
		removeFragment(paramFragment);
	}

	@Override
	public void closeFragment(Fragment paramFragment) {
		if (!isRootFragment(paramFragment)) {
			removeAllFragment(false);
			if (this.mFragments.size() > 0)
				return;
		}
		finish();
	}

	@Override
	public void exitGame(int paramInt) {
		Intent localIntent = getIntent();
		localIntent.putExtra(ACTIVITY_SEND_DATA, paramInt);
		setResult(FRAGMENT_TAG_EXIT, localIntent);
		finish();
	}

	@Override
	public void hideWebFragment() {
		if ((this.mWebF == null) && (this.mWebViewF == null))
			return;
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
		JSONObject localJSONObject1 = BaseCache.CACHE.getPREloginDef();
		if (localJSONObject1 == null) {
			showSignInView();
			return;
		}
		if ((!localJSONObject1.optString("source").equals("KD"))
				|| (TextUtils.isEmpty(localJSONObject1.optString("user_name")))
				|| (TextUtils.isEmpty(localJSONObject1.optString("user_password")))) {
			showLoginView();
			return;
		}
		JSONObject localJSONObject2 = new JSONObject();
		JSONObject localJSONObject3 = new JSONObject();
		try {
			localJSONObject2.put("user_name", localJSONObject1.optString("user_name"));
			localJSONObject2.put("user_password", localJSONObject1.optString("user_password"));
			localJSONObject2.put("is_login", "1");
			localJSONObject3.put("user_name", localJSONObject1.optString("user_name"));
			localJSONObject3.put("user_password", localJSONObject1.optString("user_password"));
			localJSONObject3.put("is_aut_login", true);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		HttpUtils.postLogin(this, localJSONObject2, new LoginCallback(this, this, localJSONObject3));
	}

	@Override
	public void loginSuccess(int paramInt, JSONObject paramJSONObject) {
		Intent localIntent = getIntent();
		localIntent.putExtra(ACTIVITY_SEND_CODE, paramInt);
		localIntent.putExtra(ACTIVITY_SEND_DATA, paramJSONObject.toString());
		setResult(FRAGMENT_TAG_LOGIN, localIntent);
		finish();
	}

	@Override
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		WebViewFragment localWebViewFragment;
		if ((this.mWebF != null) && (this.mWebF.isAdded())) {
			this.mWebF.onActivityResult(paramInt1, paramInt2, paramIntent);
		} else {
			localWebViewFragment = this.mWebViewF;
			if ((localWebViewFragment != null) && (localWebViewFragment.isAdded()))
				localWebViewFragment.onActivityResult(paramInt1, paramInt2, paramIntent);
		}
		OtherSDK.getInstance().onActivityResult(paramInt1, paramInt2, paramIntent);
	}

	@Override
	public void onBackPressed() {
		if (!isAddFragment()) {
			finish();
		}
	}

	@Override
	public void onFail(String paramString) {
		LogUtil.w("支付失败*******");
		payNotify(203, paramString);
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		loadWebUrl(paramIntent);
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
		payNotify(0, AccountUtils.getString(this, "xy_toast_paysuccess"));
	}

	@Override
	public boolean openMyUrl(String paramString, boolean paramBoolean) {
		try {
			LogUtil.d("打开了应用" + paramString);
			Intent localIntent = Intent.parseUri(paramString, Intent.URI_INTENT_SCHEME);
			if (localIntent.resolveActivity(getPackageManager()) == null) {
				showToast("" + AccountUtils.getString(this, "xy_toast_client"));
				return false;
			}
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

	public void pay(JSONObject paramJSONObject) {
		LogUtil.w(paramJSONObject.toString());
		OtherSDK.getInstance().pay(paramJSONObject.toString());
	}

	public void payNotify(int paramInt, String paramString) {
		String str = paramInt == 203 ? paramString : AccountUtils.getString(this, "xy_toast_paysuccess");
		if (!TextUtils.isEmpty(str))
			showToast(str);
		Intent localIntent = getIntent();
		localIntent.putExtra(ACTIVITY_SEND_CODE, paramInt);
		localIntent.putExtra(ACTIVITY_SEND_DATA, paramString);
		setResult(FRAGMENT_TAG_PAY, localIntent);
		finish();
	}

	@Override
	public void realNameNotify(boolean paramBoolean, String paramString) {
		LogUtil.d("实名验证通知**********" + paramString);
		Intent localIntent = getIntent();
		localIntent.putExtra(ACTIVITY_SEND_CODE, paramBoolean);
		localIntent.putExtra(ACTIVITY_SEND_DATA, paramString);
		setResult(FRAGMENT_TAG_REAL_NAME, localIntent);
		finish();
	}

	public void replaceFragment(Fragment paramFragment, String paramString) {
		FragmentTransaction localFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		localFragmentTransaction.replace(AccountUtils.getResId(this, paramString), paramFragment);
		localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		localFragmentTransaction.addToBackStack(null);
		this.mFragments.add(paramFragment);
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
		localIntent.putExtra(ACTIVITY_SEND_DATA, 30);
		setResult(30, localIntent);
		finish();
	}

	@Override
	public void updataAccountUserinfo() {}
}
