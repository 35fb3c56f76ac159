/*
 * Links an account to the xmail server through the vid rather than a token. The token is never
 * reported as expired, a new password is copied from the stored one, and a new sid comes from
 * signing in. Each renewal step is a TaskObservable that emits the account and completes, or fails
 * with an XMailCgiException carrying a negative client code. The companion's call sends any xmail
 * action as a form-encoded POST with a JSON request and turns the answer's app_code and body into
 * the stream's result; the report and per-user actions wrap it. QQAccount and WXAccount reuse all
 * of this, and WXAccount marks itself as a WeChat mailbox.
 */
package com.tencent.qqmail.xmail.datasource.model

import com.google.gson.JsonParser
import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.qqmail.utilities.GsonUtil
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkListener
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkSender
import com.tencent.qqmail.xmail.datasource.net.exception.XMailCgiException
import com.tencent.qqmail.xmail.datasource.net.exception.XMailLoginException
import com.tencent.qqmail.xmail.datasource.net.model.info.ReportReq
import com.tencent.qqmail.xmail.datasource.net.exception.XMailNetworkException
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.PushConfigHandle
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.PushconfighandleRsp
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.QueryemailtypeReq
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.QueryemailtypeRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.CheckLangRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.EmailNicknameSyncRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.PhotoRecognitionRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.TranslationRsp
import java.net.URLEncoder
import unnamed.AccountManager
import unnamed.MailAccount
import unnamed.TaskObservable

/**
 * The account of the signed-in member (its vid) with the xmail server: it holds no token, and its
 * sid comes from signing in with its address and password. Its companion sends the xmail CGIs that
 * belong to the user rather than to one mailbox.
 */
open class VidAccount : XMailAccount {

    constructor() : super()

    constructor(account: MailAccount) : super(account)

    /**
     * Always false, so the token step is never due, and requestNewToken just answers the account
     * unchanged.
     */
    override val isTokenExpired: Boolean
        get() = false

    override fun requestNewToken(): TaskObservable<XMailAccount> = TaskObservable.just(this)

    /**
     * Copies the stored password into xmailPwd. With none stored it fails with code -12, the code
     * RetryRefreshPwd retries on.
     */
    override fun requestNewPwd(): TaskObservable<XMailAccount> = TaskObservable.create { emitter ->
        if (password.isNullOrEmpty()) {
            emitter.onError(XMailCgiException(-12, "no password", null))
        } else {
            xmailPwd = password
            emitter.onNext(this)
            emitter.onComplete()
        }
    }

    /**
     * Wraps the callback sign-in in a stream. Success emits this account and completes; a refusal
     * fails with -7, one of the session codes RetryLogin retries on.
     */
    override fun requestNewSid(): TaskObservable<XMailAccount> = TaskObservable.create { emitter ->
        signIn(object : unnamed.LoginListener {
            override fun loginSuccess() {
                // Written as this@VidAccount because inside the listener object a plain this would
                // be the listener.
                emitter.onNext(this@VidAccount)
                emitter.onComplete()
            }

            override fun loginFail() {
                emitter.onError(XMailCgiException(-7, "login refused", null))
            }
        })
    }

    /** The id of this account in the account list. */
    fun getAccountId(): Int = id

    /** Reports go without a session while this account holds no sid. */
    fun useNoSessionReport(): Boolean = xmailSid.isNullOrEmpty()

    /** The xmail report CGIs: with the account's session, or without one. */
    object ReportService {
        // Sends the report without a sid, ignores whatever body comes back, and maps success to
        // true.
        fun reportNoSession(req: ReportReq): TaskObservable<Boolean> = call("report_no_session", req, Any::class.java).map { true }

        fun reportWithSession(req: ReportReq): TaskObservable<Boolean> {
            // Takes the sid from the listed vid account (instance). A blank or missing sid fails
            // at once with login code -5, before any request is sent.
            val sid = instance.xmailSid
            return if (sid.isNullOrEmpty()) TaskObservable.error(XMailLoginException(-5))
            else call("report", mapOf("sid" to sid, "req" to req), Any::class.java).map { true }
        }
    }

    companion object {

        /** The user's own vid account in the account list; a blank one while none is signed in. */
        @JvmStatic
        val instance: VidAccount
            get() = AccountManager.getInstance().getAccountList().filterIsInstance<VidAccount>().firstOrNull() ?: VidAccount()

        /**
         * Exposes the ReportService object as a static getter for Java callers.
         */
        @JvmStatic
        val service = ReportService

        @JvmStatic
        fun getDefaultVid(): Long = AccountManager.getInstance().getDefaultVid(0)

        /** Sends one xmail CGI action with its request as JSON; the answer's body is read as [type]. */
        @JvmStatic
        fun <T> call(action: String, req: Any, type: Class<T>): TaskObservable<T> = TaskObservable.create { emitter ->
            val request = QMNetworkRequest(MailManagerDefines.HOST_MAIL_CGI + "xmail", QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST)
            // The action name goes in plain, and the request is serialised by Gson and URL-encoded
            // as UTF-8. For example, action ocr gives action=ocr&request_json=%7B…%7D.
            request.setBodyString("action=$action&request_json=" + URLEncoder.encode(GsonUtil.toJson(req), "UTF-8"))
            val listener = QMNetworkListener()
            listener.setOnSuccess { _, rsp ->
                try {
                    // The answer must be a JSON object with an integer app_code; anything else
                    // throws and is passed to onError by the catch below.
                    val answer = JsonParser.parseString(rsp.responseString).asJsonObject
                    val code = answer.get("app_code").asInt
                    // A nonzero app_code fails with that code and the action name as the
                    // description, so RetryOnCodes can match it; for example, -5220 triggers a new
                    // sign-in.
                    if (code != 0) {
                        emitter.onError(XMailCgiException(code, action, null))
                    } else {
                        // The body is re-serialised and parsed as type. A null result throws on !!
                        // and reaches the catch, so the stream fails rather than emitting null.
                        emitter.onNext(GsonUtil.fromJson(answer.get("body").toString(), type)!!)
                        emitter.onComplete()
                    }
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
            // Every transport failure gets code -1 with the network error's description, and none
            // of the retry code sets include -1.
            listener.setOnError { _, _, err -> emitter.onError(XMailNetworkException(-1, err.desp, null, null)) }
            request.listener = listener
            // The send is asynchronous, and the emitter is driven only from the listener callbacks
            // set above.
            QMNetworkSender.asyncSend(request)
        }

        /**
         * The request is an empty object, which Gson writes as {}.
         */
        fun queryCommonProxy(): TaskObservable<Any> = call("query_common_proxy", Any(), Any::class.java)

        fun reportDeleteOrUnLike(uin: Long, type: Int, svrId: Int): TaskObservable<Boolean> =
            call("report_delete_unlike", mapOf("uin" to uin, "type" to type, "svrid" to svrId), Any::class.java).map { true }

        /**
         * A missing email_type_infos becomes an empty list, so subscribers never receive null.
         */
        fun queryEmailType(emailInfos: ArrayList<QueryemailtypeReq.EmailInfo>): TaskObservable<ArrayList<QueryemailtypeRsp.EmailTypeInfo>> =
            call("query_email_type", QueryemailtypeReq().also { it.email_infos = emailInfos }, QueryemailtypeRsp::class.java)
                .map { it.email_type_infos ?: ArrayList() }

        fun pushconfighandle(pushConfigHandle: PushConfigHandle): TaskObservable<PushconfighandleRsp> =
            call("push_config_handle", pushConfigHandle, PushconfighandleRsp::class.java)

        fun ocr(method: Int, md5: String, imageContent: String, flag: Int): TaskObservable<PhotoRecognitionRsp> =
            call("ocr", mapOf("method" to method, "md5" to md5, "image" to imageContent, "flag" to flag), PhotoRecognitionRsp::class.java)

        fun translate(body: String, subject: String, from: String, to: String, xmailUin: Long): TaskObservable<TranslationRsp> =
            call("translate", mapOf("body" to body, "subject" to subject, "from" to from, "to" to to, "uin" to xmailUin), TranslationRsp::class.java)

        /**
         * Delete and add differ only in the action name; both send the account's address, the
         * type, the addresses and the flag.
         */
        fun deleteBlackWhiteList(account: MailAccount, type: Int, emails: ArrayList<String>, isFromMailOp: Boolean): TaskObservable<Boolean> =
            call("delete_black_white_list", mapOf("email" to account.email, "type" to type, "emails" to emails, "from_mail_op" to isFromMailOp), Any::class.java).map { true }

        fun addBlackWhiteList(account: MailAccount, type: Int, emails: ArrayList<String>, isFromMailOp: Boolean): TaskObservable<Boolean> =
            call("add_black_white_list", mapOf("email" to account.email, "type" to type, "emails" to emails, "from_mail_op" to isFromMailOp), Any::class.java).map { true }

        fun syncEmailNickname(emails: ArrayList<String>): TaskObservable<EmailNicknameSyncRsp> =
            call("sync_email_nickname", mapOf("emails" to emails), EmailNicknameSyncRsp::class.java)

        fun checkLanguage(content: String): TaskObservable<CheckLangRsp> =
            call("check_language", mapOf("content" to content), CheckLangRsp::class.java)
    }
}

/** A QQ Mail mailbox signed in through the xmail server. */
open class QQAccount : VidAccount {
    constructor() : super()
    constructor(account: MailAccount) : super(account)
}

/** A WeChat mailbox signed in through the xmail server; its sessions are its own (isWxmail). */
open class WXAccount : VidAccount {
    constructor() : super()
    constructor(account: MailAccount) : super(account)

    /**
     * True here, which sets WXAccount apart from QQAccount, since QQAccount does not override it.
     */
    override fun isWxmail(): Boolean = true

    /** Renews the sid when it has run out; answers the account once it holds a good one. */
    fun autoLogin(): TaskObservable<XMailAccount> = xmailAutoLogin { TaskObservable.just(it) }
}
