/*
 * Runs a QQ login that ends in a pair of auth code and flag, delivered through a TaskObservable.
 * fetchQQAuthCode stores the activity and returns an observable, and subscribing to it opens a
 * login web page and keeps its emitter. While addWebCallbacks is in effect, handleUrl sees each
 * web URL. It either takes an approvalcode from the redirect URL or hands over to QQ SSO through
 * the Tencent SDK, which trades an access token for a mail auth code via VidCgiManager. The shared
 * emitter and the ssoLogin flag decide which path may still finish or abort the flow.
 */
package com.tencent.qqmail.account.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.view.dialog.PasswordDialog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.tencent.wework.common.utils.WwUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONObject
import unnamed.AuthKeys
import unnamed.EmptyWebViewCallback
import unnamed.FeedbackService
import unnamed.MailEmitter
import unnamed.MailStatReporter
import unnamed.SchedulerProvider2
import unnamed.StringRes7
import unnamed.StringUtils2
import unnamed.TaskObservable
import unnamed.TencentHolder
import unnamed.WebSchemeInterface
import unnamed.WebViewCallback

class QQLoginHelper {

    /**
     * Set only by fetchQQAuthCode; loginWithQQSso needs it non-null to start the SDK login.
     */
    var activity: FragmentActivity? = null
        private set
    /**
     * Set when the observable is subscribed and cleared after the redirect or an abort; while
     * null, every result call is skipped through the safe calls.
     */
    private var emitter: MailEmitter<Pair<String, Boolean>>? = null
    /**
     * Sent with each second-password request and replaced by the second value of a failed
     * response, so the next attempt uses what the server returned.
     */
    private var vid: String = ""
    private var email: String = ""

    /**
     * Routes each web URL to handleUrl; a true return means the URL was consumed.
     */
    private val schemeInterface = WebSchemeInterface { url -> handleUrl(url) }
    private val webViewCallback: WebViewCallback = EmptyWebViewCallback.INSTANCE

    /**
     * True once the page hands over to SSO, so abortAuthIfPending leaves the emitter for the SDK
     * callbacks to finish.
     */
    private var ssoLogin = false
    /**
     * Holds the listener passed to tencent.login.
     */
    private var uiListener: IUiListener? = null

    companion object {
        @JvmStatic
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // The SDK only needs a listener to dispatch the result; nothing is done with it here
            val uiListener = object : IUiListener {
                override fun onComplete(response: Any) {
                }

                override fun onError(uiError: UiError) {
                }

                override fun onCancel() {
                }

                override fun onWarning(i: Int) {
                }
            }
            when (requestCode) {
                10102 -> {
                    Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
                }
                10114 -> {
                    Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
                }
                11101 -> {
                    Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
                }
            }
        }
    }

    /**
     * Ends the flow without a code: on cancel, SDK error, empty response, missing QQ app, valid
     * session or abort.
     */
    class QQLoginExitException : Throwable()

    /**
     * Carries the server's message when the token exchange returns a non-zero status.
     */
    class QQSSOLoginException(val msg: String) : Exception(msg)

    /**
     * The emitter is stored before the page opens, so URLs handled later reach this subscriber.
     */
    private fun openQQAuthPage(activity: FragmentActivity, url: String, emitter: MailEmitter<Pair<String, Boolean>>) {
        this.emitter = emitter
        MailStatReporter.reportEvent("MailCollection_MailTab_qqlogin_h5_show")
        FeedbackService.getInstance().startWebActivityForCommon(activity, "", url, -99)
    }

    /**
     * Decodes the URL, falling back to the raw string, and logs only the part before '?'.
     */
    private fun handleUrl(url: String?): Boolean {
        val decodeURL = try {
            val decoded = StringUtils2.urlDecode(url)
            QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, " handle url ${decoded.substringBefore('?')}")
            decoded
        } catch (e: UnsupportedEncodingException) {
            // fall back to the raw url
            url ?: ""
        }

        // For example, a decoded redirect ending in
        // "approvalnativeapp?response=code=&approvalcode=abc" gives parseParams the key
        // approvalcode with value abc.
        if (isAuthCodeUrl(decodeURL)) {
            ssoLogin = false
            QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, " get qq auth code url ${decodeURL.substringBefore('?')}")
            val paramsForURL = parseParams(decodeURL)
            QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, " paramsForURL ${paramsForURL.keys}")
            if (paramsForURL.containsKey("approvalcode")) {
                MailStatReporter.reportEvent("MailCollection_MailTab_qqlogin_h5_pwd_success")
                MailStatReporter.reportEvent("MailCollection_MailTab_qqlogin_h5_codelogin")
                val authCode = paramsForURL.get("approvalcode") ?: ""
                QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, " get qq auth code")

                // The web path always emits false as the flag. Without an approvalcode the page
                // still closes and the emitter is dropped, so no event reaches the subscriber.
                emitter?.onNext(Pair(authCode, false))
                emitter?.onComplete()
            }

            finishAuthWebPage()
            // Cleared so a later abortAuthIfPending finds nothing to fail.
            emitter = null
            return true
        } else if (decodeURL.contains("qqmailapijs://doQQSSOLogin")) {
            MailStatReporter.reportEvent("MailCollection_MailTab_qqlogin_h5_qqauthorize")
            MailStatReporter.reportEvent("MailCollection_MailTab_qqlogin_h5_auth")
            QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, " handle qq sso login url $decodeURL")

            // The flag is set before the SDK starts. The emitter is kept because the SDK listener
            // delivers the result later.
            ssoLogin = true
            loginWithQQSso()
            finishAuthWebPage()
            return true
        }

        return false
    }

    /**
     * Starts the QQ SDK login, and every outcome ends the emitter.
     */
    private fun loginWithQQSso() {
        // Ends the login with QQLoginExitException when QQ is not installed, and likewise when
        // the session is already valid.
        if (!TencentHolder.getInstance().tencent
                        .isQQInstalled(WwUtil.appContext)) {
            emitter?.onError(QQLoginExitException())
            emitter?.onComplete()
            return
        }
        val tencent = TencentHolder.getInstance().tencent
        Tencent.setIsPermissionGranted(true)

        // If the session is already valid or no activity is stored, the else branch ends the flow
        // with QQLoginExitException.
        if (!tencent.isSessionValid && activity != null) {
            val params = HashMap<String, Any>()
            params[AuthKeys.KEY_SCOPE] = "all"

            uiListener = object : IUiListener {
                override fun onComplete(response: Any) {
                    // The response is cast to JSONObject, and an object with no keys counts as
                    // failure.
                    if ((response as JSONObject).length() == 0) {
                        QMLog.log(Log.ERROR, QQLoginHelper::class.java.simpleName, "qqOauthLogin 返回为空")
                        emitter?.onError(QQLoginExitException())
                        emitter?.onComplete()
                        return
                    }
                    QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, "qqOauthLogin response received")
                    val accessToken = response.getString("access_token")
                    if (TextUtils.isEmpty(accessToken)) {
                        QMLog.log(Log.ERROR, QQLoginHelper::class.java.simpleName, "qqOauthLogin accessToken empty")
                        emitter?.onError(QQLoginExitException())
                        emitter?.onComplete()
                    } else {
                        MailStatReporter.reportEvent("MailCollection_MailTab_qqlogin_h5_qqauthorize_success")
                        // The result pair holds a status and a text. Status 0 emits the text as
                        // the code with flag false; any other status emits the text as an error
                        // message.
                        VidCgiManager.getQQMailAuthCode(accessToken)
                                .observeOn(SchedulerProvider2.mainThread())
                                .subscribe({
                                    if (it.first != 0) {
                                        emitter?.onError(QQSSOLoginException(it.second))
                                        emitter?.onComplete()
                                    } else {
                                        emitter?.onNext(Pair(it.second, false))
                                        emitter?.onComplete()
                                    }
                                }, {
                                    // Transport errors are passed on to the subscriber unchanged.
                                    error ->
                                    emitter?.onError(error)
                                    emitter?.onComplete()
                                    QMLog.log(Log.ERROR, QQLoginHelper::class.java.simpleName, "getQQMailAuthCode error $error")
                                })
                    }
                }

                override fun onError(uiError: UiError) {
                    emitter?.onError(QQLoginExitException())
                    emitter?.onComplete()
                    QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, "qqOauthLogin onError = ${uiError.errorDetail}")
                }

                override fun onCancel() {
                    emitter?.onError(QQLoginExitException())
                    emitter?.onComplete()
                    QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, "qqOauthLogin onCancel")
                }

                // Warnings are only logged and do not end the flow.
                override fun onWarning(i: Int) {
                    QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, "qqOauthLogin onWarning = $i")
                }
            }
            tencent.login(activity!!, uiListener, params)
        } else {
            emitter?.onError(QQLoginExitException())
            emitter?.onComplete()
        }
    }

    /**
     * Closes the current main activity only if it is the web activity class; any other screen is
     * left open.
     */
    private fun finishAuthWebPage() {
        val current = WwUtil.getMainActivity()
        if (FeedbackService.getInstance().jsWebActivityClass.isInstance(current)) {
            QMLog.log(Log.INFO, "DeveloperWebViewDebugActivity", "finish webview")
            current.finish()
        }
    }

    /**
     * Second-password check: the password is sent as an MD5 hash. On a non-zero code the dialog
     * stays open with an error, and on success it emits with flag true, the only path here that
     * does so.
     */
    private fun doVerifySecondPassword(password: String, dialog: PasswordDialog) {
        dialog.showLoading()
        VidCgiManager.getQQMailAuthCodeBySecondPwd(vid, StringUtils2.MD5With32Charactor(password))
                .observeOn(SchedulerProvider2.mainThread())
                .subscribe({
                    QMLog.log(Log.ERROR, QQLoginHelper::class.java.simpleName, "getQQMailAuthCodeBySecondPwd code = ${it.first}")
                    if (it.first != 0) {
                        val tips = WwUtil.getString(StringRes7.qq_mail_login_second_password_error)
                        dialog.showError(tips)
                        vid = it.second
                    } else {
                        emitter?.onNext(Pair(it.second, true))
                        emitter?.onComplete()
                        dialog.hide()
                    }
                }, {
                    // On failure the dialog stays open showing the error message, and the emitter
                    // is left untouched.
                    dialog.showError(it.message.orEmpty())
                    QMLog.log(Log.ERROR, QQLoginHelper::class.java.simpleName, "getQQMailAuthCodeBySecondPwd error $it")
                })
    }

    /**
     * A null activity gives an immediate ("", false) and opens no page or state. Otherwise the
     * email is URL-encoded as the uin parameter.
     */
    fun fetchQQAuthCode(email: String, activity: FragmentActivity?): TaskObservable<Pair<String, Boolean>> {
        if (activity == null) {
            return TaskObservable.just(Pair("", false))
        }

        val url = "https://signin.example/cgi-bin/login?hide_reg=1&hide_forget_pwd=1" +
                "&low_login=0&target=top&style=9&appid=YOUR_APP_ID&s_url=" +
                "https%3A%2F%2Foauth.example%2Foauth%2Fauth%3Fclient_id%3DYOUR_CLIENT_ID%26redirect_uri%" +
                "3Durn:ietf:wg:oauth:2.0:oob%26response_type%3Dcode%26state%3Dwework%26auth_type%3D3&daid=4&hln_css=https" +
                "%3A%2F%2Fstatic.example%2Fimages%2Flogo%2Flogo_default_200h.png&hln_autologin=%E8%87%AA%E5%8A%A8%E7%99%BB%E5%BD%95&hln_p_tips=%E8%BE%93%E5%85%A5%E5%AF%86%E7%A0%81&uin=" +
                URLEncoder.encode(email, "UTF-8")
        QMLog.log(Log.INFO, QQLoginHelper::class.java.simpleName, " getQQAuthCode $url")

        this.activity = activity
        this.email = email
        // Reset so abortAuthIfPending can cancel this new flow.
        ssoLogin = false

        // The page opens only when the observable is subscribed, and each subscription opens it
        // again with a new emitter.
        return TaskObservable.create { emitter -> openQQAuthPage(activity, url, emitter) }
    }

    /**
     * Fails and clears the emitter only during the web stage. During SSO, or when no emitter is
     * set, it does nothing.
     */
    fun abortAuthIfPending() {
        if (!ssoLogin) {
            emitter?.onError(QQLoginExitException())
            emitter?.onComplete()
            emitter = null
        }
    }

    /**
     * Splits on '&' and then '='. Segments without exactly one '=' are skipped, so "a=b=c" and
     * "flag" are dropped. A repeated key keeps its last value, and values are not decoded again.
     */
    private fun parseParams(url: String): HashMap<String, String> {
        val paramsMap = HashMap<String, String>()
        val strings = url.split("&")
        for (param in strings) {
            val keyAndValue = param.split("=")
            if (keyAndValue.size == 2) {
                paramsMap[keyAndValue[0]] = keyAndValue[1]
            }
        }

        return paramsMap
    }

    /**
     * Registers the same instances that removeWebCallbacks later removes; until then handleUrl is
     * never called.
     */
    fun addWebCallbacks() {
        FeedbackService.getInstance().addWebSchemeInterface(schemeInterface)
        FeedbackService.getInstance().addWebViewCallback(webViewCallback)
    }

    fun removeWebCallbacks() {
        FeedbackService.getInstance().removeWebSchemeInterface(schemeInterface)
        FeedbackService.getInstance().removeWebViewCallback(webViewCallback)
    }

    /**
     * A plain substring test on the decoded URL, so the marker may appear anywhere in it.
     */
    fun isAuthCodeUrl(decodeURL: String): Boolean {
        return decodeURL.contains("://oauth.example/oauth/approvalnativeapp?response=code=")
    }
}
