/*
 * Shared base for attachment downloaders that checks the account's session before a download, logs
 * in again if needed, and maps error responses to DownloadTaskError. checkAccountBeforeDownload
 * calls tryAutoLogin when the session has expired. tryAutoLogin gets a login observable per
 * account from getLoginObservable and, on success, restarts the download through the subclass's
 * createDownloadTask. Two concurrent maps hold the state: accountLogins caches one login
 * observable per account id, and pendingRetries records which download ids have already used their
 * auto-login. parseDownloadError reads response bodies differently for WeChat-mail accounts and
 * for other accounts.
 */
package com.tencent.qqmail.download

import com.alibaba.fastjson.JSONObject
import com.tencent.moai.downloader.exception.DownloadTaskError
import com.tencent.qqmail.model.mail.PasswordErrHandler
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.qqmail.xmail.datasource.model.WXAccount
import com.tencent.qqmail.xmail.datasource.model.XMailAccount
import java.util.concurrent.ConcurrentHashMap
import rx.functions.Func0
import unnamed.AccountManager
import unnamed.AttachInfo2
import unnamed.CgiErrorReporter
import unnamed.DownloadTask
import unnamed.ExmailProtocolAccount
import unnamed.JsonParser2
import unnamed.LoginListener
import unnamed.LoginManager
import unnamed.MailEmitter
import unnamed.TaskObservable

abstract class BaseDownloadManager {

    /**
     * Keyed by account id, so parallel downloads of the same account reuse one login observable.
     */
    val accountLogins = ConcurrentHashMap<Int, TaskObservable<Int>>()

    /**
     * Keyed by download id; a value of 1 means this download has already started one auto-login.
     */
    val pendingRetries = ConcurrentHashMap<Int, Int>()

    /**
     * Returns true when a login has been started, and false on the second call for the same
     * download. That second call also clears the entry, so the next expiry check may try again.
     * For example, the first call stores 1 and returns true; if the restarted task finds an
     * expired session again, the entry is removed and false lets the caller fail with -1001.
     */
    fun tryAutoLogin(downloadInfo: AttachInfo2) :Boolean{
        val pendingCount = pendingRetries[downloadInfo.downloadId] ?: 0
        if (pendingCount== 0) {
            pendingRetries[downloadInfo.downloadId] = pendingCount + 1
            QMLog.log(4, TAG, "autoLoginForDownload ${downloadInfo.accountId}")
            // Once login succeeds, a new task is built from the same info instead of resuming the
            // old one.
            getLoginObservable(downloadInfo.accountId)?.subscribe({
                //完成后，不要检查，直接重新下载附件
                val task = createDownloadTask(downloadInfo)
                task.start()
            },{
                if (downloadInfo.request?.listener != null) {
                    downloadInfo.request?.listener?.onFail(downloadInfo.request.taskId, downloadInfo.request.url, DownloadTaskError(-1001, "", "auto login for download fail"))
                }
            })
            return true
        } else {
            pendingRetries.remove(downloadInfo.downloadId)
            QMLog.log(4, TAG, "no autoLoginForDownload ${downloadInfo.accountId}")
            return false
        }

    }

     /**
      * Returns true when the download may go ahead. A missing account, or one that is not an
      * ExmailProtocolAccount, always passes. When it returns false, either a login is running that
      * will restart the task, or the listener has already been failed with code -1001.
      */
     fun checkAccountBeforeDownload(downloadInfo: AttachInfo2): Boolean  {
        val account = AccountManager.getInstance().accountList.getAccountById(downloadInfo.accountId)
        var result = true
        if (account != null && account is ExmailProtocolAccount) {
            if (account.isWxmail )  {
                // WeChat-mail accounts check sid expiry on the XMailAccount view; the other
                // protocol accounts use isLoginExpired.
                if ((account as XMailAccount).isSidExpired) {
                    result = false
                    if (!tryAutoLogin(downloadInfo)) {
                        if (downloadInfo.request?.listener != null) {
                            downloadInfo.request?.listener?.onFail(downloadInfo.request.taskId, downloadInfo.request.url, DownloadTaskError(-1001, "", "auto login for download fail"))
                        }
                    }
                }
            } else if( account.isLoginExpired()) {
                result = false
                if (!tryAutoLogin(downloadInfo)) {
                    if (downloadInfo.request?.listener != null) {
                        downloadInfo.request?.listener?.onFail(downloadInfo.request.taskId, downloadInfo.request.url, DownloadTaskError(-1001, "", "auto login for download fail"))
                    }
                }

            }
        }
        return  result
    }


    /**
     * Synchronized, so two threads for the same account cannot each create and cache their own
     * login. Returns null, and caches nothing, when the account id is not found.
     */
    @Synchronized
    fun getLoginObservable(accountId: Int): TaskObservable<Int>? {
        var instance = accountLogins[accountId]
        if (instance == null) {
            val account = AccountManager.getInstance().accountList.getAccountById(accountId)
            if (account != null) {
                instance = if (account is WXAccount) {
                    wxAutoLogin(account)
                } else {
                    createLoginObservable(accountId)
                }
                accountLogins[accountId] = instance
            }
        }
        return instance
    }

    abstract fun createDownloadTask(downloadInfo: AttachInfo2): DownloadTask

    /**
     * 自动登录
     */
    fun createLoginObservable(accountId: Int): TaskObservable<Int> {
        // Deferred, so the account lookup and expiry check run when someone subscribes, not when
        // the observable is created and cached; share lets concurrent subscribers share that one
        // run.
        return TaskObservable.defer(Func0<TaskObservable<Int>> {
            val account = AccountManager.getInstance().accountList.getAccountById(accountId)
            if (account != null) {
                val qqMailAccount = account as ExmailProtocolAccount
                if (qqMailAccount.isLoginExpired()) {
                    QMLog.log(4, TAG, "QQMailAccount sid expire")
                    // The listener is registered before startAutoLogin, so a result delivered at
                    // once is not missed.
                    return@Func0 TaskObservable.create { subscriber ->
                        LoginManager.getInstance().registerLoginListener(AutoLoginListener(subscriber, accountId), true)
                        qqMailAccount.startAutoLogin()
                    }
                }
                // The session is still valid, so the account id is emitted at once and no login
                // runs.
                return@Func0 TaskObservable.just(accountId)
            }
            TaskObservable.error(Exception("account is null: $accountId"))
        }).share()
    }

    fun wxAutoLogin(account: WXAccount): TaskObservable<Int> {
        // Maps the WeChat login result to the account id, so both login paths emit the same value.
        return account.autoLogin().map { account.id }
    }

    // 登录监听
    class AutoLoginListener constructor(
        val subscriber: MailEmitter<Int>,
        val accountId: Int
    ) : LoginListener {
        /**
         * The login manager reports every account, so results for other ids are ignored. The
         * listener then unregisters itself before emitting, so it completes only once.
         */
        override fun onSuccess(accountId: Int, currentLoginId: Long, isQQmailLogin: Boolean) {
            QMLog.log(4, TAG, "QQMail autoLogin onSuccess: " + this.accountId + ", " + accountId)
            if (accountId != this.accountId) {
                return
            }
            LoginManager.getInstance().registerLoginListener(this, false)
            subscriber.onNext(accountId)
            subscriber.onComplete()
        }

        override fun onError(accountId: Int, currentLoginId: Long, error: QMNetworkError, email: String, isQQmailLogin: Boolean, isLoginedAccount: Boolean, outerPtotocol: Int) {
            QMLog.log(5, TAG, "QQMail autoLogin onError: $error, account:${this.accountId}, $accountId")
            if (accountId != this.accountId) {
                return
            }
            LoginManager.getInstance().registerLoginListener(this, false)
            subscriber.onError(error)
        }
    }

    companion object {

        private val TAG = "BaseDownloadManager"
    }


    //***************************** 错误处理**********************************
    fun parseDownloadError(info: AttachInfo2, responseText: String): DownloadTaskError? {
        val isWxMail = AccountManager.getInstance().accountList.isWxMailAccount(info.accountId)
        if (isWxMail) {
            // 解析
            val mainObj = (JsonParser2.parse(responseText) as JSONObject?)?: return null
            val headObj = mainObj.getJSONObject("head") ?: return  null
            val result = JsonParser2.getInt(headObj, "ret", 0)
            if (result != 0) {
                val msg = headObj.getString("msg") ?: ""
                val subCode = if (result == -20002) "download session time out" else ""
                val mainCode = if (result == -20002) -1002 else result
                return DownloadTaskError(mainCode, msg, subCode)
            }
        } else if (responseText.contains("cgi exception")) {
            CgiErrorReporter.report(info.downloadUrl)
            val jsonObject = (JsonParser2.parse(responseText) as JSONObject?) ?: return null
            val appcode : String? = jsonObject.get("app_code") as String?
            var errcode = 0
            // app_code must be an optional minus followed by a non-zero-led integer; "0", "007" or
            // text leave errcode 0, which returns null.
            if (appcode.isNullOrBlank()) {
                return null
            } else if (appcode!!.matches("^(-)?[1-9]\\d*$".toRegex())) {
                errcode = Integer.parseInt(appcode)
            }

            if (errcode == 0) {
                return null
            }

            val msg = jsonObject.get("errmsg") as String? ?: ""
            // For example, app_code "-2" gives -1002, the same code the WeChat branch uses for a
            // session timeout.
            var mainCode = if (errcode == -2 ) -1002 else errcode
            var subCode = ""

            msg.also {
                // Codes 1, 4, 6 and 7 also record a password-error state for the account, storing
                // -1, -3, -2 and -1 respectively.
                if (errcode == 1) {
                    PasswordErrHandler.saveStateAndShowErr(info.accountId,-1)
                } else if (errcode == 4) {
                    PasswordErrHandler.saveStateAndShowErr(info.accountId,-3)
                } else if (errcode == 6) {
                    PasswordErrHandler.saveStateAndShowErr(info.accountId,-2)
                } else if (errcode == 7) {
                    PasswordErrHandler.saveStateAndShowErr(info.accountId,-1)
                }
            }
            // The server message goes in the third argument here, while the WeChat branch puts it
            // second.
            return  DownloadTaskError(mainCode, subCode, msg)
        }
        return null
    }
}
