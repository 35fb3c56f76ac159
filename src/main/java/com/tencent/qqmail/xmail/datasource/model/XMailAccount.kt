/*
 * Keeps an account's chain of credentials up to date: a token, a password obtained with it, and a
 * sid obtained with the password, each fetched through abstract request methods that subclasses
 * supply. Callers wrap a request in xmailAutoLogin or autoRefreshPwd, which subscribe the shared
 * auto-refresh observables in order (token, then password, then sid) before the request and attach
 * retry handlers. Each companion builder compares time since its last successful refresh, read
 * from SystemClock.elapsedRealtime, with a backoff from an error counter, then requests, passes
 * the account on, or emits XMailLoginException. Token builders share tokenErrCnt while password
 * and sid builders share appLoginErrCnt, so their failures lengthen each other's waits. Every
 * builder and forceXMailLogin first run checkAccountStatus.
 */
package com.tencent.qqmail.xmail.datasource.model

import android.database.Cursor
import android.os.SystemClock
import android.util.Log
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError
import com.tencent.qqmail.xmail.datasource.net.exception.XMailCgiException
import com.tencent.qqmail.xmail.datasource.net.exception.XMailLoginException
import com.tencent.qqmail.xmail.datasource.net.exception.handler.RetryLogin
import com.tencent.qqmail.xmail.datasource.net.exception.handler.RetryRefreshPwd
import com.tencent.qqmail.xmail.datasource.net.exception.handler.RetryRefreshToken
import com.tencent.qqmail.xmail.service.XmailRemoteCallManager
import java.util.concurrent.atomic.AtomicInteger
import unnamed.AccountManager
import unnamed.ErrorFallback
import unnamed.ErrorReporter2
import unnamed.ExmailProtocolAccount
import unnamed.LoginNotifier
import unnamed.MailAccount
import unnamed.TaskObservable

abstract class XMailAccount : ExmailProtocolAccount {

    /**
     * Wall-clock milliseconds when saveSid last ran; isSidExpired measures sid age from it, and it
     * is persisted with the sid.
     */
    var sidSaveTime: Long = 0
    /**
     * Hash stored next to the sid; passed to saveXmailSid, reloaded from the cursor and printed by
     * toString.
     */
    var xmailSidHash: String? = ""
    /**
     * Hash stored next to the password; passed to saveXmailPwd and reloaded from the cursor.
     */
    var xmailPwdHash: String? = ""

    /**
     * elapsedRealtime of the last successful token request; starting at 0 makes the first interval
     * the time since boot, which exceeds the backoff unless the device booted inside it.
     */
    private var tokenRefreshTime = 0L

    /**
     * elapsedRealtime of the last successful password request; same 0 start as the token time.
     */
    private var pwdRefreshTime = 0L

    /**
     * elapsedRealtime of the last successful sid request, stamped by both sid builders.
     */
    private var sidRefreshTime = 0L

    /**
     * When true, the next buildRefreshSidObservable run requests a sid regardless of backoff; set
     * by a successful auto sid refresh and by some error codes.
     */
    private var needToRefreshSid = false

    /**
     * Token failures since the last success; calcDelay turns it into the token backoff window.
     */
    private var tokenErrCnt = AtomicInteger(0)

    /**
     * Failure count shared by password and sid refreshes; within this class only resetErrCnts
     * clears it, so a success does not shorten the window.
     */
    private var appLoginErrCnt = AtomicInteger(0)

    /**
     * Chooses between the direct request chain and the remote call in forceXMailLogin.
     */
    val directLoginEnabled = true

    /**
     * defer runs the builder at subscription, so backoff and expiry checks use the state current
     * then; replay().refCount() shares that run among the subscribers.
     */
    val refreshTokenObservable: TaskObservable<XMailAccount> = TaskObservable.defer { buildRefreshTokenObservable(this) }.replay().refCount()

    /**
     * Forced password refresh that continues into refreshSidObservable on success; subscribed by
     * the forced token chain.
     */
    val refreshPwdObservable: TaskObservable<XMailAccount> = TaskObservable.defer { buildRefreshPwdObservable(this) }.replay().refCount()

    /**
     * Forced sid refresh, the last step of both forced chains.
     */
    val refreshSidObservable: TaskObservable<XMailAccount> = TaskObservable.defer { buildRefreshSidObservable(this) }.replay().refCount()

    /**
     * First auto stage; requests a token only when isTokenExpired is true and the backoff has
     * passed.
     */
    val autoRefreshTokenObservable: TaskObservable<XMailAccount> = TaskObservable.defer { buildAutoRefreshTokenObservable(this) }.replay().refCount()

    /**
     * Second auto stage; requests a password only when none is held.
     */
    val autoRefreshPwdObservable: TaskObservable<XMailAccount> = TaskObservable.defer { buildAutoRefreshPwdObservable(this) }.replay().refCount()

    /**
     * Third auto stage; requests a sid when it is empty or older than 90 minutes and the backoff
     * has passed.
     */
    val autoRefreshSidObservable: TaskObservable<XMailAccount> = TaskObservable.defer { buildAutoRefreshSidObservable(this) }.replay().refCount()

    /**
     * Leaves every field at its default: times 0, hashes empty, counters 0.
     */
    constructor() {}

    /**
     * Copies sid time and hashes only when the source is itself an XMailAccount; refresh times and
     * error counters are not copied, so the copy starts with no backoff.
     */
    constructor(account: MailAccount) : super(account) {
        if (account is XMailAccount) {
            sidSaveTime = account.sidSaveTime
            xmailSidHash = account.xmailSidHash
            xmailPwdHash = account.xmailPwdHash
        }
    }

    /**
     * buildAutoRefreshTokenObservable requests a token only while this is true.
     */
    abstract val isTokenExpired: Boolean

    /**
     * No age check: a password counts as expired only when null or empty.
     */
    open val isPwdExpired: Boolean
        get() {
            val pwd = xmailPwd
            return pwd == null || pwd.length == 0
        }

    /**
     * Expired when empty or saved more than 5,400,000 ms (90 minutes) ago, e.g. saved at t and
     * read at t + 5,400,001. Uses wall-clock time, so a changed device clock shifts the result.
     */
    open val isSidExpired: Boolean
        get() {
            val sid = xmailSid
            return (sid == null || sid.length == 0) || System.currentTimeMillis() - sidSaveTime > 90 * 60 * 1000
        }

    abstract fun requestNewToken(): TaskObservable<XMailAccount>

    abstract fun requestNewPwd(): TaskObservable<XMailAccount>

    abstract fun requestNewSid(): TaskObservable<XMailAccount>

    /**
     * Checks through ErrorReporter2 that this isn't a VidAccount and holds a password, then stores
     * the uin and, when non-null, the password with its hash under this account's id.
     */
    open fun savePwd() {
        ErrorReporter2.assertTrue("not support VidAccount", this !is VidAccount, null)
        val pwd = xmailPwd
        ErrorReporter2.assertTrue("save pwd but null", pwd != null && pwd.length > 0, null)
        AccountManager.sharedInstance().saveXmailUin(id, xmailUin)
        val encodedPwd = xmailPwd
        if (encodedPwd != null) {
            AccountManager.sharedInstance().saveXmailPwd(id, encodedPwd, xmailPwdHash)
        }
    }

    /**
     * Stamps sidSaveTime before writing, so the 90-minute expiry counts from this call; the stamp
     * is set even when the sid is null and nothing is stored.
     */
    open fun saveSid() {
        ErrorReporter2.assertTrue("not support VidAccount", this !is VidAccount, null)
        val sid = xmailSid
        ErrorReporter2.assertTrue("save sid but null", sid != null && sid.length > 0, null)
        sidSaveTime = System.currentTimeMillis()
        val encodedSid = xmailSid
        if (encodedSid != null) {
            AccountManager.sharedInstance().saveXmailSid(id, encodedSid, xmailSidHash, sidSaveTime)
        }
    }

    /**
     * Loads the sid save time and both hashes after the base class reads its columns; refresh
     * times and error counters are not read from the cursor.
     */
    override fun loadFromCursor(cursor: Cursor) {
        super.loadFromCursor(cursor)
        sidSaveTime = cursor.getLong(cursor.getColumnIndex("xmailSidSaveTime"))
        xmailSidHash = cursor.getString(cursor.getColumnIndex("xmailSidHash"))
        xmailPwdHash = cursor.getString(cursor.getColumnIndex("xmailPwdHash"))
        QMLog.log(Log.INFO, "XMailAccount", "reload " + sidSaveTime + " " + xmailSidHash + " " + xmailPwdHash)
    }

    /**
     * Password and sid print only as "empty" or "***", so logging the account, as forceXMailLogin
     * does, shows their presence but not their values.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(this.javaClass.simpleName)
        sb.append("@").append(Integer.toHexString(this.hashCode()))
        sb.append("(xmailUin=").append(xmailUin)
        sb.append(", xmailPwd=").append(if (xmailPwd.isNullOrEmpty()) "empty" else "***")
        sb.append(", xmailSid=").append(if (xmailSid.isNullOrEmpty()) "empty" else "***")
        sb.append(", xmailSidSaveTime=").append(sidSaveTime)
        sb.append(", xmailSidHash=").append(xmailSidHash)
        sb.append(", xmailPwdHash=").append(xmailPwdHash)
        sb.append("),").append(super.toString())
        return sb.toString()
    }

    /**
     * Throws XMailLoginException(-11) for QQAccount and (-6) for WXAccount when invalid is -1, -8
     * or -9; other subclasses only log. The -5137 handlers set invalid to -1, so afterwards every
     * builder throws here for those two types.
     */
    fun checkAccountStatus() {
        if (invalid == -1 || invalid == -8 || invalid == -9) {
            QMLog.log(Log.WARN, "XMailAccount", "account $emailAddress accountStatus $invalid")
            if (this is QQAccount) {
                throw XMailLoginException(-11)
            } else if (this is WXAccount) {
                throw XMailLoginException(-6)
            }
        }
    }

    /**
     * Requests a password with no backoff check and no counter update; errors pass ErrorFallback,
     * then RetryRefreshToken, and code -5137 reports a login error through LoginNotifier and sets
     * invalid to -1.
     */
    fun forceXMailRefreshPwd(): TaskObservable<XMailAccount> {
        val requestTask = requestNewPwd()
                .onErrorResumeNext(ErrorFallback())
                .retryWhen(RetryRefreshToken(this))
                .doOnError { e ->
                    QMLog.log(Log.ERROR, "XMailAccount", "request cgi error: $e")
                    if (e is XMailCgiException) {
                        if (e.errCode == -5137) {
                            QMLog.log(Log.ERROR, "XMailAccount", "account has been logout: $e")
                            LoginNotifier.getInstance().notifyLoginError(id, QMLoginError(e.errCode, 1, 0, e.description), false)
                            invalid = -1
                        }
                    }
                }
        return requestTask
    }

    fun forceXMailLogin(): TaskObservable<XMailAccount> {
        QMLog.log(Log.INFO, "XMailAccount", "forceXMailLogin, account: $this")
        val task: TaskObservable<XMailAccount>
        if (directLoginEnabled) {
            // Runs synchronously before any observable exists, so the caller receives its
            // exception directly.
            checkAccountStatus()
            // Each emitted sid is saved through saveSid, restarting the 90-minute expiry; errors
            // then pass ErrorFallback and three retry handlers, login first and token last.
            task = requestNewSid()
                    .doOnNext { saveSid() }
                    .onErrorResumeNext(ErrorFallback())
                    .retryWhen(RetryLogin(this))
                    .retryWhen(RetryRefreshPwd(this))
                    .retryWhen(RetryRefreshToken(this))
                    .doOnError { e -> QMLog.log(Log.ERROR, "XMailAccount", "forceXMailLogin error: $e") }
        } else {
            // deferred so the remote call only starts on subscription
            task = TaskObservable.defer { buildForceLoginObservable(this) }
        }
        return task
    }

    /**
     * Each flatMap ignores the value before it and subscribes to the next shared stage, and
     * request receives the account emitted by the sid stage. A stage error, including a
     * backoff-window XMailLoginException, skips the request and reaches the retry handlers; a
     * final -5137 marks the account invalid as forceXMailRefreshPwd does.
     */
    fun <R> xmailAutoLogin(request: (XMailAccount) -> TaskObservable<R>): TaskObservable<R> {
        return autoRefreshTokenObservable
                .flatMap { autoRefreshPwdObservable }
                .flatMap { autoRefreshSidObservable }
                .flatMap { request(it) }
                .onErrorResumeNext(ErrorFallback())
                .retryWhen(RetryLogin(this))
                .retryWhen(RetryRefreshPwd(this))
                .retryWhen(RetryRefreshToken(this))
                .doOnError { e ->
                    QMLog.log(Log.ERROR, "XMailAccount", "request cgi error: $e")
                    if (e is XMailCgiException) {
                        if (e.errCode == -5137) {
                            QMLog.log(Log.ERROR, "XMailAccount", "account has been logout: $e")
                            LoginNotifier.getInstance().notifyLoginError(id, QMLoginError(e.errCode, 1, 0, e.description), false)
                            invalid = -1
                        }
                    }
                }
    }

    /** The same request under the name the network data sources call. */
    fun <R> xmailAutoLogin2(request: (XMailAccount) -> TaskObservable<R>): TaskObservable<R> = xmailAutoLogin(request)

    /**
     * Same as xmailAutoLogin without the sid stage and without RetryLogin; errors are only logged,
     * and -5137 does not change invalid.
     */
    fun <R> autoRefreshPwd(request: (XMailAccount) -> TaskObservable<R>): TaskObservable<R> {
        return autoRefreshTokenObservable
                .flatMap { autoRefreshPwdObservable }
                .flatMap { request(it) }
                .onErrorResumeNext(ErrorFallback())
                .retryWhen(RetryRefreshPwd(this))
                .retryWhen(RetryRefreshToken(this))
                .doOnError { e -> QMLog.log(Log.ERROR, "XMailAccount", "request cgi error: $e") }
    }

    /**
     * Logs both counters and zeroes them, so the next calcDelay call returns the minimum 5,000 ms
     * window.
     */
    fun resetErrCnts() {
        QMLog.log(Log.INFO, "XMailAccount", "refreshTokenErrCnt: ${tokenErrCnt.get()}, appLoginErrCnt: ${appLoginErrCnt.get()}")
        tokenErrCnt.set(0)
        appLoginErrCnt.set(0)
    }

    companion object {

        // exponential backoff starting at 5s, capped at 30 minutes
        private fun calcDelay(retryCnt: Int): Int {
            // Counts 0 and 1 both give 5,000 ms, 2 gives 10,000, 3 gives 20,000, 9 gives
            // 1,280,000, and 10 gives 2,560,000, which the cap cuts to 1,800,000.
            return ((if (retryCnt == 0) 1 else Math.pow(2.0, (retryCnt - 1).toDouble()).toInt()) * 5 * 1000).let { if (it >= 30 * 60 * 1000) 30 * 60 * 1000 else it }
        }

        private fun buildAutoRefreshSidObservable(account: XMailAccount): TaskObservable<XMailAccount> {
            val task: TaskObservable<XMailAccount>
            val sidExpired = account.isSidExpired

            val sidRefreshInterval = SystemClock.elapsedRealtime() - account.sidRefreshTime

            val errCnt = account.appLoginErrCnt.get()
            val backoff = calcDelay(errCnt)

            QMLog.log(Log.INFO, "XMailAccount", "autoRefreshSidObservable, " +
                    "sidExpired: $sidExpired, xmailUin: ${account.xmailUin}, email: ${account.emailAddress}, " +
                    "hasXmailSid: ${!account.xmailSid.isNullOrEmpty()}, interval: ${sidRefreshInterval}ms, errCount: $errCnt, delayTime: ${backoff}ms")
            // Runs after state is read and logged, so the log line appears even when this check
            // throws.
            account.checkAccountStatus()
            // Expired and outside the window means a request; inside it, a non-empty sid is reused
            // even if it is older than 90 minutes, and an empty one fails with -12. Example:
            // appLoginErrCnt 2 gives 10,000 ms, so an old sid refreshed 4 s ago is passed on
            // unchanged.
            if (sidExpired && sidRefreshInterval > backoff) {
                QMLog.log(Log.INFO, "XMailAccount", "start auto refresh sid, xmailUin: ${account.xmailUin}, email: ${account.emailAddress}")
                task = account.requestNewSid()
                        .doOnNext { account ->
                            run {
                                // Success flags the sid so the next buildRefreshSidObservable run
                                // skips its backoff; failures in this stage leave appLoginErrCnt
                                // unchanged.
                                account.needToRefreshSid = true
                                account.sidRefreshTime = SystemClock.elapsedRealtime()
                            }
                        }
                        .doOnError { e ->
                            run {
                                QMLog.log(Log.ERROR, "XMailAccount", "request cgi error: $e")
                                if (e is XMailCgiException) {
                                    // These codes set the same flag, so the next forced sid
                                    // refresh starts without waiting.
                                    if (e.errCode == -5220 ||
                                            e.errCode == -5001 ||
                                            e.errCode == -7 ||
                                            e.errCode == -5209) {
                                        account.needToRefreshSid = true
                                    }
                                    // Setting invalid to -1 makes checkAccountStatus throw for
                                    // QQAccount and WXAccount on every later build.
                                    if (e.errCode == -5137) {
                                        account.invalid = -1
                                        QMLog.log(Log.ERROR, "XMailAccount", "account ${account.emailAddress} kInvalid")
                                    }
                                }
                            }
                        }
            } else if (!account.xmailSid.isNullOrEmpty()) {
                QMLog.log(Log.INFO, "XMailAccount", "autoRefreshSidObservable, emmit account")
                task = TaskObservable.just(account)
            } else {
                QMLog.log(Log.WARN, "XMailAccount", "autoRefreshSidObservable, sid is empty, but in the backoff time, emmit error")
                task = TaskObservable.error(XMailLoginException(-12))
            }
            return task
        }

        private fun buildAutoRefreshTokenObservable(account: XMailAccount): TaskObservable<XMailAccount> {
            // Unlike the password and sid builders, the status check runs before any state is
            // read.
            account.checkAccountStatus()
            val task: TaskObservable<XMailAccount>
            val tokenExpired = account.isTokenExpired

            val tokenRefreshInterval = SystemClock.elapsedRealtime() - account.tokenRefreshTime

            val errCnt = account.tokenErrCnt.get()
            val backoff = calcDelay(errCnt)

            QMLog.log(Log.INFO, "XMailAccount", "autoRefreshTokenObservable, " +
                    "tokenExpired: $tokenExpired, xmailUin: ${account.xmailUin}, email: ${account.emailAddress}, " +
                    "interval: ${tokenRefreshInterval}ms, errCount: $errCnt, delayTime: ${backoff}ms")
            // Example: tokenErrCnt 3 gives 20,000 ms, so an expired token refreshed 12 s ago fails
            // with -13 without a request, and at 21 s a request is sent. A token that isn't
            // expired passes whatever the counter.
            if (tokenExpired && tokenRefreshInterval > backoff) {
                QMLog.log(Log.INFO, "XMailAccount", "start auto refresh token, xmailUin: ${account.xmailUin}, email: ${account.emailAddress}")
                task = account.requestNewToken()
                        .doOnNext { account ->
                            account.tokenErrCnt.set(0)
                            account.tokenRefreshTime = SystemClock.elapsedRealtime()
                        }
                        .doOnError { account.tokenErrCnt.incrementAndGet() }
            } else if (tokenExpired) {
                QMLog.log(Log.WARN, "XMailAccount", "autoRefreshTokenObservable, token expired, but in the backoff time, emmit error")
                task = TaskObservable.error(XMailLoginException(-13))
            } else {
                QMLog.log(Log.INFO, "XMailAccount", "autoRefreshTokenObservable, emmit account")
                task = TaskObservable.just(account)
            }
            return task
        }

        private fun buildAutoRefreshPwdObservable(account: XMailAccount): TaskObservable<XMailAccount> {
            val task: TaskObservable<XMailAccount>
            val pwdExpired = account.isPwdExpired

            val pwdRefreshInterval = SystemClock.elapsedRealtime() - account.pwdRefreshTime

            val errCnt = account.appLoginErrCnt.get()
            val backoff = calcDelay(errCnt)

            QMLog.log(Log.INFO, "XMailAccount", "autoRefreshPwdObservable, " +
                    "pwdExpired: $pwdExpired, xmailUin: ${account.xmailUin}, email: ${account.emailAddress}, " +
                    "interval: ${pwdRefreshInterval}ms, errCount: $errCnt, delayTime: ${backoff}ms")
            account.checkAccountStatus()
            // Expired means no password at all, so an empty password inside the window fails with
            // -12, the same code the sid stage uses.
            if (pwdExpired && pwdRefreshInterval > backoff) {
                QMLog.log(Log.INFO, "XMailAccount", "start auto refresh pwd, xmailUin: ${account.xmailUin}, email: ${account.emailAddress}")
                task = account.requestNewPwd()
                        .doOnNext { account.pwdRefreshTime = SystemClock.elapsedRealtime() }
                        .doOnError { account.appLoginErrCnt.incrementAndGet() }
            } else if (pwdExpired) {
                QMLog.log(Log.WARN, "XMailAccount", "autoRefreshPwdObservable, pwd expired, but in the backoff time, emmit error")
                task = TaskObservable.error(XMailLoginException(-12))
            } else {
                QMLog.log(Log.INFO, "XMailAccount", "autoRefreshPwdObservable, emmit account")
                task = TaskObservable.just(account)
            }
            return task
        }

        private fun buildRefreshTokenObservable(account: XMailAccount): TaskObservable<XMailAccount> {
            val task: TaskObservable<XMailAccount>

            val refreshInterval = SystemClock.elapsedRealtime() - account.tokenRefreshTime

            val errCnt = account.tokenErrCnt.get()
            val backoff = calcDelay(errCnt)

            QMLog.log(Log.INFO, "XMailAccount", "refreshTokenObservable, " +
                    "xmailUin: ${account.xmailUin}, email: ${account.emailAddress}, " +
                    "interval: ${refreshInterval}ms, errCount: $errCnt, delayTime: ${backoff}ms")
            account.checkAccountStatus()
            // No expiry check: any subscription outside the window requests a token, then
            // subscribes refreshPwdObservable, which may go on to refreshSidObservable.
            if (refreshInterval > backoff) {
                QMLog.log(Log.INFO, "XMailAccount", "refreshTokenObservable, start refresh token")
                task = account.requestNewToken()
                        .doOnNext { account ->
                            account.tokenErrCnt.set(0)
                            account.tokenRefreshTime = SystemClock.elapsedRealtime()
                        }
                        .doOnError { account.tokenErrCnt.incrementAndGet() }
                        .flatMap { a -> a.refreshPwdObservable }
                        .flatMap { a -> a.refreshSidObservable }
                        .onErrorResumeNext(ErrorFallback())
            } else if (errCnt == 0) {
                QMLog.log(Log.INFO, "XMailAccount", "refreshTokenObservable, no error and in the backoff time, emmit account")
                task = TaskObservable.just(account)
            } else {
                QMLog.log(Log.WARN, "XMailAccount", "refreshTokenObservable, has error but in the backoff time, emmit error")
                task = TaskObservable.error(XMailLoginException(-3))
            }
            return task
        }

        private fun buildRefreshPwdObservable(account: XMailAccount): TaskObservable<XMailAccount> {
            val task: TaskObservable<XMailAccount>

            val refreshInterval = SystemClock.elapsedRealtime() - account.pwdRefreshTime

            val errCnt = account.appLoginErrCnt.get()
            val backoff = calcDelay(errCnt)

            QMLog.log(Log.INFO, "XMailAccount", "refreshPwdObservable, " +
                    "xmailUin: ${account.xmailUin}, email: ${account.emailAddress}, hasXmailPwd: ${!account.xmailPwd.isNullOrEmpty()}, " +
                    "interval: ${refreshInterval}ms, errCount: $errCnt, delayTime: ${backoff}ms")
            account.checkAccountStatus()
            if (refreshInterval > backoff) {
                QMLog.log(Log.INFO, "XMailAccount", "refreshPwdObservable, start refresh pwd, xmailUin: ${account.xmailUin}, email: ${account.emailAddress}")
                task = account.requestNewPwd()
                        .doOnNext { account.pwdRefreshTime = SystemClock.elapsedRealtime() }
                        .doOnError { account.appLoginErrCnt.incrementAndGet() }
                        .flatMap { a -> a.refreshSidObservable }
                        .onErrorResumeNext(ErrorFallback())
            } else if (errCnt == 0 && !account.xmailPwd.isNullOrEmpty()) {
                QMLog.log(Log.INFO, "XMailAccount", "refreshPwdObservable, no error and in the backoff time, emmit account")
                task = TaskObservable.just(account)
            } else {
                QMLog.log(Log.WARN, "XMailAccount", "refreshPwdObservable, has error but in the backoff time, emmit error")
                task = TaskObservable.error(XMailLoginException(-1))
            }
            return task
        }

        private fun buildRefreshSidObservable(account: XMailAccount): TaskObservable<XMailAccount> {
            val task: TaskObservable<XMailAccount>

            val refreshInterval = SystemClock.elapsedRealtime() - account.sidRefreshTime

            val errCnt = account.appLoginErrCnt.get()
            val backoff = calcDelay(errCnt)

            QMLog.log(Log.INFO, "XMailAccount", "refreshSidObservable, " +
                    "xmailUin: ${account.xmailUin}, email: ${account.emailAddress}, hasXmailSid: ${!account.xmailSid.isNullOrEmpty()}, " +
                    "interval: ${refreshInterval}ms, errCount: $errCnt, delayTime: ${backoff}ms, " +
                    "needToRefreshSid: ${account.needToRefreshSid}")
            account.checkAccountStatus()
            // needToRefreshSid overrides the backoff window.
            if (refreshInterval > backoff || account.needToRefreshSid) {
                QMLog.log(Log.INFO, "XMailAccount", "refreshSidObservable, start refreshSid, xmailUin: ${account.xmailUin}, email: ${account.emailAddress}")
                // Cleared before the request, so a failure does not leave it set and the next run
                // waits out the backoff.
                account.needToRefreshSid = false
                task = account.requestNewSid()
                        .doOnNext { account.sidRefreshTime = SystemClock.elapsedRealtime() }
                        .doOnError { account.appLoginErrCnt.incrementAndGet() }
                        .onErrorResumeNext(ErrorFallback())
            } else if (errCnt == 0 && !account.xmailSid.isNullOrEmpty()) {
                QMLog.log(Log.INFO, "XMailAccount", "refreshSidObservable, no error and in the backoff time, emmit account")
                task = TaskObservable.just(account)
            } else {
                QMLog.log(Log.WARN, "XMailAccount", "refreshSidObservable, has error but in the backoff time, emmit error")
                task = TaskObservable.error(XMailLoginException(-2))
            }
            return task
        }

        private fun buildForceLoginObservable(account: XMailAccount): TaskObservable<XMailAccount> {
            // Asks XmailRemoteCallManager to refresh the sid for this account's id and replaces
            // whatever it emits with this account.
            return XmailRemoteCallManager.forceRefreshSid(account.id)
                    .flatMap { TaskObservable.just(account) }
        }
    }

}
