/*
 * Runs the automatic login shown after the host activity starts. onCreateView reads the login info
 * from the intent and calls start, which tries four sources in order: draft credentials, the saved
 * account list (which shows LoginFragment instead), the last user, and
 * presenter.registerRandomAccount. Credentials go into accountId and accountSecret, and
 * scheduleLogin posts a DelayedLoginTask on a DelayHandler. onLoginSuccess copies session values
 * into AppConfig and posts MSG_CLOSE so the handler closes the fragment 2000 ms later. Each
 * failure callback falls back to the LoginFragment panel. AppConfig.showFloat gates both the draft
 * read and autoLogin, and it is cleared after one use.
 */
package com.pelmetor.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.BaseFragment;
import com.pelmetor.module.login.contract.LoginPresenter;
import com.pelmetor.module.login.contract.LoginView;
import com.pelmetor.module.login.presenter.LoginPresenterImpl;
import com.pelmetor.module.point.FloatViewV2;
import com.pelmetor.remote.bean.AccountInfo;
import com.pelmetor.remote.bean.LoginResult;
import com.pelmetor.remote.bean.TokenData;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.user.AccountStore;
import com.pelmetor.user.LoginInfo;
import com.pelmetor.user.UserInfo;
import com.pelmetor.user.UserManager;
import com.pelmetor.utils.AccountDraftUtil;
import com.pelmetor.utils.ResourceUtil;

public class AutoLoginFragment extends BaseFragment implements View.OnClickListener, LoginView {
	private LinearLayout rootLayout;
	private TextView userNameView;
	private TextView loadingText;
	private TextView messageView;
	private ImageView retryIcon;
	/**
	 * DelayHandler closes the fragment when it receives this message.
	 */
	static final int MSG_CLOSE = 999;
	/**
	 * Set by onLoginSuccess and reset by start; it decides whether a tap opens the login panel or
	 * the account float view.
	 */
	private boolean loggedIn;
	private AccountStore accountStore;
	LoginPresenter presenter;
	LoginInfo loginInfo;
	/**
	 * The last task posted by scheduleLogin; onDestroy removes it so a waiting login does not run
	 * after the fragment is destroyed.
	 */
	private Runnable pendingLogin;
	/**
	 * Credentials for the current attempt, filled from the draft, the last user, onAccountInfo or
	 * onTokenReceived, and saved together with the result in onLoginSuccess.
	 */
	private String accountId = "", accountSecret = "";
	private LoginFragment loginPanel;
	/**
	 * Both the delayed login task and MSG_CLOSE run on the looper of the thread that created this
	 * fragment.
	 */
	private Handler handler = new DelayHandler(this); 
	BaseData<LoginResult> loginData;

	public AutoLoginFragment() {
		// Builds the presenter around this fragment and keeps no reference to it; the presenter
		// field is assigned only through setPresenter.
		new LoginPresenterImpl(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 自动登录之前延时1500毫秒
	 *
	 * @param account
	 *            账号
	 * @param password
	 *            密码
	 */
	private void scheduleLogin(String account, String password) {
		// Once this is cleared, readSavedCredentials returns false and autoLogin shows the login
		// panel instead of scheduling.
		AppConfig.showFloat = false;
		pendingLogin = new DelayedLoginTask(this, account, password);
		handler.postDelayed(pendingLogin, 1500);
	}

	private boolean restoreSavedAccount() {
		String[] accounts = accountStore.getAccounts();
		// Even one stored account sends the user to the manual login panel, which skips the
		// last-user path in start.
		if (accounts != null && accounts.length > 0) {
			this.showLoginPanel();
			return true;
		}
		return false;
	}

	/**
	 * 试图获取账号，密码
	 *
	 * @return 成功获取
	 */
	private boolean readSavedCredentials() {
		try {
			// The draft is read only while showFloat is set.
			if (AppConfig.showFloat) {
				String saved = null;

				// A null activity or an empty draft leaves saved null, so the method reports no
				// credentials.
				if (getActivity() != null
						&& !TextUtils.isEmpty(AccountDraftUtil.read(getActivity()))) {
					// The draft is Base64 text decoded with the platform default charset into
					// account|password; for example, a decoded a|b gives account a and secret b
					// after trimming.
					saved = new String(Base64.decode(AccountDraftUtil.read(getActivity()),
							Base64.NO_WRAP));

				}
				if (!TextUtils.isEmpty(saved)) {
					String[] parts = saved.split("\\|");
					// Both parts must be non-empty, and anything after a second separator is
					// ignored.
					if (parts != null && parts.length > 1
							&& !TextUtils.isEmpty(parts[0])
							&& !TextUtils.isEmpty(parts[1])) {
						accountId = parts[0].trim();
						accountSecret = parts[1].trim();

						// 读取后清空原来保存的
						AccountDraftUtil.write(getActivity(),"");
						
						return true;
					}
				}

			}
		} catch (Exception e) {
			// Any failure, such as an invalid Base64 string, is printed and treated as no
			// credentials.
			System.out.println("Exception " + e.getMessage());
		}

		return false;
	}

	/**
	 * 若获取成功则自动登录
	 */
	private void autoLogin() {
		// Schedules only when both values are non-empty, then clears showFloat, so a second call
		// goes to the login panel.
		if (AppConfig.showFloat) {
			if (!TextUtils.isEmpty(accountId)
					&& !TextUtils.isEmpty(accountSecret)) {
				scheduleLogin(accountId, accountSecret);
			}
			AppConfig.showFloat = false;
		} else {
			this.showLoginPanel();
		}
	}

	private void showLoginPanel() {
		// The panel is created once and reused by every later fallback.
		if (loginPanel == null) {
			loginPanel = new LoginFragment();
		}
		replaceFragment(loginPanel, false);
	}

	@Override
	public void onLoginError(int callId) {
		showToast("登录失败：" + callId);
		this.showLoginPanel();
	}

	@Override
	public void setPresenter(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAccountInfo(AccountInfo accountInfo) {
		if (accountInfo == null
				|| TextUtils.isEmpty(accountInfo.getPassword())
				|| TextUtils.isEmpty(accountInfo.getAccount())) {
			this.showLoginPanel();
		} else {
			accountId = accountInfo.getAccount();
			accountSecret = accountInfo.getPassword();

			// Stores the received credentials without user data before autoLogin decides whether
			// to schedule.
			UserManager.getInstance().saveUser(accountId, accountSecret, null);
			this.autoLogin();
		}
	}

	@Override
	public void onLoginSuccess(BaseData<LoginResult> loginData) {
		this.loginData = loginData;
		loggedIn = true;
		// Records the user together with the returned user data under the credentials used for
		// this attempt.
		UserManager.getInstance().saveUser(accountId, accountSecret,
				loginData.getData().getUserData());
		loadingText.setVisibility(View.GONE);
		retryIcon.setVisibility(View.GONE);
		userNameView.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.VISIBLE);
		userNameView.setText(loginData.getData().getUserName());
		// A password flagged as unsafe replaces the server message with a warning.
		if(!loginData.getData().safePassword){
			messageView.setText("账户密码安全性低");
		}else{
			messageView.setText(loginData.getMsg());
		}

		// Copies the session values from the response into AppConfig.
		AppConfig.loginPwd = loginData.getData().getLoginPwd();

		AppConfig.EncryptToken = loginData.getData().getEncryptToken();

		AppConfig.hintText = loginData.getData().getHintText();

		AppConfig.firstLaunch = loginData.getData().getFirstLaunch();
		AppConfig.fullScreen = loginData.getData().getFullScreen();

		// Removing first keeps a single pending close, so a repeated success restarts the 2000 ms
		// delay instead of closing twice.
		handler.removeMessages(MSG_CLOSE);
		handler.sendEmptyMessageDelayed(MSG_CLOSE, 2000);
	}

	public void setAccountStore(AccountStore accountStore) {
		this.accountStore = accountStore;
	}

	@Override
	public void onLoginFailure(String msg) {
		showToast("登录失败：" + msg);
		this.showLoginPanel();
	}

	@Override
	public void onRetry() {
		this.showLoginPanel();
	}

	public void start() {
		loggedIn = false;
		// 先尝试草稿中保存的账号密码；
		// 否则若有保存的账号列表则显示登录面板；
		// 否则若上次登录的账号可用则以其自动登录；
		// 都没有则交给presenter处理
		if(this.readSavedCredentials()){
			this.autoLogin();
		}else if(this.restoreSavedAccount()){
			
		}else{
			// 获取最近一次登录的账号
			UserInfo account = UserManager.getInstance().getLastUser();
			// 若能获取到账号密码信息则表明可以自动登录
			if (UserManager.getInstance().canAutoLogin(account)) {
				// Copies the last user's credentials into the fields that autoLogin reads.
				accountId = account.getAccount();
				accountSecret = account.getPassword();
				this.autoLogin();
			} else {
				presenter.registerRandomAccount(getActivity());
			}
		}
	}

	@Override
	public void onTokenReceived(BaseData<TokenData> data) {
		// A response without data is ignored; otherwise its token goes into AppConfig and its
		// credentials are logged in after the usual delay.
		if (data.getData() != null) {
			AppConfig.EncryptToken = data.getData().encryptToken;
			accountId = data.getData().account;
			accountSecret = data.getData().password;
			scheduleLogin(accountId, accountSecret);
		}
	}

	@Override
	public void onLoginMessage(String message) {

	}

	@Override
	public void onClick(View v) {
		// Before a successful login, a tap opens the manual login panel instead.
		if (!loggedIn) {
			this.showLoginPanel();
		} else {
			FloatViewV2.open(getActivity(), "account");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceUtil.getIdentifier(getActivity(), "sjdialog_login_sendload", "layout"),
				container, false);
		rootLayout = (LinearLayout) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "llayout", "id"));
		userNameView = (TextView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "tvUserName","id"));
		loadingText = (TextView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "tvLoading", "id"));
		messageView = (TextView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "tvMsg", "id"));
		retryIcon = (ImageView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "ivReChangeLogin", "id"));
		rootLayout.setOnClickListener(this);

		// The activity must have been started with a sj_login_info extra; its appid names the
		// AccountStore.
		loginInfo = getActivity().getIntent().getParcelableExtra("sj_login_info");

		accountStore = new AccountStore(String.valueOf(loginInfo.getAppid()));

		// start runs only after the views are bound, because the login callbacks write to them.
		this.start();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels only the login task still waiting; a queued MSG_CLOSE stays on the handler.
		handler.removeCallbacks(pendingLogin);
		presenter.detach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
