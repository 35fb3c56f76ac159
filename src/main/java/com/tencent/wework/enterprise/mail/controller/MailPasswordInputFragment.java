/*
 * Collects a mailbox password and authenticates the mailbox, choosing one of three paths when the
 * user taps next. If a "mail_config" argument parsed, the password goes into that config and is
 * sent to the mail service. Otherwise authType selects either a department-service password check
 * or a login-helper ticket flow, and both finish by sending a default protocol config to the mail
 * service's Auth. Captcha, SMS-code and second-password dialogs are each created once and reused;
 * their listeners re-enter verify, the helper's SMS check or checkEmailAndAuth. Loading state and
 * the final success call go through the hosting MailVerifyActivity.
 */
package com.tencent.wework.enterprise.mail.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.VerifyInputView;
import com.tencent.wework.common.views.dialog.WwDialog;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.callback.ChangeEmailVerifyCodeCallback;
import com.tencent.weworklocal.foundation.callback.MailAuthCallback;
import com.tencent.weworklocal.foundation.callback.VerifyBizmailCodePasswordCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.model.User;

import oicq.wlogin_sdk.devicelock.DevlockInfo;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

import unnamed.StringRes;
import unnamed.DrawableRes;
import unnamed.LayoutRes;
import unnamed.ToastUtil;
import unnamed.ColorRes;
import unnamed.IdRes;
import unnamed.CalendarHelper;
import unnamed.MailUtil2;
import unnamed.TpfEvent;
import unnamed.DialogHelper;
import unnamed.TpfEventDispatcher;
import unnamed.Logger3;
import unnamed.DimenRes;
import unnamed.AccountManager3;

public class MailPasswordInputFragment extends SuperFragment implements TopBarView.OnButtonClickedListener {
	/**
	 * Log tag shared with EmailCheckCallback, which reads it through the outer class name.
	 */
	private static final String TAG = "mail_pass";
	/**
	 * Bound in initViews; only the back button (id 1) gets a click action.
	 */
	public TopBarView topBarView;

	/**
	 * 函数：1、2 使用参数中的邮箱地址，3 使用当前登录用户的邮箱
	 */
	public int func = -1;
	/**
	 * Captcha dialog, built lazily by showVerifyCodeDialog; while it is showing, verify reads its
	 * input as the image check code.
	 */
	public WwDialog verifyDialog;
	public View verifyDialogView;
	/**
	 * One signature holder passed to every login-helper call (picture check, picture refresh, SMS
	 * check, SMS refresh) so they share the same session data.
	 */
	public WUserSigInfo sigInfo = new WUserSigInfo();

	/**
	 * 5 routes verify to verifyBizmailPassword, 6 to checkWtloginSt; onCreateView switches it to 6
	 * when MailUtil2.isWtloginMail accepts the address.
	 */
	public int authType = 5;
	/**
	 * Non-null only when the "mail_config" argument parsed; its presence makes verify call
	 * authenticate regardless of authType.
	 */
	public MailConfig.MailConfigInfo configInfo = null;
	/**
	 * Second-password dialog; while it is showing, checkEmailAndAuth takes the password from its
	 * input instead of using an empty string.
	 */
	public WwDialog passwordDialog;
	public View passwordView;
	public WwDialog smsDialog;
	public VerifyInputView smsInputView;
	/**
	 * Countdown for the SMS resend button, set from device-lock info or an SMS refresh and applied
	 * by showSmsCodeDialog only when it is not showing an error.
	 */
	public int resendTime;

	/**
	 * Reads the arguments, picks the auth path and builds the views; with func missing or not
	 * positive the fragment finishes without wiring any view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(LayoutRes.fragment_mail_input_password, null);

		// 函数
		try {
			// A missing arguments bundle throws here and is swallowed, leaving func at -1 so the
			// check below finishes the fragment.
			func = getArguments().getInt("func");
		} catch (Throwable e) {
		}
		try {
			// Parse failure (absent or malformed bytes) is swallowed, so configInfo stays null and
			// verify falls through to the authType paths.
			configInfo = MailConfig.MailConfigInfo.parseFrom(getArguments().getByteArray("mail_config"));
		} catch (Throwable e) {
		}
		// Must run before getMailAddress, which keys off func; for func 0 or -1 it would return an
		// empty address.
		if (func <= 0) {
			finish();
			return mRootView;
		}

		if (MailUtil2.isWtloginMail(getMailAddress())) {
			authType = 6;
		}

		// authType is already final here, so initViews can choose the hint and account title
		// strings from it.
		initViews();
		return mRootView;
	}

	/**
	 * Forwards bus events to this fragment's handlers through the dispatcher.
	 */
	@Override
	public void onTPFEvent(TpfEvent event) {
		TpfEventDispatcher.dispatch(this, event);
	}

	/*------------------------------- 各种 init ------------------------------- */
	public final void initViews() {
		// Button 2 text comes from the activity but clicks on it are ignored by
		// onTopBarViewButtonClicked.
		topBarView = (TopBarView) mRootView.findViewById(IdRes.top_bar_view);
		topBarView.setButton(1, DrawableRes.top_bar_back, 0);
		topBarView.setButton(2, 0, MailVerifyActivity.getTopBarButtonText());
		topBarView.setOnButtonClickedListener(this);

		// 账号标题
		if (func == 1 || func == 2) {
			((TextView) mRootView.findViewById(IdRes.account_title)).setText(authType == 6 ? StringRes.mail_red_qq_account : StringRes.mail_red_email_account);
			((TextView) mRootView.findViewById(IdRes.account_value)).setText(" ");
		} else if (func == 3) {
			((TextView) mRootView.findViewById(IdRes.account_title)).setText(authType == 6 ? StringRes.mail_work_qq_account : StringRes.mail_work_email_account);

			// For func 3 the cached email is shown at once and replaced when the listener later
			// reports updated user info; for func 1 and 2 the value is a single space.
			final TextView emailView = (TextView) mRootView.findViewById(IdRes.account_value);
			emailView.setText(AccountManager3.getInstance().getLoginUserInfo(new UserInfoModel.UserInfoUpdateListener() {

				@Override
				public void onUserInfoUpdate(User user, UserInfoModel userInfo) {
					emailView.setText(userInfo.email);
				}
			}).email);
		}
		((TextView) mRootView.findViewById(IdRes.account_desc)).setText(" ");

		final TextView nextButton = (TextView) mRootView.findViewById(IdRes.next_button);
		nextButton.setText(StringRes.mail_next);

		final EditText codeInput = (EditText) mRootView.findViewById(IdRes.password_input);
		codeInput.setHint(authType == 6 ? StringRes.mail_input_qq_password : StringRes.mail_input_exchange_password);
		codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Keeps next enabled only while the password field is non-empty, so verify is never
		// started from this button with an empty password.
		codeInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				nextButton.setEnabled(codeInput.getText() != null && codeInput.getText().length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Sets the initial state because the watcher only fires on later edits.
		nextButton.setEnabled(codeInput.getText() != null && codeInput.getText().length() > 0);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verify();
			}
		});

		WwUtil.showSoftInput(codeInput);
		Logger3.d(TAG, "init", func);
	}

	/*------------------------------- 各种逻辑 ------------------------------- */

	public final String getMailAddress() {
		// Returns "" for any func other than 1, 2 or 3; func 1 and 2 read the "mail_addr"
		// argument, func 3 the logged-in user's email without an update listener.
		String mailAddress = "";
		if (func == 1 || func == 2) {
			mailAddress = getArguments().getString("mail_addr");
		} else if (func == 3) {
			mailAddress = AccountManager3.getInstance().getLoginUserInfo(null).email;
		}
		return mailAddress;
	}

	/**
	 * Entry point for both the next button and the captcha dialog's confirm button; the main
	 * password field is always read, and the image code only when the captcha dialog is on screen.
	 */
	public final void verify() {
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtil.showToastResourceWithDuration(StringRes.net_err, 1);
			return;
		}

		String mailAddress = getMailAddress();
		EditText codeInput = (EditText) mRootView.findViewById(IdRes.password_input);

		String imageCheckCode = "";
		// A dismissed captcha dialog yields "", which checkWtloginSt treats as no picture check at
		// all.
		if (verifyDialog != null && verifyDialog.isShowing()) {
			imageCheckCode = ((EditText) verifyDialogView.findViewById(IdRes.dialog_input)).getText().toString();
		}
		Logger3.println(Log.INFO, TAG, "verify, mFunc: " + func + ", mailaddr: " + mailAddress + ", code: " + imageCheckCode);

		// Order matters: a parsed config wins over authType, so a config argument bypasses both
		// the department and the login-helper flows.
		if (configInfo != null) {
			authenticate(codeInput.getText().toString());
		} else if (authType == 5) {
			verifyBizmailPassword(mailAddress, codeInput.getText().toString(), imageCheckCode);
		} else if (authType == 6) {
			checkWtloginSt(mailAddress, codeInput.getText().toString(), imageCheckCode);
		}
	}

	/**
	 * Department-service check; on success it builds a type-5 config from the protocol defaults
	 * and authenticates it, on failure it may show a captcha image sent back in the result.
	 */
	public final void verifyBizmailPassword(final String mailAddress, final String password, String imageCheckCode) {
		showLoading();

		Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().VerifyBizmailPassword(mailAddress, password, imageCheckCode, new VerifyBizmailCodePasswordCallback() {

			@Override
			public void onResult(int errCode, byte[] imgData, String realCheckCode) {
				Logger3.d(TAG, "verifyBizMail onResult", errCode);

				// Code 99 means the typed captcha was rejected: show the wrong-code toast and
				// close the captcha dialog, so the next verify sends no image code.
				if (errCode == 99) {
					hideLoading();
					ToastUtil.showToastResourceWithDuration(StringRes.input_verify_wrong_tip, 1);
					dismissVerifyDialog();
				} else if (errCode != 0) {
					hideLoading();

					// A non-zero result with image bytes opens the captcha dialog; errCode is
					// passed through, so only a value of 100 would show the error tip there.
					if (imgData != null && imgData.length > 0) {
						Bitmap bmp = ImageUtils.decodeBitmapFromBytes(imgData, 290.0F, null);
						showVerifyCodeDialog(bmp, errCode);
					} else {
						ToastUtil.showToastResourceWithDuration(StringRes.net_err, 1);
					}
				} else {
					// The default protocol info is filled with the address as both user and email
					// address and the typed password before serializing.
					MailConfig.MailConfigInfo configInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetDefaultProtocolInfo(mailAddress);
					configInfo.type = 5;
					configInfo.emailAddress = configInfo.user = mailAddress;
					configInfo.pwd = password;

					// Called with a null callback, so only the returned boolean is used here as
					// the Auth flag and as the third argument to onAuthSuccess.
					final boolean isDifferent = CalendarHelper.getInstance().isDifferntEmail(mailAddress, null);

					Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().Auth(MessageNano.toByteArray(configInfo), isDifferent, new MailAuthCallback() {

						@Override
						public void onResult(int errCode) {
							hideLoading();

							if (errCode == 0) {
								((MailVerifyActivity) getActivity()).onAuthSuccess(getMailAddress(), 0, isDifferent);
							} else {
								ToastUtil.showToastResourceWithDuration(StringRes.net_err, 1);
							}
						}
					});
				}
			}

		});
	}

	/**
	 * Uses the passed-in config; with no receive host it skips Auth and opens MailConfigActivity
	 * (request code 2) with the current arguments copied into the intent.
	 */
	public final void authenticate(final String password) {
		if (TextUtils.isEmpty(configInfo.recvHost)) {
			Intent intent = MailConfigActivity.createIntent(getActivity(), getMailAddress(), password);
			intent.putExtras(getArguments());
			getActivity().startActivityForResult(intent, 2);
		} else {
			// Mutates the shared configInfo, so the password stays in it for later retries.
			configInfo.pwd = password;
			showLoading();
			MailService.getService().Auth(MessageNano.toByteArray(configInfo), true, new MailAuthCallback() {

				@Override
				public void onResult(int errCode) {
					Logger3.log(TAG, "onResult 请求回调 errorCode: " + errCode);
					hideLoading();

					if (errCode == 0) {
						((MailVerifyActivity) getActivity()).onAuthSuccess(getMailAddress(), 2, true);
					} else if (errCode == 101) {
						DialogHelper.showMessageDialog(getActivity(), WwUtil.getString(StringRes.text_proto_intercept),
								WwUtil.getString(StringRes.mail_err_warning_proto_mail_setting), getString(StringRes.mail_next), null);
					} else if (errCode == 103) {
						DialogHelper.showMessageDialog(getActivity(), WwUtil.getString(StringRes.text_send_dservice_intercept),
								WwUtil.getString(StringRes.mail_err_tips_dservice_mail_setting), getString(StringRes.mail_next), null);
					} else {
						// Picks the toast text: errCode 2 with config type 1, 3 or 4 gets a
						// type-specific login message; e.g. errCode 2 and type 3 gives
						// mail_err_login_imap, while errCode 2 and type 5 or any other code keeps
						// mail_err_check_config.
						int errorStrId = StringRes.mail_err_check_config;
						if (errCode == 2) {
							if (configInfo.type == 1) {
								errorStrId = StringRes.mail_err_login_gmail;
							} else if (configInfo.type == 3) {
								errorStrId = StringRes.mail_err_login_imap;
							} else if (configInfo.type == 4) {
								errorStrId = StringRes.mail_err_login_exchange;
							}
						}

						// Every failure other than 101 and 103 also opens the manual config
						// screen, prefilled with the address and password.
						Intent intent = MailConfigActivity.createIntent(getActivity(), getMailAddress(), password);
						intent.putExtras(getArguments());
						getActivity().startActivityForResult(intent, 2);

						ToastUtil.showToastResourceWithDuration(errorStrId, Toast.LENGTH_SHORT);
					}
				}
			});
		}
	}

	/**
	 * Ticket flow: installs a listener on the shared login helper, then starts a picture check
	 * when an image code was typed. Callbacks drive the captcha, device-lock SMS and final mail
	 * auth steps.
	 */
	public final void checkWtloginSt(final String mailAddress, String password, String imageCheckCode) {
		showLoading();

		// One listener handles the results of picture check, password login, SMS check, picture
		// refresh and SMS refresh, all keyed by the same account string.
		WtloginListener loginListener = new WtloginListener() {

			@Override
			public void OnCheckPictureAndGetSt(String account, byte[] sig, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
				Logger3.d(TAG, "OnCheckPictureAndGetSt err: " + errCode, errMsg);
				// Code 2 on a picture check means another captcha is needed; it is shown with 100
				// so the dialog marks the previous entry as wrong.
				if (errCode == 2) {
					hideLoading();

					byte[] pictureData = Application.getInstance().GetWtloginHelper().GetPictureData(account);
					if (pictureData != null && pictureData.length > 0) {
						Bitmap bmp = ImageUtils.decodeBitmapFromBytes(pictureData, 290.0F, null);
						showVerifyCodeDialog(bmp, 100);
					} else if (errMsg != null && !TextUtils.isEmpty(errMsg.getMessage())) {
						ToastUtil.showCenterToastWithDuration(errMsg.getMessage(), 1);
					} else {
						ToastUtil.showToastResourceWithDuration(StringRes.net_err, 1);
					}
				} else if (errCode == 160) {
					// Code 160 starts the device-lock path: the captcha dialog closes and an SMS
					// refresh is requested; its result lands in OnRefreshSMSData, which opens the
					// SMS dialog.
					dismissVerifyDialog();
					DevlockInfo mDevInfo = Application.getInstance().GetWtloginHelper().GetDevLockInfo(account);

					if (mDevInfo == null) {
						hideLoading();
						return;
					}
					Logger3.d(TAG, "DevlockInfo countrycode:" + mDevInfo.CountryCode + " mobile:" + mDevInfo.Mobile + " smscodestatus:" + mDevInfo.MbItemSmsCodeStatus
							+ " availablemsgcnt:" + mDevInfo.AvailableMsgCount + " timelimit:" + mDevInfo.TimeLimit);

					// Mobile type 0 when the lock info carries a phone number, otherwise 1, set
					// before the SMS refresh that depends on it.
					if (!TextUtils.isEmpty(mDevInfo.Mobile)) {
						Application.getInstance().GetWtloginHelper().SetDevlockMobileType(0);
					} else {
						Application.getInstance().GetWtloginHelper().SetDevlockMobileType(1);
					}

					// Stored so showSmsCodeDialog can start the resend countdown if the refresh
					// callback does not overwrite it.
					resendTime = mDevInfo.TimeLimit;
					Application.getInstance().GetWtloginHelper().RefreshSMSData(account, 10L, sigInfo);
				} else if (errCode == 0) {
					checkEmailAndAuth(account);
				} else {
					// Any other code clears both verification dialogs so the user restarts from
					// the main password field.
					dismissVerifyDialog();
					dismissSmsDialog();

					hideLoading();

					ToastUtil.showToastResourceWithDuration(StringRes.input_verify_wrong_tip, 1);
					Logger3.d(TAG, "time_difference:" + Application.getInstance().GetWtloginHelper().GetTimeDifference());
				}
			}

			@Override
			public void OnCheckSMSAndGetSt(String account, byte[] token, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
				Logger3.d(TAG, "OnCheckDevLockSms:" + errCode, errMsg);

				// A failed SMS check reopens the SMS dialog in its error state (100), which shows
				// the wrong-code message and leaves the resend countdown untouched.
				if (errCode == 0) {
					checkEmailAndAuth(account);
				} else {
					hideLoading();
					showSmsCodeDialog(100);
				}
			}

			@Override
			public void OnGetStWithPasswd(String account, long uin, int cmd, long appId, String smsPhone, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
				Logger3.d(TAG, "OnGetStWithPasswd", errCode, errMsg);
				// Mirrors the picture-check branches, except a captcha request here opens the
				// dialog without the error tip (0) and unknown codes show login_failed.
				if (errCode == 0) {
					checkEmailAndAuth(account);
				} else if (errCode == 2) {
					hideLoading();
					byte[] pictureData = Application.getInstance().GetWtloginHelper().GetPictureData(account);
					if (pictureData != null && pictureData.length > 0) {
						Bitmap bmp = ImageUtils.decodeBitmapFromBytes(pictureData, 290.0F, null);
						showVerifyCodeDialog(bmp, 0);
					} else if (errMsg != null && !TextUtils.isEmpty(errMsg.getMessage())) {
						ToastUtil.showCenterToastWithDuration(errMsg.getMessage(), 1);
					} else {
						ToastUtil.showToastResourceWithDuration(StringRes.net_err, 1);
					}
				} else if (errCode == 160) {
					dismissVerifyDialog();
					DevlockInfo mDevInfo = Application.getInstance().GetWtloginHelper().GetDevLockInfo(account);

					if (mDevInfo == null) {
						hideLoading();
						return;
					}
					Logger3.d(TAG, "DevlockInfo countrycode:" + mDevInfo.CountryCode + " mobile:" + mDevInfo.Mobile + " smscodestatus:" + mDevInfo.MbItemSmsCodeStatus
							+ " availablemsgcnt:" + mDevInfo.AvailableMsgCount + " timelimit:" + mDevInfo.TimeLimit);

					if (!TextUtils.isEmpty(mDevInfo.Mobile)) {
						Application.getInstance().GetWtloginHelper().SetDevlockMobileType(0);
					} else {
						Application.getInstance().GetWtloginHelper().SetDevlockMobileType(1);
					}

					resendTime = mDevInfo.TimeLimit;
					Application.getInstance().GetWtloginHelper().RefreshSMSData(account, 10L, sigInfo);
				} else {
					hideLoading();
					ToastUtil.showToastResourceWithDuration(StringRes.login_failed, 1);
					dismissVerifyDialog();
					dismissSmsDialog();
				}
			}

			@Override
			public void OnRefreshPictureData(String account, WUserSigInfo userSig, byte[] pictureData, int errCode, ErrMsg errMsg) {
				Logger3.d(TAG, "OnRefreshPictureData err: " + errCode, errMsg);
				if (errCode == 0) {
					// The picture bytes passed to this callback are replaced by those fetched from
					// the helper; non-zero codes produce no UI change.
					pictureData = Application.getInstance().GetWtloginHelper().GetPictureData(account);
					if (pictureData != null && pictureData.length > 0) {
						Bitmap bmp = ImageUtils.decodeBitmapFromBytes(pictureData, 290.0F, null);
						showVerifyCodeDialog(bmp, 0);
					} else if (errMsg != null && !TextUtils.isEmpty(errMsg.getMessage())) {
						ToastUtil.showCenterToastWithDuration(errMsg.getMessage(), 1);
					} else {
						ToastUtil.showToastResourceWithDuration(StringRes.net_err, 1);
					}
				}
			}

			@Override
			public void OnRefreshSMSData(String account, long uin, WUserSigInfo userSig, int remainMsgCnt, int timeLimit, int errCode, ErrMsg errMsg) {
				Logger3.d(TAG, "remainMsgCnt:" + remainMsgCnt + " timeLimit:" + timeLimit, errCode, errMsg);
				hideLoading();
				// The SMS dialog opens only when the refresh succeeded and at least one message
				// remains; e.g. remainMsgCnt 0 with errCode 0 still takes the toast branch.
				if (errCode == 0 && remainMsgCnt > 0) {
					resendTime = timeLimit;
					showSmsCodeDialog(0);
				} else {
					ToastUtil.showCenterToastWithDuration(errMsg.getMessage(), Toast.LENGTH_SHORT);
				}
			}

		};
		// Replaces whatever listener the helper held before, so callbacks from the SMS and
		// picture-refresh dialogs reach this latest listener.
		Application.getInstance().GetWtloginHelper().SetListener(loginListener);

		// With an empty image code no helper call is made here; later helper calls such as a
		// picture refresh still report to the listener just installed.
		if (!TextUtils.isEmpty(imageCheckCode)) {
			Application.getInstance().GetWtloginHelper().CheckPictureAndGetSt(mailAddress, imageCheckCode.getBytes(), sigInfo);
		}
	}

	/**
	 * Final step of the ticket flow and the second-password retry: builds a type-6 config and
	 * resolves the address through the calendar helper before calling Auth.
	 */
	public final void checkEmailAndAuth(final String mailAddress) {
		dismissVerifyDialog();
		dismissSmsDialog();

		// On the first pass the password dialog is not showing, so the password is ""; after a
		// failed Auth the second-password dialog supplies it.
		String password = "";
		if (passwordDialog != null && passwordDialog.isShowing()) {
			password = ((EditText) passwordView.findViewById(IdRes.dialog_input)).getText().toString();
		}

		final MailConfig.MailConfigInfo configInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetDefaultProtocolInfo(mailAddress);
		configInfo.type = 6;
		configInfo.user = configInfo.emailAddress = mailAddress;
		configInfo.pwd = password;

		showLoading();
		// Loading stays visible until EmailCheckCallback's Auth result calls hideLoading.
		CalendarHelper.getInstance().isDifferntEmail(mailAddress, new EmailCheckCallback(this, configInfo, mailAddress));
	}

	/**
	 * Asks the department service for a new captcha image, sending the currently typed main
	 * password along with the address.
	 */
	public final void changeVerifyCode() {
		final String mailAddress = getMailAddress();
		Logger3.d(TAG, "changeCode", func, mailAddress);

		EditText codeInput = (EditText) mRootView.findViewById(IdRes.password_input);
		Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().ChangeEmailVerifyCode(mailAddress, codeInput.getText().toString(),
				new ChangeEmailVerifyCodeCallback() {

					@Override
					public void onResult(int errCode, byte[] imgData) {
						Logger3.d(TAG, "changeCode onResult", func, errCode);

						// Both missing bytes and undecodable bytes end in the same
						// send_sms_code_failed toast; the dialog is only updated with a real
						// bitmap.
						if (imgData != null && imgData.length > 0) {
							final Bitmap bmp = ImageUtils.decodeBitmapFromBytes(imgData, 290.0F, null);
							if (bmp == null) {
								ToastUtil.showToastResourceWithDuration(StringRes.send_sms_code_failed, 1);
							} else {
								showVerifyCodeDialog(bmp, errCode);
							}
						} else {
							ToastUtil.showToastResourceWithDuration(StringRes.send_sms_code_failed, 1);
						}
					}
				});
	}

	/**
	 * Creates the captcha dialog on first use and refreshes its image, input and tip on every
	 * call; errCode 100 switches on the error tip and error line color.
	 */
	public final void showVerifyCodeDialog(final Bitmap bitmap, int errCode) {
		Logger3.d(TAG, "showVerifyInputDialog", func, errCode, verifyDialog, bitmap);
		// Captured before creation so the text watcher below is attached only once; re-adding it
		// on each call would stack duplicate watchers on the same field.
		final boolean isNewDialog = verifyDialog == null;
		if (verifyDialog == null) {
			verifyDialog = new WwDialog(getActivity());
			verifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			verifyDialog.setCanceledOnTouchOutside(false);
			verifyDialog.setCancelable(true);

			verifyDialogView = LayoutInflater.from(getActivity()).inflate(LayoutRes.widget_add_sms_phone, null);
			verifyDialog.setContentView(verifyDialogView, new ViewGroup.LayoutParams(WwUtil.getDimen(DimenRes.wwdialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));

			verifyDialogView.findViewById(IdRes.dialog_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					verifyDialog.dismiss();
				}
			});

			verifyDialogView.findViewById(IdRes.dialog_confirm).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					verify();
				}
			});

			// Tapping the image fetches a new captcha: authType 6 goes through the login helper
			// (answered in OnRefreshPictureData), authType 5 through changeVerifyCode.
			verifyDialogView.findViewById(IdRes.verify_image).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (authType == 6) {
						Application.getInstance().GetWtloginHelper().RefreshPictureData(getMailAddress(), sigInfo);
					} else if (authType == 5) {
						changeVerifyCode();
					}
				}
			});

		} else if (verifyDialog.isShowing()) {
			Logger3.d(TAG, "showVerifyInputDialog isShowing", func, errCode);
		} else {
			// Only reached when the dialog exists but is not showing; show is called again below.
			verifyDialog.dismiss();
		}

		// A null bitmap keeps the previously shown image.
		if (bitmap != null) {
			ImageView imageView = (ImageView) verifyDialogView.findViewById(IdRes.verify_image);
			imageView.setImageBitmap(bitmap);
		}

		final EditText codeInput = (EditText) verifyDialogView.findViewById(IdRes.dialog_input);
		if (isNewDialog) codeInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				verifyDialogView.findViewById(IdRes.dialog_confirm).setEnabled(codeInput.getText() != null && codeInput.getText().length() > 0);

				if (codeInput.getText() != null && codeInput.getText().length() > 0) {
					verifyDialogView.findViewById(IdRes.verify_tip).setVisibility(View.GONE);
					verifyDialogView.findViewById(IdRes.input_line).setBackgroundColor(WwUtil.getColor(ColorRes.input_line_normal));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// Clearing the field fires the watcher; the explicit enable call after it ensures confirm
		// starts disabled even when the text was already empty.
		codeInput.setText("");
		verifyDialogView.findViewById(IdRes.dialog_confirm).setEnabled(codeInput.getText() != null && codeInput.getText().length() > 0);

		TextView hint = (TextView) verifyDialogView.findViewById(IdRes.verify_tip);
		// Any code other than 100, including the department codes passed from
		// verifyBizmailPassword, shows the normal tip hidden with the normal line color.
		if (errCode == 100) {
			hint.setText(StringRes.mail_input_verify_wrong_tip);
			hint.setEnabled(false);
			hint.setVisibility(View.VISIBLE);
			verifyDialogView.findViewById(IdRes.input_line).setBackgroundColor(WwUtil.getColor(ColorRes.input_line_error));
		} else {
			hint.setText(StringRes.mail_input_verify_tips);
			hint.setEnabled(true);
			hint.setVisibility(View.GONE);
			verifyDialogView.findViewById(IdRes.input_line).setBackgroundColor(WwUtil.getColor(ColorRes.input_line_normal));
		}

		// Exceptions from show, for example when the activity window is no longer usable, are
		// logged and dropped.
		try {
			if (!verifyDialog.isShowing()) {
				verifyDialog.show();
				WwUtil.showSoftInput(codeInput);
			} else {
				WwUtil.showSoftInput(codeInput);
			}
		} catch (Exception e) {
			Logger3.v(TAG, e.getMessage());
		}
	}

	/**
	 * Creates the SMS dialog once; later calls reset the input and either show the error message
	 * (100) or clear it and restart the resend countdown from resendTime.
	 */
	public final void showSmsCodeDialog(int errCode ) {
		if (smsDialog == null) {
			smsDialog = new WwDialog(getActivity());
			smsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			smsDialog.setCanceledOnTouchOutside(false);
			smsDialog.setCancelable(true);
			smsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			smsDialog.setCanceledOnTouchOutside(false);
			smsDialog.setCancelable(true);

			smsInputView = new VerifyInputView(getActivity());
			smsInputView.setTitle(WwUtil.getString(StringRes.mail_input_sms_code));
			smsDialog.setContentView(smsInputView, new ViewGroup.LayoutParams(WwUtil.getDimen(DimenRes.wwdialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));

			// Confirm sends the code to the helper's SMS check, answered in OnCheckSMSAndGetSt;
			// cancel just closes the dialog.
			smsInputView.setVerifyLisener(new VerifyInputView.VerifyListener() {

				@Override
				public void onVerify(VerifyInputView view, String code, boolean cancelled) {
					if (cancelled) {
						dismissSmsDialog();
					} else {
						WwUtil.hideSoftInput(smsInputView);
						showLoading();
						Application.getInstance().GetWtloginHelper().CheckSMSAndGetSt(getMailAddress(), code.getBytes(), sigInfo);
					}
				}

				@Override
				public boolean onResend(VerifyInputView view) {
					// Returning true tells the view the resend was issued; the new countdown and
					// remaining count arrive in OnRefreshSMSData.
					Application.getInstance().GetWtloginHelper().RefreshSMSData(getMailAddress(), 10L, sigInfo);
					return true;
				}
			});
		} else if (smsDialog.isShowing()) {
			Logger3.d(TAG, "showSmsCodeInputDialog isShowing", func, errCode);
		} else {
			smsDialog.dismiss();
		}

		// Runs on every call so a reopened dialog never shows the previous code or state.
		smsInputView.resetState();
		smsInputView.setInputText("");
		if (errCode == 100) {
			smsInputView.setMessage(WwUtil.getString(StringRes.mail_input_verify_wrong_tip), true);
		} else {
			smsInputView.setMessage("", false);
			smsInputView.setResendTime(resendTime);
		}

		try {
			if (!smsDialog.isShowing()) {
				smsDialog.show();
			}
		} catch (Exception e) {
			Logger3.v(TAG, e.getMessage());
		}

	}

	/**
	 * Second-password prompt shown after a failed mail Auth; confirm reruns checkEmailAndAuth,
	 * which reads the typed value because this dialog is still showing.
	 */
	public final void showSecondPasswordDialog(final String address, int errCode ) {
		Logger3.d(TAG, "showSecondPasswdInputDialog");
		final boolean isNewDialog = passwordDialog == null;
		if (passwordDialog == null) {
			passwordDialog = new WwDialog(getActivity());
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			passwordDialog.setCanceledOnTouchOutside(false);
			passwordDialog.setCancelable(true);

			passwordView = LayoutInflater.from(getActivity()).inflate(LayoutRes.widget_add_password, null);
			passwordDialog.setContentView(passwordView, new ViewGroup.LayoutParams(WwUtil.getDimen(DimenRes.wwdialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));

			passwordView.findViewById(IdRes.dialog_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					passwordDialog.dismiss();
				}
			});

			// The click listener is attached only when the dialog is created, so confirm keeps
			// using the address from that first call.
			passwordView.findViewById(IdRes.dialog_confirm).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					checkEmailAndAuth(address);
				}
			});
		} else if (passwordDialog.isShowing()) {
			Logger3.d(TAG, "showSecondPasswdInputDialog isShowing", func);
		} else {
			passwordDialog.dismiss();
		}

		final EditText passwordInput = (EditText) passwordView.findViewById(IdRes.dialog_input);
		if (isNewDialog) passwordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				passwordView.findViewById(IdRes.dialog_confirm).setEnabled(passwordInput.getText() != null && passwordInput.getText().length() > 0);

				if (passwordInput.getText() != null && passwordInput.getText().length() > 0) {
					passwordView.findViewById(IdRes.password_error_tip).setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// Clears the field and disables confirm so an empty password cannot be submitted from the
		// dialog.
		passwordInput.setText("");
		passwordView.findViewById(IdRes.dialog_confirm).setEnabled(passwordInput.getText() != null && passwordInput.getText().length() > 0);
		TextView hint = (TextView) passwordView.findViewById(IdRes.password_error_tip);
		// Only errCode 100 shows the error tip; the one caller in this class always passes 0.
		if (errCode == 100) {
			hint.setVisibility(View.VISIBLE);
		} else {
			hint.setVisibility(View.GONE);
		}

		try {
			if (!passwordDialog.isShowing()) {
				passwordDialog.show();
				WwUtil.showSoftInput(passwordInput);
			} else {
				WwUtil.showSoftInput(passwordInput);
			}
		} catch (Exception e) {
			Logger3.v(TAG, e.getMessage());
		}

	}

	/**
	 * The cast and call sit in a try block, so a missing or different host activity means no
	 * loading indicator rather than a crash.
	 */
	public final void showLoading() {
		try {
			((MailVerifyActivity) getActivity()).showLoading();
		} catch (Exception e) {
		}
	}

	/**
	 * Same guard as showLoading; every result path calls it before showing a dialog or toast.
	 */
	public final void hideLoading() {
		try {
			((MailVerifyActivity) getActivity()).hideLoading();
		} catch (Exception e) {
		}
	}

	/*------------------------------- 事件处理 ------------------------------- */
	@Override
	public void onTopBarViewButtonClicked(View v, int buttonId) {
		// Only button 1 (back) acts; button 2 and any other id do nothing.
		switch (buttonId) {
		case 1:
			onBackClick();
			break;
		default:
			break;
		}
	}

	/**
	 * The three dismiss helpers are null-checked so they can run before their dialog was ever
	 * created.
	 */
	public final void dismissSmsDialog() {
		if (smsDialog != null) {
			smsDialog.dismiss();
		}
	}

	public final void dismissPasswordDialog() {
		if (passwordDialog != null) {
			passwordDialog.dismiss();
		}
	}

	public final void dismissVerifyDialog() {
		if (verifyDialog != null) {
			verifyDialog.dismiss();
		}
	}

	/**
	 * Static so it holds the fragment only through an explicit field; runs the mail Auth once the
	 * calendar helper has resolved the address.
	 */
	private static class EmailCheckCallback implements CheckCalendarEmailCallback {

		/**
		 * Computed once from the original address, not from the email the check returns.
		 */
		private final boolean isXiansuo;
		private final MailPasswordInputFragment fragment;
		private final MailConfig.MailConfigInfo configInfo;
		private final String mailAddress;

		public EmailCheckCallback(MailPasswordInputFragment inputFragment, MailConfig.MailConfigInfo mailConfigInfo, String address) {
			fragment = inputFragment;
			configInfo = mailConfigInfo;
			mailAddress = address;
			isXiansuo = MailUtil2.isXiansuoMail(address);
		}

		@Override
		public void onCheckResult(String emailAddress, String corpUrl, String humanId, String userId, String email, boolean inMyDepartment) {
			// The resolved email replaces the config's email address only when it is non-empty and
			// the original address passed isXiansuoMail; the user field keeps the original
			// address.
			if (!TextUtils.isEmpty(email)) {
				if (isXiansuo) {
					configInfo.emailAddress = email;
				}
			}

			// Computed from the resolved email, not the original address, and passed both to Auth
			// and to onAuthSuccess.
			final boolean isDifferent = CalendarHelper.getInstance().isDifferntEmail(email, null);

			Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().Auth(MessageNano.toByteArray(configInfo), isDifferent, new MailAuthCallback() {

				@Override
				public void onResult(int errCode) {
					fragment.hideLoading();
					Logger3.d(MailPasswordInputFragment.TAG, "email auth", errCode);

					// Success reports the original address with 0 as the second argument; 101
					// shows the intercept dialog and leaves the flow there.
					if (errCode == 0) {
						((MailVerifyActivity) fragment.getActivity()).onAuthSuccess(mailAddress, errCode, isDifferent);
					} else if (errCode == 101) {
						DialogHelper.showMessageDialog(fragment.getActivity(), WwUtil.getString(StringRes.text_proto_intercept),
								WwUtil.getString(StringRes.mail_err_warning_proto_mail_setting), fragment.getString(StringRes.mail_next), null);
					} else {
						// Every other failure asks for a password, whose confirm re-enters
						// checkEmailAndAuth with the typed value.
						fragment.showSecondPasswordDialog(mailAddress, 0);
					}
				}
			});

		}
	}
}
