/*
 * Drives the mail login screen: it builds the account and password form, fills the account from a
 * preset, an intent argument or a corporate default, and starts either a manual login or an
 * automatic exmail login. Manual login goes through validateInput and login, which normalise the
 * address and password before startLoginFlow hands a LoginAccountFragment$LoginRunnable to
 * BackgroundExecutor. Auto login hops from BackgroundExecutor to AccountUtils.execute, checks
 * transfer-sync data, may delete local accounts, then calls doExmailAutoLoginV1. Results come back
 * through onLoginSuccess, onLoginError and onAccountUpdated, which reset loading via
 * setLoginLoading and route errors to dialogs. Flags such as mIsLogging, pendingLoginTip,
 * rebindMode and retryPending are state shared by these callbacks.
 */
package com.tencent.qqmail.account.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qqmail.QMBaseActivity;
import com.tencent.qqmail.account.VidCgiManager;
import com.tencent.qqmail.account.helper.OldPluginHelper;
import com.tencent.qqmail.account.model.AccountType;
import com.tencent.qqmail.account.model.MxAccountData;
import com.tencent.qqmail.fragment.base.MailFragmentActivity;
import com.tencent.qqmail.fragment.base.MailTabActivity;
import com.tencent.qqmail.fragment.base.QMBaseFragment;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.protocol.MailUtil;
import com.tencent.qqmail.qmui.dialog.QMUIDialog;
import com.tencent.qqmail.qmui.dialog.QMUIDialogAction;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.osslog.WeWorkOssDefine;
import com.tencent.qqmail.utilities.qmnetwork.OKHttpClientFactory;
import com.tencent.qqmail.utilities.qmnetwork.QMCGIError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkUtils;
import com.tencent.qqmail.utilities.qmnetwork.login.BindException;
import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError;
import com.tencent.qqmail.utilities.ui.QMLoading;
import com.tencent.qqmail.utilities.validate.ValidateEmail;
import com.tencent.qqmail.view.QMBaseView;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.api.model.IUser;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.mailplugin.MailPluginFragment;
import com.tencent.wework.mailplugin.MailPluginManager;

import java.util.HashMap;

import unnamed.AccountManager;
import unnamed.AccountManager3;
import unnamed.AccountUtils;
import unnamed.BackgroundExecutor;
import unnamed.BizHostProvider;
import unnamed.BlMailStat;
import unnamed.ColorRes5;
import unnamed.CorpFeatures;
import unnamed.CorpMailProvider;
import unnamed.DrawableRes3;
import unnamed.ExmailProtocolAccount;
import unnamed.FeatureFlags;
import unnamed.FocusChangeListener;
import unnamed.FullWidthConverter;
import unnamed.IdRes3;
import unnamed.InputHelper;
import unnamed.KeyboardController;
import unnamed.KeyboardUtil2;
import unnamed.LayoutRes3;
import unnamed.LoginDialogs;
import unnamed.LoginManager;
import unnamed.LoginStatistics;
import unnamed.LoginStatusManager;
import unnamed.MailAccount;
import unnamed.MailStatReporter;
import unnamed.SchedulerProvider2;
import unnamed.SendTimeCostTracker;
import unnamed.SensitiveInfoHook;
import unnamed.StatReporter;
import unnamed.StringRes7;
import unnamed.StringUtils2;
import unnamed.TextFocusCallback;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

/**
 * Login page for the qqmail and exmail account types; most behaviour branches on mAccountType,
 * which initDataSource sets to exmail when no type was given.
 */
public class LoginAccountFragment extends LoginTaskFragment {
	public static final String TAG = "LoginAccountFragment";

	public TopBarView topBarView;
	public LinearLayout contentView;

	public QMBaseView baseView;

	public LinearLayout formLayout;

	public View accountContainer;

	public TextView titleText;

	public TextView errorText;

	public EditText accountEditText;

	public Button accountActionButton;

	public TextView accountTextView;

	public ImageView accountIconView;

	public View passwordContainer;

	public EditText passwordEditText;

	public ImageView passwordIconView;

	public ImageButton passwordToggleButton;

	public View loginButton;

	public TextView hintText;

	public QMLoading loadingView;

	public Button secondaryButton;

	/**
	 * Read from the arg_rebind_email argument in initLoginPage. When true, auto login is off, the
	 * default-mail prefill is skipped, the title and button label switch to the rebind text, and
	 * the top bar shows a back arrow.
	 */
	public boolean rebindMode = false;
	/**
	 * Consumed by handleLoginErrorType: when set, error types 1, 116, 7 or 10 show the retry
	 * message. It is cleared before that dialog is shown, so a second failure gets the normal
	 * error dialog.
	 */
	public boolean retryPending;
	/**
	 * Set when the loading tip was due while the page was not visible. onHiddenChanged shows the
	 * tip once the page is unhidden; setLoginingState(false) and handleNewAccountSuccess clear it.
	 */
	public boolean pendingLoginTip = false;
	/**
	 * Once the login button sets this true, later clicks skip fetchProxy even if getProxy() still
	 * returns null.
	 */
	public boolean proxyFetching = false;

	/**
	 * Holds the loginErrorType of the latest QMLoginError seen in onLoginError; errors of other
	 * classes leave it unchanged.
	 */
	public int lastLoginErrorType = 0;

	public LoginAccountFragment() {
	}

	/**
	 * Sets the account type up front; the no-arg constructor leaves it null for initDataSource,
	 * which falls back to exmail.
	 */
	public LoginAccountFragment(AccountType type) {
		mAccountType = type;
	}

	@Override
	public QMBaseView createBaseView(final QMBaseFragment.ViewState params) {
		baseView = super.createBaseView(params);
		baseView.initScrollView();
		baseView.setBackgroundColor(getResources().getColor(ColorRes5.login_background));
		contentView = (LinearLayout) View.inflate(getActivity(), LayoutRes3.login_account, null);
		formLayout = (LinearLayout) contentView.findViewById(IdRes3.login_form);
		accountContainer = contentView.findViewById(IdRes3.account_container);
		titleText = (TextView) contentView.findViewById(IdRes3.login_title);
		errorText = (TextView) contentView.findViewById(IdRes3.login_error);
		accountEditText = (EditText) accountContainer.findViewById(IdRes3.account_input);
		accountTextView = (TextView) accountContainer.findViewById(IdRes3.account_text);
		accountIconView = (ImageView) accountContainer.findViewById(IdRes3.account_icon);
		accountActionButton = (Button) accountContainer.findViewById(IdRes3.account_action);
		passwordContainer = contentView.findViewById(IdRes3.password_container);
		passwordEditText = (EditText) passwordContainer.findViewById(IdRes3.password_input);
		passwordIconView = (ImageView) passwordContainer.findViewById(IdRes3.password_icon);
		passwordToggleButton = (ImageButton) passwordContainer.findViewById(IdRes3.password_toggle);
		// setPasswordVisible and showPasswordInputIfAllowed check the same flag, so the field
		// cannot be made visible again later while password login is off.
		if (!FeatureFlags.isPasswordLoginEnabled()) {
			passwordContainer.setVisibility(View.GONE);
		}
		loginButton = contentView.findViewById(IdRes3.login_button);
		hintText = (TextView) contentView.findViewById(IdRes3.login_hint);
		loadingView = (QMLoading) contentView.findViewById(IdRes3.login_loading);
		secondaryButton = (Button) contentView.findViewById(IdRes3.secondary_button);

		baseView.addContentView(contentView);

		return baseView;
	}

	@Override
	public void onViewInitialized(View view, QMBaseFragment.ViewState params, Bundle savedInstanceState) {
		// Page setup waits until the views from createBaseView exist.
		initLoginPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// refreshLoginUserInfo calls the same refresh again on every resume and show.
		MailUtil.refreshEmailEditable();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Shows the tip that showPendingLoginTip deferred because the page was hidden when loading
		// began; the flag itself is not cleared here.
		if (pendingLoginTip && hidden != true && isPageVisible()) {
			getLoadingTips().showLoading(getString(StringRes7.login_loading_tip));
		}
	}

	/**
	 * rebindMode must be read first, because checkMailPluginTip is followed by initTopBar,
	 * initInputViews and shouldAutoLogin, which all read it. The visibility setters run after
	 * initInputViews, so their choices override any visibility it set.
	 */
	public final void initLoginPage() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			rebindMode = bundle.getBoolean("arg_rebind_email", false);
		}

		checkMailPluginTip();

		initTopBar();

		initInputViews();

		// The account section is always shown. The password field is hidden for qqmail, the gmail
		// verify case, or when auto login applies. The secondary button replaces the login button
		// only in the gmail verify case.
		setAccountSectionVisible(isAccountInputVisible());
		setPasswordVisible(shouldShowPasswordInput());
		setSecondaryButtonVisible(needsExmailLoading());

		// Only exmail shows the manual form panel and makes an immediate attempt: auto login when
		// allowed, otherwise a user-info refresh whose callback may still start auto login.
		if (this.mAccountType == AccountType.exmail) {
			setExmailPanelVisible(false);
			if (shouldAutoLogin()) {
				QMLog.log(4, TAG, "init login account frament, go auto login");
				startAutoLogin(true);
			} else {
				QMLog.log(4, TAG, "init login account frament, go refreshUserInfo");
				refreshUserInfo();
			}
		}

		// SOFT_INPUT_ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Re-checks shouldAutoLogin after user info has loaded and starts auto login if it now
	 * applies. Before that, it switches the hint and hides the password field. The UI work is
	 * passed through postRefreshUserInfo.
	 */
	public final void refreshUserInfo() {
		AccountManager3.getInstance().getLoginUserInfoV2(new UserInfoModel.UserInfoCallback() {
			@Override
			public void onUserInfoLoaded(IUser user, UserInfoModel userModel) {
				postRefreshUserInfo(LoginAccountFragment.this, () -> {
					if (isAutoLoginMode(LoginAccountFragment.this)) {
						QMLog.log(4, TAG, "go auto login after refreshUserInfo");
						getHintText(LoginAccountFragment.this).setText(StringRes7.auto_login_hint);
						getPasswordContainer(LoginAccountFragment.this).setVisibility(View.GONE);
						startAutoLoginFor(LoginAccountFragment.this, true);
					}
				});
			}
		}, true);
	}

	/**
	 * Example: exmail with canAutoLogin false and no verify account is not qqmail and not verify,
	 * and !false is true, so the field shows.
	 */
	public final boolean shouldShowPasswordInput() {
		if (mAccountType == AccountType.qqmail) {
			return false;
		}
		if (isExmailVerify()) {
			return false;
		}
		return !shouldAutoLogin();
	}

	/**
	 * 初始化输入控件
	 */
	public final void initInputViews() {
		// 初始化输入提示
		if (this.mAccountType != null) {
			// Hints depend on the account type; with a null type the layout hints stay.
			accountEditText.setHint(AccountType.getInputEmailHint(this.mAccountType));
			passwordEditText.setHint(AccountType.getInputPasswordHint(this.mAccountType));
		}

		// 邮箱输入框焦点
		FocusChangeListener accountFocusListener = new FocusChangeListener() {
			@Override
			public void onChange(final boolean hasFocus) {
				if (!hasFocus && getAccountEditText(LoginAccountFragment.this) != null) {
					String loginAccount = getAccountEditText(LoginAccountFragment.this).getText().toString().trim();
					// 判断是否已补域名
					if (!loginAccount.equals("") && (!loginAccount.contains("@") || loginAccount.endsWith("@"))) {
						loginAccount = AccountType.autoFillUserInput(LoginAccountFragment.this.mAccountType, loginAccount);
						getAccountEditText(LoginAccountFragment.this).setText(loginAccount);
					}
					// 过滤框非法字符
					final String validLoginAccount = ValidateEmail.filterIllegalChars(loginAccount);
					if (!validLoginAccount.equals(loginAccount)) {
						getAccountEditText(LoginAccountFragment.this).setText(validLoginAccount);
						loginAccount = validLoginAccount;
					}

					// 再次判断域名是否已补
					if (!loginAccount.equals("") && (!loginAccount.contains("@") || loginAccount.endsWith("@"))) {
						loginAccount = AccountType.autoFillUserInput(LoginAccountFragment.this.mAccountType, loginAccount);
						getAccountEditText(LoginAccountFragment.this).setText(loginAccount);
					}

					// Empty or valid addresses pass. Anything else is logged and coloured as an
					// error; the focus callback below restores the normal colour when the field
					// gains focus again.
					if (StringUtils2.isEmpty(loginAccount) || StringUtils2.isValidEmail(loginAccount)) {
					} else {
						QMLog.log(6, TAG, "error email:" + loginAccount);
						postValidationError(LoginAccountFragment.this, new Runnable() {
							@Override
							public void run() {
								getAccountEditText(LoginAccountFragment.this).setTextColor(getResources().getColor(ColorRes5.login_text_error));
							}
						});
					}
				}
			}
		};
		TextFocusCallback accountFocusCallback = new TextFocusCallback() {
			@Override
			public void onFocused(EditText tagetView) {
				// Only resets the colour while attached and editable; Fragment.getResources needs
				// an attached context.
				if (tagetView != null && tagetView.getText() != null && getAccountEditText(LoginAccountFragment.this) != null && isAttached() && getAccountEditText(LoginAccountFragment.this).isEnabled()) {
					getAccountEditText(LoginAccountFragment.this).setTextColor(getResources().getColor(ColorRes5.login_text_normal));
				}
			}
		};

		// Priority for the initial account text is mPresetEmail, then mEmail. Outside rebind and
		// verify flows, with mEmail null, the corporate default mail is next, then
		// MailUtil.getDefaultMail().
		if (mPresetEmail != null && !mPresetEmail.equals("")) {
			accountEditText.setText(mPresetEmail);
			accountEditText.setSelection(mPresetEmail.length());
		} else {
			if (!rebindMode && !mIsVerifyAccount && mEmail == null) {
				String defaultMail = CorpMailProvider.getCorpDefaultMail();
				QMLog.log(4, TAG, "企业微信绑定的免密邮箱(GetCorpDefaultMail)：" + defaultMail);
				if (StringUtils2.isEmpty(defaultMail)) {
					mEmail = MailUtil.getDefaultMail();
				} else {
					mEmail = defaultMail;
					// A corporate default mail with auto login needs no password, so the field is
					// hidden and the auto-login hint is shown.
					if (shouldAutoLogin()) {
						hintText.setText(StringRes7.auto_login_hint);
						passwordContainer.setVisibility(View.GONE);
					}
				}
			}

			// When shouldInterruptMailModify() is true, editing is disabled and the read-only
			// accountTextView takes the edit field's place below.
			accountEditText.setEnabled(!MailUtil.shouldInterruptMailModify());

			if (mEmail != null) {
				accountEditText.setText(mEmail);
				accountEditText.setSelection(mEmail.length());

				accountTextView.setText(mEmail);
				if (MailUtil.shouldInterruptMailModify()) {
					accountTextView.setVisibility(View.VISIBLE);
					accountEditText.setVisibility(View.GONE);
				}
			}
		}

		// InputHelper attaches the action button, focus listener and focus callback to the account
		// field. The password toggle image is set before setupPasswordInput wires the toggle.
		InputHelper.setupAccountInput(accountEditText, accountActionButton, accountFocusListener, accountFocusCallback);

		passwordToggleButton.setImageResource(DrawableRes3.password_toggle);
		InputHelper.setupPasswordInput(passwordEditText, passwordToggleButton);

		// 输入监听器
		final TextWatcher onEditTextChangeListener = new TextWatcher() {
			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int after, final int count) {

			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before,
									  final int count) {
				// Recomputes the login button state on every change in either field. It also
				// clears mSkipExitConfirm, so a later back press asks for confirmation again when
				// mNeedExitConfirm is set.
				getLoginButton(LoginAccountFragment.this).setEnabled(isLoginEnabledFor(LoginAccountFragment.this));
				mSkipExitConfirm = false;
			}

			@Override
			public void afterTextChanged(final Editable s) {

			}
		};
		accountEditText.addTextChangedListener(onEditTextChangeListener);

		passwordEditText.addTextChangedListener(onEditTextChangeListener);
		passwordEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
				// Enter on the password field takes the same path as onLoginClicked. Returning
				// false lets the key event continue to default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					onPasswordEnter(LoginAccountFragment.this);
				}
				return false;
			}
		});
		// The keyboard request is posted with a 200 ms delay, not run inline. It is skipped for
		// paused plain-protocol verify accounts.
		if (!shouldSkipAutoKeyboard()) {
			runOnMainThread(this::showKeyboardIfVisible, 200L);
		}

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				hideKeyboard();
				// An empty biz host is only logged; the click continues.
				String bizHost = BizHostProvider.getBizHost();
				if (TextUtils.isEmpty(bizHost)) {
					QMLog.log(4, TAG, "getBizHost: empty");
				}
				OKHttpClientFactory.Companion companion = OKHttpClientFactory.companion;
				// A missing default proxy starts one fetch, and the click goes on at once without
				// waiting for it. The button always takes the auto-login route with needClearError
				// false, so the form stays visible.
				if (companion.getProxy() == null && !isProxyFetching(LoginAccountFragment.this)) {
					QMLog.log(4, TAG, "getLocalDefaultProxy == null, go fetchProxy");
					setProxyFetching(LoginAccountFragment.this, true);
					companion.fetchProxy();
				}
				startAutoLoginFor(LoginAccountFragment.this, false);
			}
		});
	}

	public final void checkMailPluginTip() {
		// Only when at least one account exists and no default mail is set is the current plugin
		// account removed and the tip dialog shown (the dialog only if the page is visible).
		if (AccountManager.getInstance().getAccountList().size() == 0) {
			return;
		}

		if (StringUtils2.isEmpty(MailUtil.getDefaultMail())) {
			QMLog.log(4, TAG, "show mailplugin_exmail_tickoff tips");
			MailPluginManager.instance.removeCurrentAccount();

			if (isPageVisible()) {
				LoginDialogs.showTipDialog(
						getActivity(), "", getString(StringRes7.mailplugin_exmail_tickoff_tip));
			}
		}
	}

	public final void initTopBar() {
		topBarView = getTopBar();
		updateTopBarButtons();
		// Button 80 carries the login label. Button 1 is the one wired to onBackPressed below.
		topBarView.setButton(80, 0, getLoginButtonLabel(false));
		topBarView.setOnButtonClickedListener(new TopBarView.TopBarButtonListener() {
			@Override
			public void onTopBarViewButtonClicked(View view, int id) {
				if (id == 1) {
					// mCurrentLoginId is compared with System.currentTimeMillis, and an abort is
					// reported only after more than 5000 ms. Example: 10,000 at start and 16,500
					// at back gives 6,500, so an ABORT event with the domain is logged.
					if (mCurrentLoginId != 0L) {
						long now = System.currentTimeMillis();
						long during = now - mCurrentLoginId;
						if (during > 5000L) {
							StatReporter.logEvent(new Object[] {
									((mEmail != null) ? AccountType.splitDomain(mEmail) : mAccountType.getDomain()),
									"ABORT", during});
						}
					}
					onBackPressed();
				}
			}
		});

		// Starts in the idle state, which also sets the button label and the hint text.
		setLoginLoading(false);
	}

	public final void updateTopBarButtons() {
		// Shows a back arrow in rebind mode or inside MailTabActivity. Otherwise a cancel button
		// appears only for verify-account flows, and a normal first login has no left button.
		if (!rebindMode && !(getActivity() instanceof MailTabActivity)) {
			if (mIsVerifyAccount) {
				topBarView.setButton(1, 0, StringRes7.cancel);
				topBarView.getButton(1).setVisibility(View.VISIBLE);
			} else {
				topBarView.getButton(1).setVisibility(View.GONE);
			}
		} else {
			topBarView.setButton(1,
					DrawableRes3.topbar_back, 0);
			topBarView.getButton(1).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * needClearError hides the whole form while auto login runs. The work leaves the caller's
	 * thread through BackgroundExecutor.
	 */
	public final void startAutoLogin(boolean needClearError) {
		QMLog.log(4, TAG, "exmailAutoLogin  isAuto:" + needClearError);
		BackgroundExecutor.execute(() -> prepareAutoLogin(needClearError));
	}

	/**
	 * Marks the attempt as automatic and enters loading before reading a vid from AccountManager.
	 * It then hands startExmailAutoLogin to AccountUtils.execute.
	 */
	private void prepareAutoLogin(final boolean needClearError) {
		mIsAutoLogin = true;
		setLoginLoading(true);
		if (needClearError) {
			runOnMainThread(() -> formLayout.setVisibility(View.GONE));
		}
		long vid = AccountManager.getInstance().getVid(0);
		AccountUtils.execute(() -> startExmailAutoLogin(vid));
	}

	/**
	 * Looks up the protocol account matching the default mail. If it is found, the transfer-sync
	 * check runs and its result or error is observed on the main-thread scheduler. If not, the
	 * account for vid is deleted and reportLoginTime runs immediately.
	 */
	private void startExmailAutoLogin(final long vid) {
		String defaultUserName = MailUtil.getDefaultMail();
		MailAccount protocolAccount = AccountUtils.findAccount(AccountManager.getInstance().getAccountList(), defaultUserName);
		QMLog.log(4, TAG, "exmailAutoLogin  protocolAccount:" + protocolAccount);
		if (protocolAccount != null) {
			VidCgiManager.INSTANCE.checkTransferSyncInfo()
					.observeOn(SchedulerProvider2.mainThread())
					.subscribe(
							mxAccountData -> onAutoLoginAccountChecked(vid, protocolAccount,
									mxAccountData),
							throwable -> onAutoLoginError(vid, throwable));
		} else {
			deleteLocalAccount(vid);
			reportLoginTime();
		}
	}

	/**
	 * A failed transfer-sync check gets the same cleanup as a missing protocol account.
	 */
	private void onAutoLoginError(long vid, Throwable throwable) throws Exception {
		QMLog.log(4, TAG, "exmailAutoLogin  error");
		deleteLocalAccount(vid);
		reportLoginTime();
	}

	private void onAutoLoginAccountChecked(long vid, MailAccount protocolAccount,
											MxAccountData result) throws Exception {
		QMLog.log(4, TAG, "exmailAutoLogin  checkAccountData");
		// The keep flag is stored whenever an alias is present. Only a matching alias with
		// keepClientData true deletes just the biz account. Example: alias a@x, account a@x, keep
		// true runs deleteBizAccount; alias b@x runs deleteBizAndDefaultAccount.
		boolean keepClientData = result.isKeepClientData();
		if (result.getKeepClientMsg() != null && !TextUtils.isEmpty(result.getKeepClientMsg().getAlias())) {
			LoginManager.getInstance().setMxKeepFlag(vid, result.getKeepClientMsg().getAlias(),
					keepClientData);
		}

		if ((result.getKeepClientMsg() != null) && (TextUtils.equals(result.getKeepClientMsg().getAlias(),
				protocolAccount.getEmailAddress())) && keepClientData) {
			deleteBizAccount(vid);
		} else {
			deleteBizAndDefaultAccount(vid);
		}

		// Every auto-login branch ends in reportLoginTime.
		reportLoginTime();
	}

	/**
	 * This and the next two delete helpers do nothing while MailUtil.isDefaultMailLogin() reports
	 * true.
	 */
	public final void deleteBizAndDefaultAccount(long vid) {
		if (!MailUtil.isDefaultMailLogin()) {
			QMLog.log(4, TAG, "deleteBizAndDefaultAccount: " + MailUtil.getDefaultMail());
			AccountManager.getInstance().deleteBizAndDefaultAccount(vid);
		}
	}

	public final void deleteBizAccount(long vid) {
		if (!MailUtil.isDefaultMailLogin()) {
			QMLog.log(4, TAG, "deleteBizAccount: " + MailUtil.getDefaultMail());
			AccountManager.getInstance().deleteBizAccount(vid);
		}
	}

	public final void deleteLocalAccount(long vid) {
		if (!MailUtil.isDefaultMailLogin()) {
			QMLog.log(4, TAG, "deleteAccountByVid: " + MailUtil.getDefaultMail());
			AccountManager.getInstance().deleteAccountByVid(vid);
		}
	}

	/**
	 * Ends the tab_login_time measurement, then continues the auto login with the current login
	 * version.
	 */
	public final void reportLoginTime() {
		SendTimeCostTracker.INSTANCE.end("tab_login_time");
		doExmailAutoLoginV1(MailUtil.getLoginVersion());
	}

	public final void startLoginFlow() {
		doLoginWithEmail(mEmail);
	}

	/**
	 * Clears the error line first. Only qqmail and exmail start the background LoginRunnable, and
	 * the email is passed for both of its string arguments.
	 */
	public final void doLoginWithEmail(final String email) {
		runOnMainThread(this::clearErrorText);
		QMLog.log(5, TAG, "doLogin userProvider is null: " + email + " isVerifyAccount " + mIsVerifyAccount);
		if (mAccountType == AccountType.qqmail || mAccountType == AccountType.exmail) {
			BackgroundExecutor.execute(new LoginAccountFragment$LoginRunnable(this, email, email));
		}
	}

	/**
	 * The callback gets this fragment and the version so it can continue once the user info update
	 * completes.
	 */
	public final void doExmailAutoLoginV1(int loginVersion) {
		QMLog.log(4, TAG, "doExmailAutoLoginV1");
		AccountManager3.getInstance().updateLoginUserInfoV2(new LoginAccountFragment$AutoLoginCallback(this, loginVersion), true);
	}

	/**
	 * Never auto in rebind mode. Only exmail consults MailUtil.canAutoLogin(); every other type
	 * returns false.
	 */
	public final boolean shouldAutoLogin() {
		if (rebindMode) {
			return false;
		}
		if (mAccountType == AccountType.exmail) {
			boolean canAutoLogin = MailUtil.canAutoLogin();
			QMLog.log(4, TAG, "canAutoLogin " + canAutoLogin);
			return canAutoLogin;
		}
		return false;
	}

	/**
	 * Dismissing the dialog shows the keyboard again with soft input. Two separate exception
	 * events are logged for the same condition.
	 */
	public final void showNetworkError() {
		final QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(
				StringRes7.network_error_title).setMessage(StringRes7.network_unavailable)
				.addAction(StringRes7.dialog_ok, new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(final QMUIDialog dialog, final int index) {
						dialog.dismiss();
						updateKeyboardFor(LoginAccountFragment.this, true, true, false, false);
					}
				}).create();
		dialog.show();

		DataCollector.logException(7, 52, "Event_Error",
				getString(StringRes7.network_unavailable), true);

		DataCollector.logException(7, 5, "Event_Error",
				getString(StringRes7.network_error), false);
	}

	/**
	 * A press while mIsLogging is true cancels the running login. Otherwise the network is checked
	 * before anything else, so no loading state is entered offline. mEmail is saved after login()
	 * because login() writes it from the input.
	 */
	public final void onLoginClicked() {
		if (mIsLogging) {
			cancelLogin();
			updateKeyboardVisibility(true, false, false, false);
		} else {
			if (!QMNetworkUtils.isNetworkAvailable()) {
				showNetworkError();
				return;
			}
			updateKeyboardVisibility(false, false, false, false);
			login();
			if (!mIsVerifyAccount && mAccountType == AccountType.exmail) {
				LoginStatistics.reportLoginClick(0);
			}

			InputHelper.saveLoginAccount(mEmail);
		}
		QMLog.log(4, TAG, "rightClick login for:" + mEmail);
	}

	/**
	 * Chooses the view the keyboard acts on. Hiding uses the current focus. Showing targets the
	 * password field when checkPasswordFocus is set, and the account field when needShowKeyboard
	 * is set; the account field wins if both are true. Example: (true, true, false, false) leaves
	 * targetView null.
	 */
	public final void updateKeyboardVisibility(boolean isVisible, boolean showSoftInput, boolean needShowKeyboard, boolean checkPasswordFocus) {
		View targetView = null;
		if (!isVisible) {
			targetView = getActivity().getCurrentFocus();
		}
		if (isVisible && checkPasswordFocus) {
			targetView = passwordEditText;
		}
		if (isVisible && needShowKeyboard) {
			targetView = accountEditText;
		}
		KeyboardController.updateKeyboard(
				targetView,
				isVisible,
				showSoftInput,
				accountEditText,
				passwordEditText
		);
	}

	/**
	 * Returns until mAccount reports logged in. For the default account with an arg_goto_intent,
	 * that intent is started and the activity finished instead of the normal finishLogin path.
	 */
	public final void handleNewAccountSuccess() {
		if (!mAccount.isLoggedIn()) {
			return;
		}

		if (mAccount.isDefaultAccount()) {
			Intent gotoIntent = (Intent) getActivity().getIntent().getParcelableExtra("arg_goto_intent");
			if (gotoIntent != null) {
				QMLog.log(4, TAG, "handleNewAccountSuccess open newMail " + mAccount);
				// Only push launches into MailFragmentActivity get their mail id rebuilt from the
				// new account id and the remote id, plus the account id itself.
				if (gotoIntent.getComponent().getClassName().equals(MailFragmentActivity.class.getName()) && gotoIntent.getBooleanExtra("arg_basefragment_from_push", false)) {
					String mailRemoteId = gotoIntent.getStringExtra("arg_basefragment_mail_remote_id");
					gotoIntent.putExtra("arg_basefragment_mail_id", Mail.generateId(mAccount.getId(), mailRemoteId));
					gotoIntent.putExtra("arg_basefragment_account_id", mAccount.getId());
				}
				startActivity(gotoIntent);

				getActivity().finish();
				return;
			}
		}
		QMLog.log(4, TAG, "handleNewAccountSuccess " + mAccount);
		// Normal completion hides the tip and clears both waiting flags, so onAccountUpdated stops
		// acting on later updates.
		getLoadingTips().hide();
		finishLogin();
		pendingLoginTip = false;
		mWaitingAccount = false;
	}

	/**
	 * Dispatches by error class. Login errors go to handleLoginErrorType; CGI and other network
	 * errors show dialogs; bind failures show a tip and end loading. A null error gets the generic
	 * failure dialog. Dialogs appear only while the page is visible, and most reopen the keyboard
	 * on dismiss.
	 */
	public final void handleLoginError(QMNetworkError qmNetworkError) {
		QMLog.log(4, TAG, "handleQQMailLoginError " + qmNetworkError);
		if (qmNetworkError instanceof QMLoginError) {
			handleLoginErrorType((QMLoginError) qmNetworkError);
		} else if (qmNetworkError instanceof QMCGIError) {
			if (isPageVisible()) {
				LoginDialogs.showCgiErrorDialog(null, (QMCGIError) qmNetworkError,
						getActivity(), null, new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(final DialogInterface dialog) {
								updateKeyboardFor(LoginAccountFragment.this, true, true, false, false);
							}
						});
			}
		} else if (qmNetworkError instanceof BindException) {
			if (isPageVisible()) {
				LoginDialogs.showTipDialog(getActivity(), getString(StringRes7.login_failed),
						getString(StringRes7.bind_error));
			}
			// onLoginError also resets loading before calling in here.
			setLoginLoading(false);
		} else {
			if (qmNetworkError != null) {
				if (isPageVisible()) {
					LoginDialogs.showNetworkErrorDialog(getActivity(), null, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(final DialogInterface dialog) {
							updateKeyboardFor(LoginAccountFragment.this, true, true, false, false);
						}
					});
				}
			} else {
				if (isPageVisible()) {
					LoginDialogs.showFailedDialog(getActivity(), getString(StringRes7.login_failed), null, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(final DialogInterface dialog) {
							updateKeyboardFor(LoginAccountFragment.this, true, true, false, false);
						}
					});
				}
			}
		}
	}

	/**
	 * Checks detailCode and appCode first, then loginErrorType. The -76, -110 and -50 detail codes
	 * set the inline error, show a tip and return. The -200 case only sets the inline text, then
	 * falls through to the type checks. Example: -200 with type 11 also shows the -10007
	 * description dialog.
	 */
	public final void handleLoginErrorType(QMLoginError loginError) {
		int errType = loginError.loginErrorType;
		String errorMsg = loginError.loginErrorMsg;
		int detailCode = loginError.detailCode;
		int appCode = loginError.appCode;

		String message;
		if (detailCode == -200 || appCode == -200) {
			if (StringUtils2.isEmpty(errorMsg)) {
				// The default -200 text has its line breaks flattened to ', ' before the '* '
				// prefix is added.
				message = WwUtil.appContext.getString(StringRes7.login_error_200).replace("\n", ", ");
			} else {
				message = errorMsg;
			}
			errorText.setText("* " + message);
			showPasswordInputIfAllowed();
		} else if (detailCode == -76) {
			message = WwUtil.appContext.getString(StringRes7.login_error_76);
			errorText.setText("* " + message);
			showPasswordInputIfAllowed();
			if (isPageVisible()) {
				LoginDialogs.showTipDialog(getActivity(), WwUtil.appContext.getString(StringRes7.login_error_76_title), message);
			}
			return;
		} else if (detailCode == -110) {
			message = WwUtil.appContext.getString(StringRes7.login_error_110);
			errorText.setText("* " + message);
			showPasswordInputIfAllowed();
			if (isPageVisible()) {
				LoginDialogs.showTipDialog(getActivity(), getString(StringRes7.login_failed), message);
			}
			return;
		} else if (detailCode == -50) {
			message = WwUtil.appContext.getString(StringRes7.login_error_50);
			errorText.setText("* " + message);
			showPasswordInputIfAllowed();
			if (isPageVisible()) {
				LoginDialogs.showTipDialog(getActivity(), getString(StringRes7.login_failed), message);
			}
			return;
		}

		// Types 1, 116 and 7 re-show the password field. A pending retry shows the retry message
		// once. Otherwise the detailed error dialog appears only if a password was entered.
		if (errType == 1 || errType == 116 || errType == 7) {
			showPasswordInputIfAllowed();
			if (retryPending) {
				retryPending = false;
				if (isPageVisible()) {
					LoginDialogs.showMessageDialog(
							getActivity(), getString(StringRes7.login_retry), false, null,
							new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(final DialogInterface dialog) {
									updateKeyboardFor(LoginAccountFragment.this, true, false, false, false);
								}
							});
				}
			} else if (isPageVisible() && !TextUtils.isEmpty(mPassword)) {
				LoginDialogs.showLoginErrorDialog(mLoginParams, errType,
						getActivity(), errorMsg, null, null, new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(final DialogInterface dialog) {
								updateKeyboardFor(LoginAccountFragment.this, true, true, false, true);
							}
						});
			}
		} else if (errType == 10 && retryPending) {
			retryPending = false;
			if (isPageVisible()) {
				LoginDialogs.showMessageDialog(
						getActivity(), getString(StringRes7.login_retry), false, null,
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(final DialogInterface dialog) {
								updateKeyboardFor(LoginAccountFragment.this, true, false, false, false);
							}
						});
			}
		} else if (errType == -1001 || errType == 8 || errType == 10 || errType == 100 || errType == 10001) {
			if (isPageVisible()) {
				LoginDialogs.showLoginErrorDialog(mLoginParams, errType,
						getActivity(), errorMsg, null, null, new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(final DialogInterface dialog) {
								updateKeyboardFor(LoginAccountFragment.this, true, false, false, false);
							}
						});
			}
		} else if (errType == 114) {
			// Type 114 sets the inline error, shows the password field and also shows a tip
			// dialog.
			message = WwUtil.appContext.getString(StringRes7.login_error_114);
			errorText.setText("* " + message);
			showPasswordInputIfAllowed();
			if (isPageVisible()) {
				LoginDialogs.showTipDialog(getActivity(), getString(StringRes7.login_failed), message);
			}
		} else if (errType == 11) {
			if (isPageVisible()) {
				LoginDialogs.showMessageDialog(
						getActivity(), QMNetworkError.getDescriptionForError(-10007), true,
						null,
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(final DialogInterface dialog) {
								updateKeyboardFor(LoginAccountFragment.this, true, true, false, false);
							}
						});
			}
		} else if (errType == 109) {
			if (isPageVisible()) {
				LoginDialogs.showMessageDialog(
						getActivity(), getString(StringRes7.login_error_109), false, null,
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(final DialogInterface dialog) {
								updateKeyboardFor(LoginAccountFragment.this, true, false, false, false);
							}
						});
			}
		} else if (errType == -62) {
			if (isPageVisible()) {
				LoginDialogs.showNetworkErrorDialog(getActivity(), null, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						updateKeyboardFor(LoginAccountFragment.this, true, true, false, false);
					}
				});
			}
		} else if (errType == 4 || errType == 6) {
			// Types 4 and 6 on an ExmailProtocolAccount switch to manual login instead of showing
			// a dialog.
			if (mAccount != null && mAccount instanceof ExmailProtocolAccount) {
				switchToManualLogin(false);
				Intent intent = new Intent(getActivity().getIntent());
				intent.setFlags(0);
			}
		} else {
			// Any other type shows errorMsg, or the generic failure text when errorMsg is empty.
			if (isPageVisible()) {
				LoginDialogs.showErrorMessageDialog(
						getActivity(),
						StringUtils2.isEmpty(errorMsg) ? getString(StringRes7.login_failed)
								: errorMsg,
						null, new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(final DialogInterface dialog) {
								updateKeyboardFor(LoginAccountFragment.this, true, true, false, false);
							}
						});

			}
		}
	}

	@Override
	public void onAccountUpdated(int i) {
		if (mWaitingAccount) {
			if (shouldFinishOnBack()) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						LoginAccountFragment.this.onBackPressed();
					}
				}, 500L);
			} else {
				handleNewAccountSuccess();
			}
		}
	}

	/**
	 * True for verify flows, or when launched externally with a callback to return to.
	 */
	public final boolean shouldFinishOnBack() {
		return mIsVerifyAccount || (mFromExternal && mExternalCallback != null);
	}

	@Override
	public void onPageLeave() {
		hideKeyboard();
	}

	@Override
	public void onFragmentResult(int i, int i1, HashMap<String, Object> hashMap) {

	}

	@Override
	public void onLoginError(int accType, long userId, QMNetworkError error, String email, boolean autoLogin, boolean switchLogin, int type) {
		QMLog.log(6, TAG,
				"login err code:" + error.code + ",desp:" + error.desp
						+ ",email:" + email + ",isQQmailLogin:" + autoLogin
						+ ",isLoginedAccount:" + switchLogin + ",outerProtocol:"
						+ type + ",mAccountType:" + mAccountType);
		if (error instanceof QMLoginError) {
			QMLoginError loginError = (QMLoginError) error;
			QMLog.log(4, TAG, "loginError:" + loginError);
			int errorType = loginError.loginErrorType;
			lastLoginErrorType = errorType;
			if (mAccountType == AccountType.exmail && errorType != 117 && errorType != 118 && errorType != 119) {
				runOnMainThread(() -> reportAutoLoginFailure());
			}
		}
		mLoginFailed = true;
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				setLoginLoading(false);
				if (mAccountType == AccountType.qqmail || mAccountType == AccountType.exmail) {
					handleLoginError(error);
				}
			}
		});
	}

	/**
	 * Reports only when there is no biz account, the default mail equals OldPluginHelper's free
	 * corp biz info, and the mail is not probational. The event key joins the mail name with the
	 * current time in milliseconds.
	 */
	public static void reportAutoLoginFailure() {
		String mailname = MailUtil.getDefaultMail();
		if (AccountManager.getInstance().getAccountList().getBizAccount() == null && TextUtils.equals(mailname, OldPluginHelper.instance.getFreeCorpBizInfo()) && !MailUtil.isProbationalMail(mailname)) {
			MailStatReporter.report(WeWorkOssDefine.BLMailColl_MailTab_free_autologin_fail_tx.name(), mailname);
			WeWorkOssDefine define = WeWorkOssDefine.BLMailColl_MailTab_Client_check_fail_all;
			MailStatReporter.report(define.name(), "free");
			BlMailStat.logEventWithHost(define.name(), mailname, mailname + "_" + System.currentTimeMillis(), "free", "", "");
		}
	}

	@Override
	public void onLoginSuccess(int type, long vid, boolean qqmailLogin) {
		QMLog.log(4, TAG, "currentLoginId:" + mCurrentLoginId + ", return:" + vid + ",isQQmailLogin:" + qqmailLogin);
		if (mAccount == null) {
			QMLog.log(6, TAG, "AccountServerSetting. login watcher success. acc is null.");
			setLoginLoading(false);
			return;
		}
		LoginStatusManager.setLoginRunning(false);
		runOnMainThread(this::showLoggingIn);
		runOnMainThread(this::handleNewAccountSuccess, 300L);
	}

	/**
	 * Locks the form after success: the login button is disabled, the status icons are shown, the
	 * edit controls are hidden and the keyboard is dismissed.
	 */
	private void showLoggingIn() {
		loginButton.setEnabled(false);
		accountIconView.setVisibility(View.VISIBLE);
		passwordIconView.setVisibility(View.VISIBLE);
		passwordToggleButton.setVisibility(View.GONE);
		accountActionButton.setVisibility(View.GONE);
		hideKeyboard();
	}

	@Override
	public void onBackPressed() {
		// The running flag is cleared whenever exit confirmation is needed, even if the dialog
		// then keeps the page open. Without confirmation, or once mSkipExitConfirm is set, the
		// login is cancelled, and super runs unless mBackHandled is set.
		if (mNeedExitConfirm) {
			LoginStatusManager.setLoginRunning(false);
		}
		if (mNeedExitConfirm && !mSkipExitConfirm) {
			showExitDialog();
		} else {
			cancelLogin();
			if (!mBackHandled) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Not cancelable, so the user must pick an action. Cancel only dismisses. Confirm cancels the
	 * login, then finishes the base activity, or pops the back stack when there is no base
	 * activity.
	 */
	public final void showExitDialog() {
		final Dialog dialog = new QMUIDialog.MessageDialogBuilder(
				getActivity()).setTitle(getString(StringRes7.exit_login_title))
				.setMessage(getString(StringRes7.exit_login_message))
				.addAction(StringRes7.exit_login_cancel, new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(final QMUIDialog dialog, int index) {
						dialog.dismiss();
					}
				}).addAction(StringRes7.exit_login_confirm, new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(final QMUIDialog dialog, int index) {
						cancelLogin();
						dialog.dismiss();
						if (getBaseActivity() != null) {
							getBaseActivity().finish();
						} else {
							popBackStack();
						}
					}
				}).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// User info is read again on each resume so the account field follows the current login
		// mail.
		refreshLoginUserInfo();
	}

	public final void refreshLoginUserInfo() {
		MailUtil.refreshEmailEditable();
		AccountManager3.getInstance().getLoginUserInfoV2(new UserInfoModel.UserInfoCallback() {
			private void applyLoginMail(boolean isEdit, String currentEditAccount,
							String loginMail) {
				// Read-only mode overwrites a differing field with the login mail; edit mode only
				// fills an empty field and keeps typed text. Example: field 'me@a', login 'you@a',
				// not editable, so both views show 'you@a'.
				if (!isEdit && !currentEditAccount.equals(loginMail)) {
					getAccountTextView(LoginAccountFragment.this).setText(loginMail);
					getAccountEditText(LoginAccountFragment.this).setText(loginMail);
					QMLog.log(4, TAG,
							"change editAccount from "
									+ currentEditAccount + " to " + loginMail);
				} else if (isEdit && currentEditAccount.length() == 0 && loginMail != null) {
					getAccountEditText(LoginAccountFragment.this).setText(loginMail);
					getAccountEditText(LoginAccountFragment.this).setSelection(loginMail.length());

					getAccountTextView(LoginAccountFragment.this).setText(loginMail);
				}

				// On screen counts as editable only when enabled and visible; views are swapped
				// only when that differs from the wanted state.
				if (isEdit != (getAccountEditText(LoginAccountFragment.this).isEnabled() && getAccountEditText(LoginAccountFragment.this).getVisibility() == View.VISIBLE)) {
					QMLog.log(4, TAG, "isEnable edit: " + isEdit);
					getAccountEditText(LoginAccountFragment.this).setEnabled(isEdit);
					if (isEdit) {
						getAccountEditText(LoginAccountFragment.this).setVisibility(View.VISIBLE);
						getAccountTextView(LoginAccountFragment.this).setVisibility(View.GONE);
					} else {
						getAccountEditText(LoginAccountFragment.this).setVisibility(View.GONE);
						getAccountTextView(LoginAccountFragment.this).setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onUserInfoLoaded(IUser user, UserInfoModel userModel) {
				// Field text and login mail are captured in the callback, then applied through
				// postLoginTask.
				String currentEditAccount = getAccountEditText(LoginAccountFragment.this).getText().toString().trim();
				String loginMail = getCurrentLoginEmail(LoginAccountFragment.this);
				QMLog.log(4, TAG,
						"currentEditAccount: " + currentEditAccount + ", loginMail: " + loginMail);

				// Editing needs both mail modification allowed and password login enabled.
				boolean isEdit = !MailUtil.shouldInterruptMailModify() && FeatureFlags.isPasswordLoginEnabled();
				postLoginTask(LoginAccountFragment.this, () -> applyLoginMail(isEdit, currentEditAccount, loginMail));
			}
		}, true);
	}

	@Override
	public void setLoginLoading(final boolean loading) {
		// Called from background work such as prepareAutoLogin, so the view changes go through
		// runOnMainThread.
		runOnMainThread(new Runnable() {
			public void run() {
				setLoginingState(loading);
			}
		});
	}

	/**
	 * Writes mIsLogging, which onLoginClicked reads to choose cancel over login. Loading hides the
	 * keyboard and the back button, then shows or defers the loading tip. Idle restores the form,
	 * stops the spinner, re-evaluates the login button and picks a hint in order: verify, other,
	 * auto login, default.
	 */
	private void setLoginingState(final boolean loading) {
		accountIconView.setVisibility(View.GONE);
		passwordIconView.setVisibility(View.GONE);
		mIsLogging = loading;
		if (loading) {
			hideKeyboard();
			topBarView.setButton(1, 0, StringRes7.cancel);
			topBarView.getButton(1).setVisibility(View.GONE);
			// qqmail, and exmail outside manual mode, show progress on top-bar button 80; manual
			// exmail and other types disable the form button instead.
			if (mAccountType == AccountType.qqmail || (!mIsManualExmailLogin && mAccountType == AccountType.exmail)) {
				topBarView.setButton(80, 0, getLoginButtonLabel(loading));
			} else {
				loginButton.setEnabled(false);
			}

			postToUi(() -> showPendingLoginTip());
		} else {
			topBarView.hideLoadingView();
			// Outside a QMBaseActivity the top bar buttons are rebuilt; inside one only the label
			// of button 80 changes.
			if (!(getActivity() instanceof QMBaseActivity)) {
				updateTopBarButtons();
			} else {
				topBarView.getButton(80).setText(getLoginButtonLabel(loading));
			}

			if (getLoadingTips() != null) {
				getLoadingTips().hide();
				pendingLoginTip = false;
			}
			formLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			loadingView.stop();
			loginButton.setEnabled(isLoginEnabled());
			// qqmail and non-manual exmail keep their current hint and only reset the top bar
			// label.
			if (mAccountType == AccountType.qqmail || (!mIsManualExmailLogin && mAccountType == AccountType.exmail)) {
				topBarView.getButton(80).setText(getLoginButtonLabel(loading));
				topBarView.hideLoadingView();
			} else if (mIsVerifyAccount) {
				hintText.setText(StringRes7.verify_account_hint);
			} else if (mAccountType == AccountType.other) {
				hintText.setText(StringRes7.other_account_hint);
			} else if (shouldAutoLogin()) {
				hintText.setText(StringRes7.auto_login_hint);
			} else {
				hintText.setText(StringRes7.login_hint);
			}

			updateKeyboardVisibility(true, false, false, false);
		}
	}

	/**
	 * If the page is hidden, the tip is remembered in pendingLoginTip for onHiddenChanged to show.
	 */
	private void showPendingLoginTip() {
		if (getLoadingTips() != null) {
			if (isPageVisible()) {
				getLoadingTips().showLoading(getString(StringRes7.login_loading_tip));
			} else {
				pendingLoginTip = true;
			}
		}
	}

	/**
	 * Verify flows use the verified account's address when one is set. All others, and a verify
	 * flow with no account, use MailUtil.getDefaultMail().
	 */
	public final String getCurrentEmail() {
		String currentLoginMail;
		if (mIsVerifyAccount) {
			MailAccount currentAccount = mVerifyAccount;
			if (currentAccount != null) {
				currentLoginMail = currentAccount.getEmailAddress();
			} else {
				currentLoginMail = MailUtil.getDefaultMail();
			}
		} else {
			currentLoginMail = MailUtil.getDefaultMail();
		}
		return currentLoginMail;
	}

	/**
	 * Loading wins over rebind: (true, rebind) gives logging_in, (false, rebind) gives
	 * rebind_email, and (false, normal) gives login.
	 */
	public final String getLoginButtonLabel(boolean loading) {
		String text = getString(StringRes7.login);
		if (loading) {
			text = getString(StringRes7.logging_in);
		} else if (rebindMode) {
			text = getString(StringRes7.rebind_email);
		}
		return text;
	}

	/**
	 * The rebind tip view is looked up only in rebind mode. Tencent corp users get their own
	 * title; others keep the layout title.
	 */
	public final void setAccountSectionVisible(boolean visible) {
		if (visible) {
			accountContainer.setVisibility(View.VISIBLE);
			if (rebindMode) {
				titleText.setText(getString(StringRes7.rebind_email));
				findView(IdRes3.rebind_tip).setVisibility(View.VISIBLE);
			} else {
				if (MailUtil.isTencentCorp()) {
					titleText.setText(getString(StringRes7.tencent_corp_login_title));
				}
			}
		} else {
			accountContainer.setVisibility(View.GONE);
		}
	}

	public final void setExmailPanelVisible(boolean visible) {
		// No effect for non-exmail types. Hiding the panel enters manual mode: it shows the form
		// and button, stops the scroll view filling the viewport, and opens the keyboard on the
		// account field, with soft input unless auto login applies. Showing it reverses this and
		// clears the body padding.
		if (mAccountType != AccountType.exmail) {
			return;
		}

		ScrollView parent = (ScrollView) baseView.getScrollBodyView().getParent();
		mIsManualExmailLogin = !visible;
		if (!visible) {
			parent.setFillViewport(false);
			loginButton.setVisibility(View.VISIBLE);
			formLayout.setVisibility(View.VISIBLE);
			updateKeyboardVisibility(true, !shouldAutoLogin(), true, false);
		} else {
			formLayout.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			parent.setFillViewport(true);
			baseView.getScrollBodyView().setPadding(0, 0, 0, 0);
		}
	}

	public final void setSecondaryButtonVisible(boolean visible) {
		// When shown, the secondary button takes the login button's place; hiding it does not
		// bring the login button back.
		if (visible) {
			secondaryButton.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
		} else {
			secondaryButton.setVisibility(View.GONE);
		}
	}

	public final boolean isAccountInputVisible() {
		return true;
	}

	public final void setPasswordVisible(boolean visible) {
		// The feature flag overrides the request, so passing true still hides the field when
		// password login is off.
		if (visible && FeatureFlags.isPasswordLoginEnabled()) {
			passwordContainer.setVisibility(View.VISIBLE);
		} else {
			passwordContainer.setVisibility(View.GONE);
		}
	}

	public final void showPasswordInputIfAllowed() {
		// By operator precedence this reads (interrupt && !tencentCorp) || !passwordEnabled. The
		// field stays hidden when editing is blocked outside Tencent corp, or whenever password
		// login is disabled.
		if (MailUtil.shouldInterruptMailModify() && !MailUtil.isTencentCorp() || !FeatureFlags.isPasswordLoginEnabled()) {
			return;
		}
		passwordContainer.setVisibility(View.VISIBLE);
	}

	private void clearErrorText() {
		errorText.setText(" ");
	}

	public final boolean needsExmailLoading() {
		if (isExmailVerify()) {
			return true;
		}
		return false;
	}

	public final boolean isExmailVerify() {
		// True only in verify mode with a gmail verify account. It drives both the secondary
		// button and the hidden password field.
		return mVerifyAccount != null && mVerifyAccount.isGmailAccount() && mIsVerifyAccount;
	}

	public final boolean isLoginEnabled() {
		// Both fields must be non-empty unless auto login applies. Example: account 'a' with an
		// empty password is enabled only for exmail when canAutoLogin is true.
		return (accountEditText.getText().length() > 0 && passwordEditText.getText().length() > 0) || shouldAutoLogin();
	}

	@Override
	public void initDataSource() {
		// Shows a toast naming the requesting module; any unknown non-empty module gets the mail
		// text. Then the email is taken from the activity intent, falling back to the fragment
		// arguments, and a null type becomes exmail before the page view is reported.
		if (mFromModule != null && !mFromModule.equals("")) {
			if (mFromModule.equals("NOTE")) {
				Toast.makeText(WwUtil.appContext, StringRes7.login_for_note, Toast.LENGTH_SHORT).show();
			} else if (mFromModule.equals("FTN")) {
				Toast.makeText(WwUtil.appContext, StringRes7.login_for_ftn, Toast.LENGTH_SHORT).show();
			} else if (mFromModule.equals("BOTTLE")) {
				Toast.makeText(WwUtil.appContext, StringRes7.login_for_bottle, Toast.LENGTH_SHORT).show();
			} else if (mFromModule.equals("CALENDAR")) {
				Toast.makeText(WwUtil.appContext, StringRes7.login_for_calendar, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(WwUtil.appContext, StringRes7.login_for_mail, Toast.LENGTH_SHORT).show();
			}
		}

		mEmail = getActivity().getIntent().getStringExtra("arg_email");
		if (mEmail == null && getArguments() != null) {
			mEmail = getArguments().getString("arg_email");
		}

		if (mAccountType == null) {
			mAccountType = AccountType.exmail;
		}

		QMLog.log(4, TAG, "initDataSource mAccountType:" + mAccountType);

		if (!mIsVerifyAccount && mAccountType == AccountType.exmail) {
			LoginStatistics.reportLoginShow(0);
		}
	}

	public final boolean shouldSkipAutoKeyboard() {
		// All five conditions must hold; when they do, initInputViews skips the delayed keyboard.
		return mVerifyAccount != null && mVerifyAccount.isPlainProtocol() && mVerifyAccount.isSyncPaused() && mIsVerifyAccount && CorpFeatures.isEnabled();
	}

	public final void startLoginFlowForCurrentEmail() {
		startLoginFlow();
	}

	public final boolean validateInput() {
		FragmentActivity activity = getActivity();
		// If the account check fails, the password check is skipped by short-circuit. Either
		// failure logs one exception event and returns false.
		boolean isError = !InputHelper.checkInput(activity,
				accountEditText, getString(StringRes7.input_empty));
		if (isError || !InputHelper.checkInput(getActivity(),
				passwordEditText, getString(StringRes7.input_empty))) {
			DataCollector.logException(7, 35, "Event_Error",
					getString(StringRes7.input_empty), true);
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logs the result; no request code is acted on here.
		QMLog.log(4, TAG, "onActivityResult requestCode:" + requestCode
				+ ",resultCode:" + resultCode + ",time:" + System.currentTimeMillis() + ",isVerifyAccount:" + mIsVerifyAccount);
	}

	/**
	 * Validates input, then strips illegal characters (writing the result back to the field). It
	 * fills the domain when there is no @ or a trailing @, then checks the address. A valid
	 * address is lower-cased into mEmail before startLoginFlow.
	 */
	public final void login() {
		if (!validateInput()) {
			setLoginLoading(false);
			updateKeyboardVisibility(true, false, false, false);
			return;
		}
		// Cleared so onBackPressed calls super again after this attempt.
		mBackHandled = false;
		String loginAccount = InputHelper.getInputText(accountEditText);
		String editTextAccountInput = accountEditText.getText().toString();
		QMLog.log(4, TAG, "login() editTextAccountInput:" + editTextAccountInput + ",loginAccount:" + loginAccount + ",bytes().length:" + loginAccount.getBytes().length + ",loginAccount length:" + loginAccount.length());
		final String validLoginAccount = ValidateEmail.filterIllegalChars(loginAccount);
		if (!validLoginAccount.equals(loginAccount)) {
			accountEditText.setText(validLoginAccount);
			loginAccount = validLoginAccount;
		}

		if (!loginAccount.contains("@") || loginAccount.endsWith("@")) {
			loginAccount = AccountType.autoFillUserInput(this.mAccountType, loginAccount);
		}

		if (!StringUtils2.isValidEmail(loginAccount)) {
			QMLog.log(6, TAG, "error email:" + loginAccount);
			if (accountEditText != null) {
				accountEditText.setTextColor(getResources().getColor(ColorRes5.login_text_error));
			}
			// Code 4 falls in the 1-to-4 range, so handleInvalidAccount shows the invalid-email
			// tip.
			handleInvalidAccount(loginAccount, 4);
		} else {
			mEmail = loginAccount.toLowerCase();
			mPassword = InputHelper.getInputText(passwordEditText);
			// More bytes than chars means some characters take several bytes in the default
			// charset. Such passwords go through toHalfWidth. Example: 6 chars in 8 bytes are
			// converted; 6 chars in 6 bytes are left as is.
			if (mPassword.getBytes().length > mPassword.length()) {
				QMLog.log(4, TAG, "contains fullwidth characters:" + new StringBuilder(mEmail).append("-")
						.append(".inputmethod settings:").append(SensitiveInfoHook.getSecureString(getActivity().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)).toString());
				mPassword = FullWidthConverter.toHalfWidth(mPassword);
			}
			// Loading starts before startLoginFlow so progress is visible while the background
			// runnable works.
			setLoginLoading(true);
			startLoginFlow();
		}
	}

	private void showKeyboardIfVisible() {
		// Skips when the host is a SuperActivity whose current fragment is not a
		// MailPluginFragment, or when auto login applies.
		if (getActivity() instanceof SuperActivity && !(((SuperActivity) getActivity()).getmCurrentFragment() instanceof MailPluginFragment)) {
			QMLog.log(4, TAG, "is not inForground, ignore show keyborad");
			return;
		}
		if (shouldAutoLogin()) {
			return;
		}
		// With a known mEmail the keyboard goes to the password field, and only if it is visible;
		// otherwise it goes to the account field.
		if (mEmail != null) {
			if (passwordContainer.getVisibility() == View.VISIBLE) {
				KeyboardUtil2.showKeyboard(passwordEditText, 0);
			}
		} else {
			KeyboardUtil2.showKeyboard(accountEditText, 0);
		}
	}

	/**
	 * Always logs the invalid-email event and hides the keyboard. Codes 1 to 4 also show the tip,
	 * and dismissing it reopens the keyboard on the account field.
	 */
	public final void handleInvalidAccount(String loginAccount, int errCode) {
		DataCollector.logException(7, 36, "Event_Error",
				getString(StringRes7.invalid_email), true);
		if (errCode == 1 || errCode == 2 || errCode == 3 || errCode == 4) {
			if (isPageVisible()) {
				LoginDialogs.showMessageDialog(getActivity(),
						getString(StringRes7.invalid_email_tip), true, null,
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(final DialogInterface dialog) {
								updateKeyboardFor(LoginAccountFragment.this, true, true, true, false);
							}
						});
			}
		}
		updateKeyboardVisibility(false, false, false, false);
	}

	@Override
	public int getFragmentMode() {
		return 0;
	}

	@Override
	public void onBindEvent(boolean bind) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onTPFEvent(TpfEvent event) {
		// Event handling is handed entirely to TpfEventDispatcher.
		TpfEventDispatcher.dispatch(this, event);
	}

	@Override
	public void showFragment() {
		// Showing the fragment again refreshes the account field, as onResume does.
		refreshLoginUserInfo();
	}

	// Static accessors used by the callbacks above
	public static EditText getAccountEditText(LoginAccountFragment fragment) {
		return fragment.accountEditText;
	}

	public static boolean isProxyFetching(LoginAccountFragment fragment) {
		return fragment.proxyFetching;
	}

	public static View getLoginButton(LoginAccountFragment fragment) {
		return fragment.loginButton;
	}

	public static View getPasswordContainer(LoginAccountFragment fragment) {
		return fragment.passwordContainer;
	}

	public static TextView getHintText(LoginAccountFragment fragment) {
		return fragment.hintText;
	}

	public static TextView getAccountTextView(LoginAccountFragment fragment) {
		return fragment.accountTextView;
	}

	public static void setProxyFetching(LoginAccountFragment fragment, boolean fetching) {
		fragment.proxyFetching = fetching;
	}

	/**
	 * Enter on the password field reaches onLoginClicked here, so it also cancels while mIsLogging
	 * is set.
	 */
	public static void onPasswordEnter(LoginAccountFragment fragment) {
		fragment.onLoginClicked();
	}

	public static boolean isAutoLoginMode(LoginAccountFragment fragment) {
		return fragment.shouldAutoLogin();
	}

	/**
	 * needClearError true also hides the form during the attempt.
	 */
	public static void startAutoLoginFor(LoginAccountFragment fragment, boolean needClearError) {
		fragment.startAutoLogin(needClearError);
	}

	public static void updateKeyboardFor(LoginAccountFragment fragment, boolean isVisible, boolean showSoftInput, boolean needShowKeyboard, boolean checkPasswordFocus) {
		fragment.updateKeyboardVisibility(isVisible, showSoftInput, needShowKeyboard, checkPasswordFocus);
	}

	public static String getCurrentLoginEmail(LoginAccountFragment fragment) {
		return fragment.getCurrentEmail();
	}

	public static void handleLoginErrorFor(LoginAccountFragment fragment, QMNetworkError error) {
		fragment.handleLoginError(error);
	}

	public static boolean isLoginEnabledFor(LoginAccountFragment fragment) {
		return fragment.isLoginEnabled();
	}

	/**
	 * These four helpers all forward to runOnMainThread; they differ only in the name used at each
	 * call site.
	 */
	public static void postLoginTask(LoginAccountFragment fragment, Runnable action) {
		fragment.runOnMainThread(action);
	}

	public static void postValidationError(LoginAccountFragment fragment, Runnable action) {
		fragment.runOnMainThread(action);
	}

	public static void postUiTask(LoginAccountFragment fragment, Runnable action) {
		fragment.runOnMainThread(action);
	}

	public static void postRefreshUserInfo(LoginAccountFragment fragment, Runnable action) {
		fragment.runOnMainThread(action);
	}
}
