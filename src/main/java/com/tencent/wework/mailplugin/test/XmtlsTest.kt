/*
 * Drives a scripted end-to-end run of mail operations against the first signed-in account: login,
 * auto-login, list sync, mail loading, search, read/star marking, calendar reply, approval loading
 * and sending. Each operation is a companion `observe…` method that wraps a private worker in
 * `TaskObservable.create`, so the worker receives a `MailEmitter<Boolean>` and reports one
 * true/false result. Most workers first check that an account exists, then start an asynchronous
 * manager call whose callback object (one of the nested classes) emits the result and completes.
 * `runAllTest` chains these observables into a fixed sequence after a random start delay. The
 * companion fields `email`, `password` and `wrongPassword` are shared by the login steps and are
 * only replaced by `loadUserInfo`.
 */
package com.tencent.wework.mailplugin.test

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.qqmail.folderlist.QMFolderManager
import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.qqmail.model.MailManagerDelegate
import com.tencent.qqmail.model.mail.QMMailListCursor
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.callback.IApproveEventCallback
import com.tencent.qqmail.model.mail.callback.IListCallback
import com.tencent.qqmail.model.mail.callback.QMRefreshCallback
import com.tencent.qqmail.model.qmdomain.AttachInfo
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.MailContact
import com.tencent.qqmail.model.qmdomain.MailContent
import com.tencent.qqmail.model.qmdomain.MailInformation
import com.tencent.qqmail.model.qmdomain.QMApprovalEvent
import com.tencent.qqmail.model.uidomain.ComposeMailUI
import com.tencent.qqmail.model.uidomain.MailOperate
import com.tencent.qqmail.search.SearchManager
import com.tencent.qqmail.search.viewholder.SearchMailTag
import com.tencent.qqmail.utilities.QQMailPathManager
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkClient
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkHandler
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse
import com.tencent.qqmail.xmail.datasource.net.model.calendar.CalendarIdInfo
import com.tencent.qqmail.xmail.datasource.net.model.calendar.ReplyReq
import com.tencent.qqmail.xmail.datasource.net.model.xmcalcomm.Attendee
import com.tencent.wework.mailplugin.MailPluginManager
import unnamed.AccountManager
import unnamed.AppConfig2
import unnamed.AttachDownloadManager
import unnamed.AttachInfo2
import unnamed.AttachUtils
import unnamed.ExmailProtocolAccount
import unnamed.FileHelper
import unnamed.ImageDownloadHelper
import unnamed.LogUtil
import unnamed.Logger
import unnamed.LoginListener
import unnamed.LoginResult
import unnamed.MailCidUtil
import unnamed.MailEmitter
import unnamed.MailPluginLog
import unnamed.SchedulerProvider2
import unnamed.SearchResult
import unnamed.StreamUtils
import unnamed.TaskObservable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Never instantiated (private constructor); all entry points live in the companion, and the nested
 * classes turn manager callbacks into a single emitter value plus completion.
 */
class XmtlsTest private constructor() {

    /**
     * After a cursor refresh, fetches the approval event of the first inbox mail and emits whether
     * that fetch succeeded; an empty list emits false.
     */
    private class LoadApprovalCallback(
        private val cursor: QMMailListCursor,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            // Only the first row is used, so the outcome depends on whichever mail the cursor
            // orders first.
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                LogUtil.log(4, logTag, "loadApprovel, id: " + mail.information.remoteId)
                // The result is emitted from this async callback, not from `onRefreshComplete`, so
                // the emitter may complete after the cursor below is closed; `mail` was read out
                // beforehand.
                QMMailManager.sharedInstance().loadApproveEvent(
                    mail,
                    object : IApproveEventCallback {
                        override fun onSuccess(data: QMApprovalEvent?) {
                            emitter.onNext(true)
                            emitter.onComplete()
                            LogUtil.log(4, logTag, "loadApprovel success, id: " + mail.information.remoteId)
                        }

                        override fun error(error: QMNetworkError?) {
                            emitter.onNext(false)
                            emitter.onComplete()
                            LogUtil.log(6, logTag, "loadApprovel error, id: " + mail.information.remoteId)
                        }
                    }
                )
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }
            // Runs on both branches, so every refresh releases the cursor it was given, even when
            // the list was empty.
            cursor.close()
        }
    }

    /**
     * Stars or unstars the first mail of a refreshed cursor through the shared `mailOperate`,
     * emitting true on success and false on error or empty list.
     */
    internal class StarMailCallback(
        private val cursor: QMMailListCursor,
        private val isStarMark: Boolean,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                LogUtil.log(4, logTag, "markMailInformation, id: " + mail.information.remoteId)
                // `isStarMark` is passed straight through, so `true` marks and `false` unmarks;
                // results are delivered on the scheduler returned by
                // `SchedulerProvider2.mainThread()`.
                val starObservable = mailOperate.starMuteMail(mail, isStarMark).observeOn(SchedulerProvider2.mainThread())
                starObservable.subscribe({
                    emitter.onNext(true)
                    emitter.onComplete()
                    LogUtil.log(4, logTag, "markMailInformation success, id: " + mail.information.remoteId)
                }, {
                    emitter.onNext(false)
                    emitter.onComplete()
                    LogUtil.log(6, logTag, "markMailInformation error, id: " + mail.information.remoteId)
                })
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }
            cursor.close()
        }
    }

    /**
     * Marks the first mail read or unread through `mailOperate`, identified by its local
     * `information.id` rather than its remote id.
     */
    private class MarkUnreadCallback(
        private val cursor: QMMailListCursor,
        private val isUnreadTag: Boolean,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                LogUtil.log(4, logTag, "markReadMail isUnread: $isUnreadTag, id: ${mail.information.remoteId}")
                // `unreadMail` returns no result here, so the emitted true only means a mail was
                // found and the call was made, not that the change took effect.
                mailOperate.unreadMail(mail.information.id, isUnreadTag)
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }
            // Placed after the branch so completion is sent exactly once on either path.
            emitter.onComplete()
            cursor.close()
        }
    }

    /**
     * Loads the full content of the first inbox mail, then lets `MailDownloadDelegate` queue its
     * attachments and inline images before reporting.
     */
    private class MailLoadCallback(
        private val cursor: QMMailListCursor,
        private val account: ExmailProtocolAccount,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                LogUtil.log(4, logTag, "loadMail, id: " + mail.information.remoteId)
                // Loads by the mail's remote id for this account; the result arrives later in
                // `MailDownloadDelegate`, which owns emission from then on.
                QMMailManager.sharedInstance().loadQQMail(
                    account.id,
                    mail.information.remoteId,
                    null,
                    MailDownloadDelegate(mail, emitter, account)
                )
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }
            cursor.close()
        }

        /**
         * Receives the loaded mail and kicks off downloads for everything it references, emitting
         * true once all requests are queued (not finished) or false on a load error.
         */
        internal class MailDownloadDelegate(
            private val mail: Mail,
            private val emitter: MailEmitter<Boolean>,
            private val account: ExmailProtocolAccount
        ) : MailManagerDelegate() {
            override fun handleSuccess(resultObject: Any?, extra: Any?) {
                // Fills in the mail's extra data first, so `attachList` and `content` reflect the
                // freshly loaded mail when read below.
                QMMailManager.sharedInstance().fillMailExtra(mail, false)
                // `isNullOrEmpty` skips the loop when the mail has no attachments or the list is
                // null.
                if (!mail.information.attachList.isNullOrEmpty()) {
                    val attachList = mail.information.attachList
                    for (attach in attachList) {
                        // Each element is cast to `Attach`; a different element type would throw
                        // `ClassCastException` here, and `preview?.url` only prints null when
                        // there is no preview.
                        LogUtil.log(4, logTag, "start download attach url: " + (attach as Attach).preview?.url)
                        // Each attachment becomes a download request handed to the shared download
                        // manager; nothing here waits for it to finish.
                        val attachInfo = AttachUtils.createAttachInfo(attach, null, true)
                        AttachDownloadManager.getInstance().requestAttach(attachInfo)
                    }
                }

                // Preload every cid / viewfile resource referenced by the mail body
                for (cid in MailCidUtil.findAllCidsAndViewfile(mail.content?.body ?: "")) {
                    val attachInfo = AttachInfo2()
                    attachInfo.accountId = account.id
                    // The cid is turned into a fetchable URL by the network client; the account id
                    // is set so the request is tied to this account.
                    attachInfo.downloadUrl = QMNetworkClient.cidToUrl(cid)
                    // `autoDownload` is switched off for these entries; they only go through
                    // `preloadImage`, unlike the attachments above.
                    attachInfo.autoDownload = false
                    ImageDownloadHelper.getInstance().preloadImage(attachInfo)
                }

                LogUtil.log(4, logTag, "loadMail success, id: " + mail.information.remoteId)
                emitter.onNext(true)
                emitter.onComplete()
            }

            override fun handleError(mailManagerError: Any?) {
                // The manager's error object is logged as extra data; the step still completes
                // normally with false rather than erroring.
                LogUtil.logWithData(6, logTag, "loadMail error, id: " + mail.information.remoteId, mailManagerError)
                emitter.onNext(false)
                emitter.onComplete()
            }
        }
    }

    /**
     * Sends a calendar reply for the first inbox mail as the current account, emitting true only
     * when the server returns errcode "0".
     */
    private class CalendarReplyCallback(
        private val cursor: QMMailListCursor,
        private val account: ExmailProtocolAccount,
        private val emitter: MailEmitter<Boolean>
    ) : QMRefreshCallback() {
        override fun onRefreshComplete() {
            if (cursor.count > 0) {
                val mail = cursor.getItem(0)
                val replyReq = ReplyReq()
                val calendarIdInfo = CalendarIdInfo()
                // The calendar id pairs the mail's remote id with the ics event uid.
                calendarIdInfo.relative_id = mail.information.remoteId
                // When the mail carries no ics event, a fixed placeholder uid is sent instead, so
                // the request is still made.
                calendarIdInfo.uid = mail.icsEvent?.uid ?: "abc"
                replyReq.cal_id = calendarIdInfo
                // The attendee is this account itself, named by its display name and email
                // address.
                replyReq.attendee = Attendee().also {
                    it.name = account.name
                    it.email = account.getEmailAddress()
                    it.setStatus(3)
                }
                replyReq.no_response = false
                // Success and error each emit one value, while completion is only sent from
                // `onComplete`; the emitter finishes only if the network layer calls that hook.
                val replyHandler = QMNetworkHandler().also {
                    it.onSuccess = { request, response -> onReplyResponse(emitter, request, response) }
                    it.onError = { req, res, er -> onReplyError(emitter, req, res, er) }
                    it.onComplete = { req, res, er -> onReplyComplete(emitter, req, res, er) }
                }
                // The target is the calendar CGI path with a `fun=reply` query appended.
                val url = "${MailManagerDefines.CGI_CALENDAR}?fun=reply"
                // The request body is `replyReq.toString()`, posted under this account's id.
                QMNetworkClient.postRequest(account.getId(), url, replyReq.toString(), replyHandler)
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }

            cursor.close()
        }

        companion object {
            /**
             * Emits false but does not complete; completion is left to `onReplyComplete`.
             */
            private fun onReplyError(
                emitter: MailEmitter<Boolean>,
                request: QMNetworkRequest?,
                response: QMNetworkResponse?,
                error: QMNetworkError?
            ) {
                emitter.onNext(false)
            }

            /**
             * Completion for both the success and the error path goes through here.
             */
            private fun onReplyComplete(
                emitter: MailEmitter<Boolean>,
                request: QMNetworkRequest?,
                response: QMNetworkResponse?,
                error: QMNetworkError?
            ) {
                emitter.onComplete()
            }

            /**
             * Reads `errcode` from the response JSON; example: data `{"errcode":"0"}` emits true,
             * `{"errcode":"5"}` emits false.
             */
            private fun onReplyResponse(
                emitter: MailEmitter<Boolean>,
                request: QMNetworkRequest?,
                response: QMNetworkResponse?
            ) {
                try {
                    // A null response (`!!`) or data that is not a fastjson `JSONObject` throws,
                    // and the catch below turns that into false.
                    val responseJson = response!!.data as JSONObject
                    LogUtil.log(4, logTag, "reply calender response: $responseJson")
                    // Compared as a string via `getString`, so a numeric 0 in the JSON also
                    // matches once converted.
                    if ("0" == responseJson.getString("errcode")) {
                        emitter.onNext(true)
                    } else {
                        emitter.onNext(false)
                    }
                } catch (e: Exception) {
                    emitter.onNext(false)
                }
            }
        }
    }

    /**
     * Function object that logs a throwable as an approval-load error, in the shape taken by error
     * callbacks of type `(Throwable) -> Unit`.
     */
    private object LoadApprovelErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            LogUtil.logThrowable(6, logTag, "loadApprovel error", error)
        }
    }

    /**
     * Function object that logs a boolean approval result, in the shape taken by value callbacks
     * of type `(Boolean) -> Unit`.
     */
    private object LoadApprovelResultLogger : Function1<Boolean, Unit> {
        override fun invoke(result: Boolean) {
            LogUtil.log(4, logTag, "loadApprovel ret: $result")
        }
    }

    companion object {
        /**
         * Returns the companion object itself, so Java callers can reach the helpers as
         * `XmtlsTest.Companion`-typed `instance`.
         */
        val instance: Companion get() = this
        val logTag: String = "[XmtlsTest]"
        /**
         * One shared operation object used by the star and unread callbacks; it is created when
         * the companion initialises.
         */
        private val mailOperate: MailOperate = MailOperateLocalImpl(MobileqqApplication.getInstance())

        /**
         * Default credentials, used by the login steps until `loadUserInfo` replaces them.
         */
        private var password = "Test5678"
        private var wrongPassword = "testTest5678"
        /**
         * Stays empty unless `loadUserInfo` finds a config file, so login steps before that use an
         * empty email.
         */
        private var email = ""

        /**
         * Reads a JSON config from a relative path; if `readFile` returns null, all three
         * credential fields are left unchanged.
         */
        fun loadUserInfo() {
            val config = AppConfig2.readFile("sdcard/xmtls_user_info") ?: return
            val data = JSON.parseObject(config)
            // `as String?` throws if the key holds a non-string JSON value; a missing key yields
            // null and falls back to an empty email.
            email = data["email"] as String? ?: ""
            password = data[""] as String? ?: "Test5678"
            // Always derived from the final password, e.g. password `pw` gives `error_pw`, so it
            // is guaranteed to differ from the real one.
            wrongPassword = "error_$password"

            Logger.log(4, logTag, "testEmail: $email")
        }

        /**
         * Schedules one auto-login of the primary account seven seconds later; the result is only
         * logged by `AutoLoginCallback`, and nothing is emitted.
         */
        @JvmStatic
        fun scheduleAccountCheck() {
            (AccountManager.getInstance().accounts.primaryAccount as ExmailProtocolAccount).apply {
                val task = object : TimerTask(){
                    override fun run() {
                        // Inside `apply`, this resolves to the account's own
                        // `autoLogin(LoginListener)`, not the companion's emitter-based
                        // `autoLogin`.
                        autoLogin(AutoLoginCallback())
                    }
                }
                // `Timer(true)` runs on a daemon thread, so a pending check does not keep the
                // process alive; the 7000 ms delay fires once.
                Timer(true).schedule(task, 7000)
            }
        }

        /**
         * Refreshes the inbox list of the first account from the server; `MailListTestCallback`
         * emits the outcome.
         */
        private fun updateMailList(it: MailEmitter<Boolean>){
            // With no accounts the emitter fails with an exception instead of emitting false; this
            // branch sends no completion.
            if (AccountManager.getInstance().accounts.size() == 0) {
                it.onError(Exception("testMailList has no account"))
                return
            }
            Logger.log(4, logTag,"start testMobileSync")
            // Like every step here, it uses `accounts[0]`, which must be an
            // `ExmailProtocolAccount` or the cast throws.
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            val folder = QMFolderManager.sharedInstance().getInboxFolder(account.id)

            QMMailManager.sharedInstance().cgiMgr.updateList(folder, false, MailListTestCallback(it))
        }

        /**
         * Same shape as the other `observe…` methods: the worker runs inside `create` with the
         * emitter, and values and errors are logged as they pass through.
         */
        fun observeMailList(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                updateMailList(it)
            }.doOnNext {
                Logger.log(4, logTag, "testMailList result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testMailList error: $it")
            }
        }

        /**
         * Runs a full sync for the first account and reports true once the sync callback fires; no
         * failure value is produced.
         */
        private fun mobileSync(it: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                it.onError(Exception("testMobileSync has no account"))
                return
            }
            Logger.log(4, logTag,"start testMobileSync")
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            // The trailing lambda is the sync completion callback; it hands the same emitter `it`
            // to `onMobileSyncComplete`.
            QMMailManager.sharedInstance().cgiMgr.sync(account.id) {
                onMobileSyncComplete(it)
            }
        }

        /**
         * Always emits true, so this step can only fail through the no-account error.
         */
        private fun onMobileSyncComplete(it: MailEmitter<Boolean>) {
            Logger.log(4, logTag,"mobileSync complete")
            it.onNext(true)
            it.onComplete()
        }

        fun observeMobileSync(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                mobileSync(it)
            }.doOnNext {
                Logger.log(4, logTag, "testMobileSync result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testMobileSync error: $it")
            }
        }

        /**
         * Refreshes the first account's inbox cursor and lets `MailLoadCallback` pick and load the
         * first mail.
         */
        private fun loadMail(emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("testReadMail has no account"))
                return
            }
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            val folder = QMFolderManager.sharedInstance().getInboxFolder(account.id)
            val cursor = QMMailManager.sharedInstance().getMailListCursor(account.id, folder.id)
            // `apply` returns the non-null cursor, so the `?: run` branch runs only when
            // `getMailListCursor` returned null, emitting false.
            cursor?.apply {
                cursor.refresh(
                    MailLoadCallback(
                        cursor,
                        account,
                        emitter
                    )
                )
            } ?: run {
                emitter.onNext(false)
                emitter.onComplete()
            }
        }

        fun observeLoadMail(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                loadMail(it)
            }.doOnNext {
                Logger.log(4, logTag, "testLoadMail result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testLoadMail error: $it")
            }
        }

        /**
         * Asks the server for the next page of the inbox list; `MailListLoadMoreCallback` emits
         * the result.
         */
        private fun loadMore2(emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("testLoadMore has no account"))
                return
            }

            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            val folder = QMFolderManager.sharedInstance().getInboxFolder(account.id)

            QMMailManager.sharedInstance().cgiMgr.loadMore(folder, MailListLoadMoreCallback(emitter))
        }

        fun observeLoadMore(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                loadMore2(it)
            }.doOnNext {
                Logger.log(4, logTag, "testLoadMore result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testLoadMore error: $it")
            }
        }

        /**
         * Unlike the other `observe…` methods, results and errors pass through without being
         * logged.
         */
        fun observeCheckMail(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                checkMail2(it)
            }
        }

        /**
         * Refreshes the inbox cursor and hands it to `LoadApprovalCallback`, which checks the
         * approval event of the first mail.
         */
        private fun loadApproval(emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                // This group of workers sends `onComplete` right after `onError`, unlike
                // `updateMailList`, `mobileSync` or `autoLogin`.
                emitter.onError(Exception("has no account"))
                emitter.onComplete()
                return
            }

            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount

            val folder = QMFolderManager.sharedInstance().getInboxFolder(account.id)

            val mailListCursor = QMMailManager.sharedInstance().getMailListCursor(account.id, folder.id)

            mailListCursor?.apply {
                refresh(LoadApprovalCallback(mailListCursor, emitter))
            } ?: run {
                emitter.onNext(false)
                emitter.onComplete()
            }
        }

        fun observeApproval(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                loadApproval(it)
            }.doOnNext {
                Logger.log(4, logTag, "loadApprovel result: $it")
            }.doOnError {
                Logger.log(6, logTag, "loadApprovel error: $it")
            }
        }

        /**
         * Runs a remote search for all mail and emits true if the search observable delivers a
         * value, false if it errors.
         */
        private fun searchMail(emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("has no account"))
                emitter.onComplete()
                return
            }

            // The account check guards the search, although the account itself is not passed to
            // it.
            val info = SearchResult.buildSearchInfo("", "", SearchMailTag.ALL)
            Logger.log(4, logTag,"searchMail, keyworkd: 测试")
            // Called with an empty list and a null second argument; only `info` carries the search
            // parameters.
            val searchObservable = SearchManager.searchRemoteMailObservable(ArrayList(), null, info)
            // `onNext` and `onComplete` are called on each delivered value, so a search emitting
            // more than once would signal completion more than once.
            searchObservable.subscribe({
                emitter.onNext(true)
                emitter.onComplete()
            }, {
                emitter.onNext(false)
                emitter.onComplete()
            })
        }

        fun observeSearch(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                searchMail(it)
            }.doOnNext {
                Logger.log(4, logTag, "testSearch result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testSearch error: $it")
            }
        }

        /**
         * Marks the first inbox mail unread (`isUnread` true) or read (false) via
         * `MarkUnreadCallback`.
         */
        private fun markReadMail(isUnread: Boolean, emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("has no account"))
                emitter.onComplete()
                return
            }
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            val folder = QMFolderManager.sharedInstance().getInboxFolder(account.id)
            // This local `mailOperate` is a cursor and shadows the companion field of the same
            // name inside this method.
            val mailOperate = QMMailManager.sharedInstance().getMailListCursor(account.id, folder.id)
            mailOperate?.apply {
                mailOperate.refresh(MarkUnreadCallback(mailOperate, isUnread, emitter))
            } ?: run {
                emitter.onNext(false)
                emitter.onComplete()
            }
        }

        /**
         * `isUnread` is captured by both logging lambdas, so each log line shows which direction
         * was requested.
         */
        fun observeMarkReadMail(isUnread: Boolean): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                markReadMail(isUnread, it)
            }.doOnNext {
                Logger.log(4, logTag, "markReadMail ${isUnread} result: $it")
            }.doOnError {
                Logger.log(6, logTag, "markReadMail ${isUnread} error: $it")
            }
        }
        /**
         * Stars (`true`) or unstars (`false`) the first inbox mail via `StarMailCallback`, using a
         * fresh inbox cursor.
         */
        private fun markMailInformation(isInfomation: Boolean, emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("has no account"))
                emitter.onComplete()
                return
            }
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            val folder = QMFolderManager.sharedInstance().getInboxFolder(account.id)
            val mailOperate = QMMailManager.sharedInstance().getMailListCursor(account.id, folder.id)
            mailOperate?.apply {
                mailOperate.refresh(StarMailCallback(mailOperate, isInfomation, emitter))
            } ?: run {
                emitter.onNext(false)
                emitter.onComplete()
            }
        }

        fun observeMarkMailInformation(isInfomation: Boolean): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                markMailInformation(isInfomation, it)
            }.doOnNext {
                Logger.log(4, logTag, "markMailInformation result: $it")
            }.doOnError {
                Logger.log(6, logTag, "markMailInformation error: $it")
            }
        }

        /**
         * Requests a mail by a fixed remote id rather than one taken from the inbox, and reports
         * through `MailLoadDelegate`.
         */
        private fun loadDeletedMail(emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("testReadMail has no account"))
                return
            }
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            Logger.log(4, logTag, "loadMail, error id: ")
            // No cursor is involved; `MailLoadDelegate` maps the manager's success to true and its
            // error to false.
            QMMailManager.sharedInstance().loadQQMail(account.id, "", null, MailLoadDelegate("", emitter))
        }

        fun observeLoadDeletedMail(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                loadDeletedMail(it)
            }.doOnNext {
                Logger.log(4, logTag, "testLoadDeletedMail result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testLoadDeletedMail error: $it")
            }
        }

        /**
         * Triggers the first account's own auto-login; `AutoLoginCallbackImpl` emits whether the
         * result code was 0.
         */
        private fun autoLogin(it: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                it.onError(Exception("testAutoLogin has no account"))
                return
            }

            Logger.log(4, logTag,"start testAutoLogin")

            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            account.autoLogin(AutoLoginCallbackImpl(it))
        }

        fun observeAutoLogin(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                autoLogin(it)
            }.doOnNext {
                Logger.log(4, logTag, "testAutoLogin result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testAutoLogin error: $it")
            }
        }

        /**
         * Despite its name, this refreshes the inbox cursor and sends a calendar reply for its
         * first mail via `CalendarReplyCallback`.
         */
        private fun loadMailList(emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("has no account"))
                emitter.onComplete()
                return
            }
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            val folder = QMFolderManager.sharedInstance().getInboxFolder(account.id)
            val mailOperate = QMMailManager.sharedInstance().getMailListCursor(account.id, folder.id)
            mailOperate?.apply {
                mailOperate.refresh(CalendarReplyCallback(mailOperate, account, emitter))
            } ?: run {
                emitter.onNext(false)
                emitter.onComplete()
            }
        }

        /**
         * No logging is chained here, so results and errors pass through untouched.
         */
        fun observeLoadMailList(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                loadMailList(it)
            }
        }

        /**
         * Asks the mail manager to check mail for the first account; the outcome is delivered to
         * `CheckMailCallback` with this emitter.
         */
        private fun checkMail2(emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("has no account"))
                emitter.onComplete()
                return
            }
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount
            QMMailManager.sharedInstance().checkMail(account.id, true, CheckMailCallback(emitter))
        }

        /**
         * File writes in the attachment branch may throw `IOException`, which propagates out of
         * the `create` block to the observable.
         */
        @Throws(IOException::class)
        private fun composeMail(hasAttach: Boolean, emitter: MailEmitter<Boolean>) {
            if (AccountManager.getInstance().accounts.size() == 0) {
                emitter.onError(Exception("has no account"))
                emitter.onComplete()
                return
            }
            val account = AccountManager.getInstance().accounts[0] as ExmailProtocolAccount

            Logger.log(4, logTag,"testComposeMail, create new mail")
            // Builds a new compose-type mail with a freshly generated message id.
            val cmu = ComposeMailUI()
            cmu.type = ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_COMPOSE
            val info: MailInformation = cmu.information
            info.messageId = ComposeMailUI.genMessageId()

            // The account is both sender and the only recipient, so the mail is sent to itself.
            val sender = MailContact(account.name, account.emailAddress)
            // Built from the current time in milliseconds; e.g. a clock value of 123 gives
            // `attach_123.txt`, reused as subject suffix and attachment file name.
            val subject = "attach_" + System.currentTimeMillis() + ".txt"

            var content = ""
            val toList = ArrayList<MailContact?>()
            toList.add(sender)
            info.toList = toList
            info.subject = "自动发邮件测试 $subject"
            content += "<div>自动发邮件测试 正文</div>"
            info.sendContact = sender

            // Adds a text attachment and an inline image, and swaps the body for one that
            // references the image.
            if (hasAttach) {
                val pm = QQMailPathManager

                AppConfig2.createDirs(File(pm.sharedInstance().downDir()))
                // The directory is created first so the `FileOutputStream` below can open a path
                // inside it.
                val path = pm.sharedInstance().downDir() + subject

                val inbodyImagePath: String = pm.sharedInstance().downDir() + "a.jpg"
                val file = FileOutputStream(path)
                // The attachment file's content is just the bytes of its own name.
                StreamUtils.write(file, subject.toByteArray())
                file.close()
                // The same path is set as attach, upload and absolute path, so every path reader
                // sees the file just written.
                val attachInfo = AttachInfo()
                attachInfo.attachName = subject
                attachInfo.attachPath = path
                attachInfo.uploadDataPath = path
                attachInfo.absAttachPath = path
                val attachList = ArrayList<AttachInfo>()
                attachList.add(attachInfo)

                // Only when the image file is missing is `FileHelper.saveTo` called on the
                // download directory; an existing file is reused as is.
                if (!File(inbodyImagePath).exists()) {
                    FileHelper.saveTo(MailPluginLog.build("AAA", 1), pm.sharedInstance().downDir(), "")
                }

                val inbodyImage = AttachInfo()
                inbodyImage.isInBodyImage = true
                inbodyImage.attachName = "a.jpg"
                inbodyImage.attachPath = inbodyImagePath
                inbodyImage.uploadDataPath = inbodyImagePath
                inbodyImage.absAttachPath = inbodyImagePath
                content = "<div>自动发邮件测试 正文</div><div><img src=\"file://localhost$inbodyImagePath\" /></div>"
                attachList.add(inbodyImage)

                // The same list object is set as both the added and the total attachment lists.
                cmu.setAddAttachInfoList(attachList)
                cmu.setTotalAttachInfoList(attachList)
            }

            val mailContent = MailContent()
            mailContent.body = content
            cmu.content = mailContent
            cmu.information.accountId = account.id
            // A fresh delegate whose two handlers each emit exactly one value and complete.
            val delegate = MailManagerDelegate()
            delegate.setOnSuccess { _, _ ->
                Logger.log(4, logTag, "testComposeMail success")
                emitter.onNext(true)
                emitter.onComplete()
            }
            delegate.setOnError { _ ->
                Logger.log(6, logTag, "testComposeMail error")
                emitter.onNext(false)
                emitter.onComplete()
            }

            // The delegate above receives the send outcome; the `false` and `null` arguments are
            // passed as is.
            QMMailManager.sharedInstance().sendMail(account, cmu, false, null, delegate)
        }

        fun observeComposeMail(hasAttach: Boolean): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                composeMail(hasAttach, it)
            }.doOnNext {
                Logger.log(4, logTag, "testComposeMail result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testComposeMail error: $it")
            }
        }

        /**
         * Logs in with the current `email` and `password`; result code 0 becomes true, any other
         * code false.
         */
        private fun login(emitter: MailEmitter<Boolean>) {
            Logger.log(4, logTag,"testLogin")
            MailPluginManager.loginWithPassword(email, password) {
                var ret = false
                if (it.code == 0) {
                    ret = true
                    Logger.log(4, logTag,"login success")
                } else {
                    Logger.log(4, logTag,"login error. ret: ${it.code}, msg: ${it.message}")
                }
                emitter.onNext(ret)
                emitter.onComplete()
            }
        }

        fun observeLogin(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                login(it)
            }.doOnNext {
                Logger.log(4, logTag, "testLogin result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testLogin error: $it")
            }
        }

        /**
         * Negative login test: emits true only if the server accepts `wrongPassword`, so the
         * expected outcome is false.
         */
        private fun loginWithWrongPassword(emitter: MailEmitter<Boolean>) {
            MailPluginManager.loginWithPassword( email, wrongPassword) {
                var ret = false
                if (it.code == 0) {
                    ret = true
                    // A successful login is logged at error level here, because success is the
                    // unexpected outcome for this step.
                    Logger.log(6, logTag,"testLoginError success")
                } else {
                    Logger.log(4, logTag,"testLoginError error ${it.code}")
                }
                emitter.onNext(ret)
                emitter.onComplete()
            }
        }

        fun observeLoginError(): TaskObservable<Boolean>{
            return TaskObservable.create<Boolean> {
                loginWithWrongPassword(it)
            }.doOnNext {
                Logger.log(4, logTag, "testLoginError result: $it")
            }.doOnError {
                Logger.log(6, logTag, "testLoginError error: $it")
            }
        }

        /**
         * Returns a delay in [15000, 60000) ms, the upper bound excluded by `nextLong(from,
         * until)`; the generator is reseeded from the clock on every call.
         */
        internal fun randomLongDelay(): Long {
            val sleepTime = Random(System.currentTimeMillis()).nextLong(15000, 60000)
            Logger.log(4, logTag, "sleepTime: $sleepTime")
            return sleepTime
        }

        /**
         * Returns a delay in [3000, 5000) ms, with the generator again seeded from the current
         * time.
         */
        internal fun randomShortDelay(): Long {
            val sleepTime = Random(System.currentTimeMillis()).nextLong(3000, 5000)
            Logger.log(4, logTag, "sleepTime: $sleepTime")
            return sleepTime
        }

        /**
         * Replaces the session id of the first account in place; with no accounts it returns
         * silently.
         */
        fun setErrorSid() {
            if (AccountManager.getInstance().accounts.size() == 0) {
                return
            }

            (AccountManager.getInstance().accounts[0] as ExmailProtocolAccount).apply {
                setSid("")
                Logger.log(4, logTag,"setErrorSid")
            }
        }

        /**
         * Builds the full scripted run: a random 15–60 s start timer, then steps 1 to 31 chained
         * with `flatMap`, followed by result logging and `repeatUntil`.
         */
        fun runAllTest(): TaskObservable<Boolean> {

            // Captured by the `repeatUntil` lambda and bumped on every evaluation, so it counts
            // how often the predicate has run.
            var repeatTime = 0

            // The timer's value is ignored; it only delays the first step.
            return TaskObservable.timer(randomLongDelay(), TimeUnit.MILLISECONDS)
                    .flatMap(step1)
                    .flatMap(step2)
                    .flatMap(step3)
                    .flatMap(step4)
                    .flatMap(step5)
                    .flatMap(step6)
                    .flatMap(step7)
                    .flatMap(step8)
                    .flatMap(step9)
                    .flatMap(step10)
                    .flatMap(step11)
                    .flatMap(step12)
                    .flatMap(step13)
                    .flatMap(step14)
                    .flatMap(step15)
                    .flatMap(step16)
                    .flatMap(step17)
                    .flatMap(step18)
                    .flatMap(step19)
                    .flatMap(step20)
                    .flatMap(step21)
                    .flatMap(step22)
                    .flatMap(step23)
                    .flatMap(step24)
                    .flatMap(step25)
                    .flatMap(step26)
                    .flatMap(step27)
                    .flatMap(step28)
                    .flatMap(step29)
                    .flatMap(step30)
                    .flatMap(step31)
                    .doOnNext{
                        // Each value reaching this point is logged through `onStepNext`.
                        onStepNext(it)
                    }.doOnError{
                        onStepError(it)
                    }.repeatUntil{
                        // Logs and then increments the counter (post-increment, so the first log
                        // shows 0); the predicate itself always returns false.
                        Logger.log(4, logTag, "repeatUntil time: ${repeatTime++}")
                        false
                    }
        }

        /**
         * Each step ignores its input and just builds a fresh observable for one operation, so the
         * order of this list is the order of the run.
         */
        private val step1: (o: Any?) -> TaskObservable<Boolean> = { observeLogin() }
        private val step2 : (o: Any?) -> TaskObservable<Boolean> = { observeAutoLogin() }
        private val step3: (o: Any?) -> TaskObservable<Boolean> = { observeLoadMailList() }
        private val step4: (o: Any?) -> TaskObservable<Boolean> = { observeLoadMail() }
        private val step5: (o: Any?) -> TaskObservable<Boolean> = { observeCheckMail() }
        private val step6: (o: Any?) -> TaskObservable<Boolean> = { observeMobileSync() }
        private val step7: (o: Any?) -> TaskObservable<Boolean> = { observeMailList() }
        private val step8: (o: Any?) -> TaskObservable<Boolean> = { observeApproval() }
        private val step9: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step10: (o: Any?) -> TaskObservable<Boolean> = { observeLoadMore() }
        /**
         * Steps 11 and 12 mark the first inbox mail read and then unread again.
         */
        private val step11: (o: Any?) -> TaskObservable<Boolean> = { observeMarkReadMail(false) }
        private val step12: (o: Any?) -> TaskObservable<Boolean> = { observeMarkReadMail(true) }
        /**
         * Steps 13 and 14 star and then unstar the first inbox mail.
         */
        private val step13: (o: Any?) -> TaskObservable<Boolean> = { observeMarkMailInformation(true) }
        private val step14: (o: Any?) -> TaskObservable<Boolean> = { observeMarkMailInformation(false) }

        /**
         * Sends a plain mail first, then one with an attachment and an inline image.
         */
        private val step15: (o: Any?) -> TaskObservable<Boolean> = { observeComposeMail(false) }
        private val step16: (o: Any?) -> TaskObservable<Boolean> = { observeComposeMail(true) }

        /**
         * The wrong-password login comes after the sends, and a successful login from step 1 is
         * not re-run before the later steps.
         */
        private val step17: (o: Any?) -> TaskObservable<Boolean> = { observeLoginError() }

        /**
         * Loads a mail by a fixed id, then runs the calendar-reply step again.
         */
        private val step18: (o: Any?) -> TaskObservable<Boolean> = { observeLoadDeletedMail() }
        private val step19: (o: Any?) -> TaskObservable<Boolean> = { observeLoadMailList() }
        private val step20: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step21: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step22: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }

        /**
         * Steps 20 to 31 all repeat the same remote search, so the tail of the run issues twelve
         * identical searches.
         */
        private val step23: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step24: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step25: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step26: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step27: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step28: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step29: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step30: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }
        private val step31: (o: Any?) -> TaskObservable<Boolean> = { observeSearch() }

        /**
         * Logs each value that reaches the end of the chain.
         */
        private fun onStepNext(b: Boolean) {
            Logger.log(4, logTag,"onStepNext: $b")
        }

        /**
         * Logs the full stack trace at the same level as normal steps; `getStackTraceString`
         * accepts a null throwable.
         */
        private fun onStepError(it: Throwable?) {
            Logger.log(4, logTag, "onStepError, ${Log.getStackTraceString(it)}")
        }
    }

    /**
     * Login listener that only logs the auto-login result code and message; it emits nothing and
     * has empty success and fail hooks.
     */
    private class AutoLoginCallback : LoginListener {
        override fun loginSuccess() {
        }

        override fun loginFail() {
        }

        /**
         * Only `onLoginCallBack` does any work; `ret` 0 is logged as success, anything else with
         * its code and message.
         */
        override fun onLoginCallBack(result: LoginResult) {
            if (result.ret == 0) {
                LogUtil.log(4, logTag, "testAutoLogin success")
            } else {
                LogUtil.log(4, logTag, "testAutoLogin error. ret: " + result.ret + ", msg: " + result.msg)
            }
        }
    }

    /**
     * Emitter-backed login listener for `autoLogin`: the result is reported only from
     * `onLoginCallBack`.
     */
    private class AutoLoginCallbackImpl(private val emitter: MailEmitter<Boolean>) : LoginListener {
        override fun loginSuccess() {
        }

        override fun loginFail() {
        }

        override fun onLoginCallBack(result: LoginResult) {
            if (result.ret == 0) {
                LogUtil.log(4, logTag, "testAutoLogin success")
            } else {
                LogUtil.log(4, logTag, "testAutoLogin error. ret: " + result.ret + ", msg: " + result.msg)
            }
            // Emits true exactly when `ret` is 0, then completes, so each callback yields one
            // value.
            emitter.onNext(result.ret == 0)
            emitter.onComplete()
        }
    }

    /**
     * List load-more listener: `process` is ignored, and `error` or `success` each emit one value
     * and complete.
     */
    private class MailListLoadMoreCallback(private val emitter: MailEmitter<Boolean>) : IListCallback {
        override fun process() {
        }

        override fun error(error: QMNetworkError?) {
            LogUtil.logThrowable(6, logTag, "maillist loadMore error", error)
            emitter.onNext(false)
            emitter.onComplete()
        }

        /**
         * The returned mail ids and the `eAgain` flag are not inspected; any success counts as
         * true.
         */
        override fun success(mailIds: LongArray?, eAgain: Boolean) {
            LogUtil.log(4, logTag, "maillist loadMore success")
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * Listener for the inbox list update, with the same mapping as the load-more listener: error
     * emits false, success emits true.
     */
    private class MailListTestCallback(private val emitter: MailEmitter<Boolean>) : IListCallback {
        override fun process() {
        }

        override fun error(error: QMNetworkError?) {
            LogUtil.logThrowable(6, logTag, "testMailList error", error)
            emitter.onNext(false)
            emitter.onComplete()
        }

        override fun success(mailIds: LongArray?, eAgain: Boolean) {
            LogUtil.log(4, logTag, "testMailList success")
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * Maps a mail-load result to true or false; `id` is used only in its log lines.
     */
    private class MailLoadDelegate(
        private val id: String,
        private val emitter: MailEmitter<Boolean>
    ) : MailManagerDelegate() {
        /**
         * Both handlers log the same text, so the log alone does not tell success from error; the
         * emitted value does.
         */
        override fun handleSuccess(resultObject: Any?, extra: Any?) {
            LogUtil.log(4, logTag, "loadMail, error id: $id")
            emitter.onNext(true)
            emitter.onComplete()
        }

        override fun handleError(mailManagerError: Any?) {
            LogUtil.log(4, logTag, "loadMail, error id: $id")
            emitter.onNext(false)
            emitter.onComplete()
        }
    }
}
