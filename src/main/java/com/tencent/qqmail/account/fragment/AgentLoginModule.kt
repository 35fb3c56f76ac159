/*
 * Runs the login flows of AgentProtocolGuideFragment: a typed mail and password or a fetched QQ
 * auth code sent to a chosen mail server, QQ SSO through the Tencent SDK, auth data picked up from
 * QQMailAuthDataHolder, and a prefilled default-mail login. Each flow builds an RxObservable chain
 * that obtains credentials, calls a login method on AgentProtocolViewModel, and switches back with
 * observeOn(UiSchedulers.mainThread()) before touching the fragment's tips and dialogs. Every
 * chain ends in a success handler that calls handleLoginSuccess, or an error path that runs
 * consumeCommonError first. Each chain registers its subscription with addToDisposeTasks. Two
 * fields carry state between calls: authCode, set when a second password is required and read back
 * by doVerifySecondPassword, and loginListener, replaced on each SSO attempt.
 */
package com.tencent.qqmail.account.fragment

import android.content.Intent
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent

import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.activity.TransferMailSuccessActivity
import com.tencent.qqmail.account.model.AgentLoginTypeCheckBodyData
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.account.viewmodel.AgentProtocolViewModel
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMCGIError
import com.tencent.qqmail.view.dialog.PasswordDialog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.tencent.wework.common.utils.WwUtil

import org.json.JSONObject

import unnamed.AccountStore
import unnamed.BaseLoginModule
import unnamed.DialogHelper
import unnamed.StringUtils2 as EncryptUtil
import unnamed.MailStatReporter as EventLogger
import unnamed.KeyboardUtil2 as KeyboardHelper
import unnamed.LoginTracer
import unnamed.MailUtils as MailAddressUtil
import unnamed.AuthKeys as OAuthConstants
import unnamed.QQMailAuthDataHolder
import unnamed.QQMailAddress as QQMailUtil
import unnamed.R
import unnamed.MailEmitter as RxEmitter
import unnamed.TaskObservable as RxObservable
import unnamed.StatReporter
import unnamed.BlMailStat as TaskEventReporter
import unnamed.TencentHolder as TencentSdkManager
import unnamed.SchedulerProvider2 as UiSchedulers

/**
 * Passes the fragment and view model to BaseLoginModule and also keeps them here under their
 * concrete types.
 */
class AgentLoginModule(
    fragment: AgentProtocolGuideFragment,
    agentProtocolViewModel: AgentProtocolViewModel
) : BaseLoginModule(fragment, agentProtocolViewModel) {
    /**
     * Typed as AgentProtocolGuideFragment so fragment-specific calls such as getQQLoginHelper,
     * getAgentConfig and getLoginActionModule are available.
     */
    private val fragment: AgentProtocolGuideFragment = fragment
    private val viewModel: AgentProtocolViewModel = agentProtocolViewModel
    /**
     * Empty until getQQMailAuthCode receives result code 1; it then holds that result's value,
     * which doVerifySecondPassword sends together with the hashed password and emits again on
     * success.
     */
    private var authCode: String = ""
    /**
     * Replaced on every getQqSsoAuthCode subscription; each instance forwards the SDK callback
     * only to the emitter of the attempt that created it.
     */
    var loginListener: IUiListener? = null

    /**
     * Logs a known or unknown server event for the typed mail. It then logs in with server
     * settings taken from agentLoginTypeCheckData. When that data is null, only the events are
     * logged and no login runs.
     */
    fun agreeAndAgentServerLogin(
        agentLoginTypeCheckData: AgentLoginTypeCheckBodyData?,
        taskId: String
    ) {
        val userName = fragment.getInputMail()
        QMLog.log(Log.INFO, TAG, "agreeAndAgentServerLogin $userName")

        // sortedBy on a Boolean puts false before true, so entries that have recv_info come first,
        // and the stable sort keeps their original order. Example: [A(no recv), B(recv), C(recv)]
        // becomes [B, C, A], so B is used.
        val sortedList = agentLoginTypeCheckData?.serverInfoList?.sortedBy { it.recv_info == null }
        // Receive and send info both come from the same first entry, so they always describe one
        // server; an empty list or null data gives null for both.
        val imapInfo = sortedList?.firstOrNull()?.recv_info
        val smtpInfo = sortedList?.firstOrNull()?.send_info

        // The event name depends only on whether a receive server was found, not on whether the
        // login later succeeds.
        val log = if (imapInfo != null) {
            "MailCollection_MailTab_login_check_Known"
        } else {
            "MailCollection_MailTab_login_check_UnKnown"
        }

        EventLogger.logEvent(log, userName)
        TaskEventReporter.logEvent(
            log,
            userName,
            taskId
        )

        // Created once, before the chain, so the success and error handlers receive the same
        // instance.
        val loginParam = LoginParam(fragment.getFromType())

        // The third value of the credential triple tells agentExmailServerLogin whether the second
        // value is a QQ auth code (true) or a typed password (false).
        agentLoginTypeCheckData?.let { data ->
            this.getMailAndPWDOrAuthCode()
                .flatMap { emailAndPWD ->
                    viewModel.agentExmailServerLogin(
                        emailAndPWD.first,
                        emailAndPWD.second,
                        imapInfo,
                        smtpInfo,
                        "",
                        emailAndPWD.third,
                        loginParam
                    )
                }
                .observeOn(UiSchedulers.mainThread())
                .subscribe(
                    {
                        // Runs on the main thread because of the observeOn above.
                        fragment.tips.showSuccess(R.string.login_success)
                        // The QQ-specific success event is recorded only for QQ mail addresses;
                        // the generic check-success event at the end is recorded for all.
                        if (QQMailUtil.isQQMail(userName)) {
                            EventLogger.logEvent("MailCollection_MailTab_qqmail_login_success", userName)
                            TaskEventReporter.logEvent(
                                "MailCollection_MailTab_qqmail_login_success",
                                userName,
                                taskId
                            )
                        }

                        LoginTracer.success(hashCode())
                        handleLoginSuccess(fragment.requireActivity(), loginParam)
                        // 处理 Migrate 搬迁流程
                        val agentConfigData = fragment.getAgentConfig()
                        // When the agent config's bar_type is 14, TransferMailSuccessActivity is
                        // opened after the normal success handling has already run.
                        if (agentConfigData?.bar_type == 14) {
                            EventLogger.logEvent("Migrate_cloudlogin_success_selflogin", userName)
                            WwUtil.startActivity(
                                fragment.context,
                                Intent(fragment.context, TransferMailSuccessActivity::class.java)
                            )
                        }
                        EventLogger.logEvent("MailCollection_MailTab_login_check_success", userName)
                        TaskEventReporter.logEvent(
                            "MailCollection_MailTab_login_check_success",
                            userName,
                            taskId
                        )
                    }
                ) {
                    // This records the failure with the task id; handleLoginError then logs its
                    // own failure events without the task id and shows the error.
                    TaskEventReporter.logEvent(
                        "MailCollection_MailTab_login_check_fail",
                        userName,
                        taskId
                    )
                    this.handleLoginError(it, loginParam)
                }
                .addToDisposeTasks()
        }
    }

    /**
     * If QQ OAuth is already stored for the current account, hands over to qqSSOLogin and returns.
     * Otherwise it gets credentials, has the login action module verify them, and logs in with no
     * server info.
     */
    fun doQQH5Login() {
        // 已有 QQ 授权时直接走 SSO 登录
        if (QMSettingManager.sharedInstance()
                .getTencentOAuth(AccountStore.sharedInstance()
                    .getAccount(fragment.getAccountId()))
        ) {
            QMLog.i(TAG, "do qq h5 login by sso")
            this.qqSSOLogin()
            return
        }
        // Created only on the non-SSO path; qqSSOLogin builds its own.
        val loginParam = LoginParam(fragment.getFromType())

        // LoginTracer is keyed by hashCode(), so start here, success below and fail in
        // handleLoginError all refer to this module instance.
        LoginTracer.start(hashCode())
        // verifyBeforeLogin receives the triple and its emitted value is used as the triple in the
        // next step, so a rejected verification stops the chain before any server call.
        this.getMailAndPWDOrAuthCode()
            .flatMap { emailAndPWD ->
                fragment.getLoginActionModule().verifyBeforeLogin(emailAndPWD, true)
            }
            .observeOn(UiSchedulers.mainThread())
            .flatMap { emailAndPWD ->
                fragment.tips.showLoading(R.string.logging_in)
                // This flatMap runs after the preceding observeOn, so the loading tip, this event
                // and onLoginStart happen on the main thread, only after verification has passed
                // and just before the server request.
                EventLogger.logEvent(
                    "MailCollection_MailTab_login_check",
                    fragment.getInputMail()
                )
                fragment.onLoginStart()
                // Imap and smtp info are null here because this flow has no server check data.
                viewModel.agentExmailServerLogin(
                    emailAndPWD.first, emailAndPWD.second,
                    null, null, "", emailAndPWD.third, loginParam
                )
            }
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                {
                    // The code-success, check-success and QQ-mail-success events are recorded on
                    // every success of this flow, without checking whether the address is a QQ
                    // address.
                    EventLogger.logEvent(
                        "MailCollection_MailTab_qqlogin_code_success",
                        fragment.getInputMail()
                    )
                    EventLogger.logEvent(
                        "MailCollection_MailTab_login_check_success",
                        fragment.getInputMail()
                    )
                    fragment.tips.showSuccess(R.string.login_success)
                    handleLoginSuccess(fragment.requireActivity(), loginParam)
                    EventLogger.logEvent(
                        "MailCollection_MailTab_qqmail_login_success",
                        fragment.getInputMail()
                    )
                    LoginTracer.success(hashCode())
                }
            ) {
                this.handleLoginError(it, loginParam)
            }
            .addToDisposeTasks()
    }

    /**
     * Sends the stored authCode with the 32-character MD5 of the typed password. On success it
     * emits the stored authCode, not a value from the response, and completes the emitter. The
     * dialog is dismissed on both success and failure.
     */
    private fun doVerifySecondPassword(
        password: String, dialog: PasswordDialog,
        emitter: RxEmitter<String>
    ) {
        dialog.showLoading()
        VidCgiManager
            .getQQMailAuthCodeBySecondPwd(this.authCode, EncryptUtil.MD5With32Charactor(password))
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                {
                    dialog.dismiss()
                    emitter.onNext(this.authCode)
                    emitter.onComplete()
                }
            ) {
                dialog.dismiss()
                emitter.onError(it)
            }
    }

    /**
     * Emits (email, secret, isAuthCode). For a non-QQ address it emits the typed password with
     * false at once. For a QQ address it emits the first element of the pair from fetchQQAuthCode
     * with true, so the result arrives only after that fetch finishes.
     */
    fun getMailAndPWDOrAuthCode(): RxObservable<Triple<String, String, Boolean>> {
        // 先检查是否为 QQ 邮箱
        // 如果为 QQ 邮箱，检查 QQ 站外应用授权登录
        val userName = fragment.getInputMail()
        if (!QQMailUtil.isQQMail(userName)) {
            QMLog.log(Log.INFO, TAG, " getMailAndPWDOrAuthCode is not qq mail $userName")
            return RxObservable.just(
                Triple(
                    fragment.getInputMail(),
                    fragment.getInputPassword(),
                    false
                )
            )
        } else {
            // The user name was read once above and is reused here, so a later edit of the input
            // field does not change the emitted email.
            return fragment.getQQLoginHelper()
                .fetchQQAuthCode(userName, fragment.activity)
                .map { authCode -> Triple(userName, authCode.first, true) }
        }
    }

    /**
     * Uses auth data left in QQMailAuthDataHolder at most once. The holder is cleared before
     * validation, so incomplete data is also discarded. On error, consumeCommonError is tried
     * first, then a dialog is shown that calls fragment.emitTips when clicked.
     */
    fun goQQmailAuthLogin() {
        val holder = QQMailAuthDataHolder.Companion
        // Inside apply, this is the auth data object; the return below leaves goQQmailAuthLogin
        // itself. A null holder value skips the whole method.
        holder.getAuthData()?.apply {
            QMLog.log(Log.INFO, TAG, "goQQmailAuthLogin $this")
            // 取出后即清空，避免重复使用
            holder.setAuthData(null)

            // Nothing is shown or logged when email or authCode is null or empty.
            if (email.isNullOrEmpty() || authCode.isNullOrEmpty()) {
                return
            }

            fragment.tips.showLoading(R.string.logging_in)
            // The email is written into the input field, and the user name is then read back from
            // it, so events use the field's value.
            email?.let { fragment.setInputMail(it) }

            val userName = fragment.getInputMail()
            val loginParam = LoginParam(fragment.getFromType())
            EventLogger.logEvent("MailTab_mailappquickAuthorize_loading", userName)
            // The auth data object itself is handed to the view model.
            viewModel.qqmailAuthLogin2(this, loginParam)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(
                    {
                        fragment.tips.showSuccess(R.string.login_success)
                        handleLoginSuccess(fragment.requireActivity(), loginParam)
                        // Reports only the domain part of the email, taken with
                        // MailAddressUtil.getDomain.
                        StatReporter.reportDomain("add_address_success_by_mailapp", MailAddressUtil.getDomain(email))
                    }
                ) { error ->
                    if (consumeCommonError(
                            fragment.requireContext(),
                            fragment.tips,
                            loginParam,
                            error
                        )) {
                        QMLog.log(Log.INFO, TAG, "consumeCommonError")
                    } else {
                        fragment.tips.hide()
                        showConfirmDialog()
                    }
                }
                .addToDisposeTasks()
        }
    }

    /**
     * Logs in the mail already in the input field with the prefill flag set. prepareLogin runs
     * before the request starts. Errors not handled by consumeCommonError show a generic
     * login_error dialog.
     */
    fun loginDefaultMail() {
        fragment.tips.showLoading(R.string.logging_in)
        // also sets the flag and returns the same LoginParam, so every later call sees
        // setPrefillLogin(true).
        val loginParam = LoginParam(fragment.getFromType()).also { it.setPrefillLogin(true) }

        val userName = fragment.getInputMail()
        prepareLogin(fragment.requireActivity(), loginParam)
        viewModel.loginForDefaultMail2(userName, loginParam)
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                {
                    fragment.tips.showSuccess(R.string.login_success)
                    handleLoginSuccess(fragment.requireActivity(), loginParam)
                }
            ) {
                if (consumeCommonError(
                        fragment.requireContext(),
                        fragment.tips,
                        loginParam,
                        it
                    )) {
                    QMLog.log(Log.INFO, TAG, "consumeCommonError")
                } else {
                    fragment.tips.hide()
                    DialogHelper.showDialog(
                        fragment.requireActivity(),
                        "",
                        WwUtil.getString(R.string.login_error),
                        WwUtil.getString(R.string.ok),
                        null
                    )
                }
            }
            .addToDisposeTasks()

    }

    /**
     * Chain: the SDK access token, then verifyBeforeLogin, then the QQ mail auth code (which may
     * first ask for a second password), then the server login. The loading tip appears only after
     * verification, on the main thread.
     */
    fun qqSSOLogin() {
        LoginTracer.start(hashCode())
        val userName = fragment.getInputMail()
        EventLogger.logEvent("MailCollection_MailTab_qqlogin_h5_qqauthorize", userName)
        fragment.onLoginStart()
        // Takes the part before the first '@', so "name@host" gives "name"; a value without '@' is
        // used whole. getQqSsoAuthCode uses it only in a log line.
        val mail = userName.substringBefore('@')
        val loginParam = LoginParam(fragment.getFromType())
        this.getQqSsoAuthCode(mail)
            .flatMap { accessCode ->
                fragment.getLoginActionModule().verifyBeforeLogin(accessCode, true)
            }
            .observeOn(UiSchedulers.mainThread())
            .flatMap {
                fragment.tips.showLoading(R.string.logging_in)
                EventLogger.logEvent(
                    "MailCollection_MailTab_login_check",
                    fragment.getInputMail()
                )
                this.getQQMailAuthCode(it)
            }
            .flatMap {
                // Passes an empty email, with the code from getQQMailAuthCode in the position
                // where other calls pass the password or auth code.
                viewModel.agentExmailServerLogin(
                    "",
                    it, null, null, "", true
                )
            }
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                {
                    // The success event uses userName as read at the start of the flow, not the
                    // field's current value.
                    EventLogger.logEvent("MailCollection_MailTab_login_check_success", userName)
                    fragment.tips.showSuccess(R.string.login_success)
                    handleLoginSuccess(fragment.requireActivity(), loginParam)
                    LoginTracer.success(hashCode())
                }
            ) {
                this.handleLoginError(it, loginParam)
            }
            .addToDisposeTasks()
    }

    /**
     * Each subscription resets the SDK target app cache first. It errors with QQLoginExitException
     * when QQ is not installed and the account has no stored OAuth. Otherwise it marks permission
     * as granted and starts tencent.login with scope "all" while the fragment has an activity.
     */
    fun getQqSsoAuthCode(qqAccount: String): RxObservable<String> {
        return RxObservable.create<String> { emitter ->
            Tencent.resetTargetAppInfoCache()
            if (!TencentSdkManager.getInstance().getTencent().isQQInstalled(WwUtil.appContext)
                && !QMSettingManager.sharedInstance()
                    .getTencentOAuth(AccountStore.sharedInstance().getAccount(fragment.getAccountId()))
            ) {
                emitter.onError(QQLoginHelper.QQLoginExitException())
                emitter.onComplete()
            } else {
                val tencent = TencentSdkManager.getInstance().getTencent()
                Tencent.setIsPermissionGranted(true)
                QMLog.i(TAG, "sessionValid " + tencent.isSessionValid + " activity " + fragment.activity)
                if (fragment.activity != null) {
                    QMLog.i(TAG, "do qq sso login for account $qqAccount")
                    val params = HashMap<String, Any>()
                    params[OAuthConstants.KEY_SCOPE] = "all"
                    loginListener = object : IUiListener {
                        override fun onComplete(response: Any?) {
                            // A response that is not a JSONObject gives null, and a missing key
                            // gives an empty string from optString; both end in
                            // QQLoginExitException.
                            val accessToken = (response as? JSONObject)?.optString("access_token")
                            if (accessToken.isNullOrEmpty()) {
                                emitter.onError(QQLoginHelper.QQLoginExitException())
                            } else {
                                emitter.onNext(accessToken)
                            }
                            emitter.onComplete()
                        }

                        override fun onError(error: UiError?) {
                            // The SDK error message is wrapped in QQSSOLoginException, with an
                            // empty string when the error or its message is null.
                            emitter.onError(QQLoginHelper.QQSSOLoginException(error?.errorMessage ?: ""))
                            emitter.onComplete()
                        }

                        override fun onCancel() {
                            emitter.onError(QQLoginHelper.QQLoginExitException())
                            emitter.onComplete()
                        }

                        // Warnings are ignored and do not end the observable.
                        override fun onWarning(code: Int) {
                        }
                    }
                    tencent.login(fragment.activity, loginListener, params)
                }
            }
        }
    }

    /**
     * Turns an access token into a QQ mail auth code. Result code 0 emits the value. Code 1 asks
     * for a second password. Codes 2, 3 and 4 fail with QQSSOLoginException carrying their own
     * string resource. Any other code fails with QQLoginExitException.
     */
    private fun getQQMailAuthCode(accessToken: String): RxObservable<String> {
        return VidCgiManager
            .getQQMailAuthCode(accessToken)
            .observeOn(UiSchedulers.mainThread())
            .flatMap { result ->
                RxObservable.create<String> { emitter ->
                    val inputMail = fragment.getInputMail()
                    // The observeOn before flatMap makes this block run on the main thread, which
                    // the dialog below needs.
                    when (result.first) {
                        0 -> {
                            emitter.onNext(result.second)
                            emitter.onComplete()
                        }
                        1 -> {
                            // 需要输入独立密码校验
                            EventLogger.logEvent("MailCollection_MailTab_qqlogin_code_popup_show", inputMail)
                            // Stored so doVerifySecondPassword can send it and emit it once the
                            // password is accepted.
                            this.authCode = result.second
                            val passwordDialog = PasswordDialog(fragment.activity)
                            passwordDialog.setTransformationMethod(PasswordTransformationMethod.getInstance())
                            passwordDialog.show()
                            passwordDialog.setOnCancelClickListener {
                                // Cancelling ends the whole login chain with the same exit
                                // exception used for SDK cancel.
                                emitter.onError(QQLoginHelper.QQLoginExitException())
                                emitter.onComplete()
                                passwordDialog.cancel()
                            }
                            passwordDialog.setOnConfirmClickListener {
                                val text = passwordDialog.getEditText().text
                                // Empty input leaves the dialog open and sends no request.
                                if (TextUtils.isEmpty(text)) {
                                    return@setOnConfirmClickListener
                                }
                                EventLogger.logEvent("MailCollection_MailTab_qqlogin_code_verify", inputMail)
                                this.doVerifySecondPassword(text.toString(), passwordDialog, emitter)
                            }
                            passwordDialog.enableInput(true)
                            // Only Enter key-down triggers verification, so one press does not
                            // send the password twice on down and up. Returning false leaves the
                            // event unconsumed.
                            passwordDialog.getEditText().setOnKeyListener { _, keyCode, event ->
                                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                                    val text = passwordDialog.getEditText().text
                                    if (TextUtils.isEmpty(text)) {
                                        return@setOnKeyListener false
                                    }
                                    EventLogger.logEvent("MailCollection_MailTab_qqlogin_code_verify", inputMail)
                                    this.doVerifySecondPassword(text.toString(), passwordDialog, emitter)
                                }
                                false
                            }
                            // Opens the keyboard on the password field.
                            KeyboardHelper.showKeyboard(passwordDialog.getEditText(), true)
                        }
                        else -> {
                            // Default for codes not matched below; for example, code 5 ends as
                            // QQLoginExitException.
                            var error: Throwable = QQLoginHelper.QQLoginExitException()
                            when (result.first) {
                                2 -> error = QQLoginHelper.QQSSOLoginException(
                                    WwUtil.getString(R.string.qq_mail_sso_login_account_closed)
                                )
                                3 -> error = QQLoginHelper.QQSSOLoginException(
                                    WwUtil.getString(R.string.qq_mail_sso_login_account_closing)
                                )
                                4 -> error = QQLoginHelper.QQSSOLoginException(
                                    WwUtil.getString(R.string.qq_mail_sso_login_account_no_exist)
                                )
                            }
                            emitter.onError(error)
                            emitter.onComplete()
                        }
                    }
                }
            }
    }

    /**
     * Logs failure events and ends the LoginTracer entry begun with start. consumeCommonError gets
     * the first chance to handle the error. Otherwise a QMCGIError shows a dialog with an OK
     * button and any other error shows a plain message, both with login_failed text.
     */
    private fun handleLoginError(throwable: Throwable, loginParam: LoginParam) {
        val userName = fragment.getInputMail()
        EventLogger.logEvent("MailCollection_MailTab_login_check_fail", userName)
        LoginTracer.fail(hashCode())

        EventLogger.logEvent("MailCollection_MailTab_qqmail_fail", userName)
        // The id joins the user name and the current time in milliseconds, so each failure is
        // reported under a separate id.
        TaskEventReporter.logEventWithHost(
            "MailCollection_MailTab_qqmail_fail",
            userName,
            "${userName}_${System.currentTimeMillis()}",
            "qq", "", ""
        )

        if (consumeCommonError(
                fragment.requireContext(), fragment.tips,
                loginParam, throwable
            )) {
            QMLog.log(Log.INFO, TAG, "consumeCommonError")
        } else {
            // The loading tip is hidden before either dialog so they do not overlap.
            if (throwable is QMCGIError) {
                fragment.tips.hide()
                DialogHelper.showDialog(
                    fragment.activity, "",
                    WwUtil.getString(R.string.login_failed),
                    WwUtil.getString(R.string.ok), null
                )
            } else {
                fragment.tips.hide()
                DialogHelper.showMessage(
                    fragment.activity, "",
                    WwUtil.getString(R.string.login_failed)
                )
            }
        }
    }

    /**
     * Shows login_error, and the dialog's click listener calls fragment.emitTips.
     */
    private fun showConfirmDialog() {
        DialogHelper.showDialogWithListener(
            fragment.activity,
            "",
            WwUtil.getString(R.string.login_error)
        ) { _, _ -> fragment.emitTips() }
    }

    companion object {
        /**
         * Tag used by every QMLog call in this class.
         */
        private const val TAG = "AgentLoginModule"
    }
}
