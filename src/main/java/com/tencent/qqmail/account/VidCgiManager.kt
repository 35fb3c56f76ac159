/*
 * Wraps the server calls behind external and protocol mail accounts (login checks, OAuth token
 * exchanges, host reports, notices, sync status) and turns each reply into a TaskObservable that
 * emits one result or an error. Most methods build a VidBaseReq subclass and a QMCallback, then
 * pass both to sendCgiRequest, which posts to MailManagerDefines.HOST_MAIL_CGI plus a cgi name
 * with the action query and the request serialized as request_json; the callback parses the reply
 * with Gson or fastjson and feeds the emitter. A few methods go through ExternalMailCgi.send,
 * MailOAuthServices or a direct QMNetworkRequest instead. Many check
 * FeatureFlags.isExternalMailEnabled first and return a fixed result when it is off. Passwords,
 * stored host passwords and vids are passed through RsaEncryption.encryptBeforeSend before they go
 * into a request, and two methods write replies to shared storage: the corp manage config in
 * QMSettingManager and the agent config in SharedPreferences.
 */
package com.tencent.qqmail.account

import android.text.TextUtils
import android.util.Pair

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.tencent.qqmail.account.model.AgentCheckLoginTypeReq
import com.tencent.qqmail.account.model.AgentConfigData
import com.tencent.qqmail.account.model.AgentConfigReq
import com.tencent.qqmail.account.model.AgentLoginData
import com.tencent.qqmail.account.model.AgentLoginReq
import com.tencent.qqmail.account.model.AgentLoginTypeCheckBodyData
import com.tencent.qqmail.account.model.CheckFillAliaReq
import com.tencent.qqmail.account.model.CommonReq
import com.tencent.qqmail.account.model.CorpManageInfo
import com.tencent.qqmail.account.model.GetMSTokenReq
import com.tencent.qqmail.account.model.HostInfo
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.account.model.MxAccountData
import com.tencent.qqmail.account.model.NoticeDomain
import com.tencent.qqmail.account.model.OpenDomainNoticeReq
import com.tencent.qqmail.account.model.ProtocolAccountLogoutReq
import com.tencent.qqmail.account.model.PushNewMailForReceive
import com.tencent.qqmail.account.model.PushNewMailForReceiveReq
import com.tencent.qqmail.account.model.QQMailAuthData
import com.tencent.qqmail.account.model.RefreshMSAccessTokenTokenReq
import com.tencent.qqmail.account.model.ReportContactsReq
import com.tencent.qqmail.account.model.ReportDirectProtocolLoginReq
import com.tencent.qqmail.account.model.ReportEnterTabReq
import com.tencent.qqmail.account.model.ReportInfoVidListReq
import com.tencent.qqmail.account.model.ReportInterfaceStatusReq
import com.tencent.qqmail.account.model.ReportMailReq
import com.tencent.qqmail.account.model.ReportProtocolLoginErrorReq
import com.tencent.qqmail.account.model.VidBaseReq
import com.tencent.qqmail.account.room.OAuthTokenErrorReAuth
import com.tencent.qqmail.account.room.OAuthTokenErrorType
import com.tencent.qqmail.account.viewmodel.AgentProtocolViewModel
import com.tencent.qqmail.folderlist.QMFolderManager
import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.qqmail.model.mail.NewMailTimeStampHelper
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.QMFolder
import com.tencent.qqmail.utilities.BaseResponse
import com.tencent.qqmail.utilities.GsonUtil
import com.tencent.qqmail.utilities.encryptionalgorithm.RsaEncryption
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.NetworkConfig
import com.tencent.qqmail.utilities.qmnetwork.QMCGIError
import com.tencent.qqmail.utilities.qmnetwork.QMCallback
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkSender
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtilKt.createFreegoCookies
import com.tencent.wework.common.utils.WwUtil

import java.util.Collections
import java.util.Locale

import kotlin.jvm.JvmStatic

import okhttp3.Cookie

import unnamed.AccountManager
import unnamed.AccountManager3
import unnamed.AppBuildInfo
import unnamed.BackgroundExecutor
import unnamed.ContactNavigator
import unnamed.DefaultMailInfo
import unnamed.ExternalMailCgi
import unnamed.FastJsonUtil
import unnamed.FeatureFlags
import unnamed.MailAccount
import unnamed.MailOAuthServices
import unnamed.MailServerEnv
import unnamed.QQMailAddress
import unnamed.SchedulerProvider2
import unnamed.SentContactInfo
import unnamed.SharedPrefsHelper
import unnamed.StringUtils2
import unnamed.TaskObservable
import unnamed.TokenInfo
import unnamed.ThreadDispatcher
import unnamed.TokenResponse

/**
 * 外部邮箱相关 Cgi 请求
 */
@Deprecated("请使用VidCgiService,最主要的区别是再切企业之后的请求，VidCgiService能立即识别出来并且报错")
object VidCgiManager {

    /**
     * Shared sender for the external mail CGIs. It hands work to BackgroundExecutor, which passes
     * it to ThreadDispatcher.run with 5L, so the request is built and queued off the caller's
     * thread and the method returns at once. Results reach the caller only through qmCallback. For
     * example, cgiString "app_external_mail" with cgiParam
     * "action=logout&t=external_mail.json&f=xhtml&error=app" posts to HOST_MAIL_CGI +
     * "app_external_mail" with that query followed by "&request_json=" and the Gson form of
     * baseReq.
     */
    fun sendCgiRequest(cgiString: String, cgiParam: String, baseReq: VidBaseReq, qmCallback: QMCallback) {
        BackgroundExecutor.execute {
            ThreadDispatcher.run(object : Runnable {
                override fun run() {
                    val request = QMNetworkRequest(MailManagerDefines.HOST_MAIL_CGI + cgiString, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST)
                    // The listener has to be set before asyncSend, or the reply has nowhere to go.
                    request.listener = qmCallback
                    //body就是把 sendCgiRequest 传进来的参数标上一个 request_json
                    request.setBodyString("$cgiParam&request_json=${GsonUtil.toJson(baseReq)}")
                    // attachCookies replaces the request's cookie list and turns on xmtls, so it
                    // runs after the body is set and before the send.
                    attachCookies(request)
                    QMNetworkSender.asyncSend(request)
                    // This runs right after asyncSend queues the request, so it marks a post being
                    // issued, not a reply arriving.
                    QMLog.log(4, "VidCgiManager", " post vid request cgi:$cgiString")
                }
            }, 5L)
        }
    }

    /**
     * 全局addCookie
     */
    @JvmStatic
    fun attachCookies(qmNetworkRequest: QMNetworkRequest) {
        //全局cookie
        val globalCookies = ArrayList<Cookie>()
        // Only debug network configs get the cookies from createFreegoCookies. Otherwise the list
        // stays empty.
        if (NetworkConfig.isDebug) {
            globalCookies.addAll(createFreegoCookies())
        }
        // This assigns a new list, so any cookies set on the request earlier are dropped. Callers
        // that need cookies of their own must add them after this call.
        qmNetworkRequest.cookies = globalCookies
        //为请求统一配置xmtls
        qmNetworkRequest.enableXmtls()
    }

    /**
     * Fetches the mail info bound to a vid from app_get_mail_info. It uses a bare "vid=<vid>" form
     * body rather than sendCgiRequest, so no request_json is sent, but it still gets the global
     * cookies and goes through the same executor hand-off.
     */
    @JvmStatic
    fun getDefaultMail(vid: Long): TaskObservable<DefaultMailInfo> {
        // The login user info is read only for the log line below and plays no part in the
        // request.
        val userInfo = AccountManager3.get().getLoginUserInfo()
        QMLog.log(4, "VidCgiManager", "getDefaultMail start vid=$vid, base mail is:${userInfo?.bizMail}")
        return TaskObservable.create<DefaultMailInfo> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                QMLog.log(4, "VidCgiManager", "getDefaultMail ${response.responseString}")

                // A Gson failure is logged and becomes null, so malformed JSON takes the same
                // error path as a reply with no mail.
                val info: DefaultMailInfo? = try {
                    Gson().fromJson(response.responseString, DefaultMailInfo::class.java)
                } catch (e: Exception) {
                    QMLog.log(4, "VidCgiManager", "getDefaultMail convert to json failed ${response.responseString} error $e")
                    null
                }
                // Success needs a parsed object with a non-empty mail. For example, {"mail":""}
                // fails this test and the subscriber gets QMCGIError(0).
                if (info != null && !TextUtils.isEmpty(info.mail)) {
                    sub.onNext(info)
                    sub.onComplete()
                } else if (!sub.isDisposed) {
                    sub.onError(QMCGIError(0))
                }
            }
            qmCallback.setOnError { _, _, error ->
                if (!sub.isDisposed) {
                    sub.onError(error)
                }
            }
            // The request is built inside the create block, and qmCallback is captured, so each
            // subscription sends its own request with its own callback.
            BackgroundExecutor.execute {
                ThreadDispatcher.run(object : Runnable {
                    override fun run() {
                        val request = QMNetworkRequest(MailManagerDefines.HOST_MAIL_CGI + "app_get_mail_info", QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST)
                        request.listener = qmCallback
                        request.setBodyString("vid=$vid")
                        attachCookies(request)
                        QMNetworkSender.asyncSend(request)
                    }
                }, 5L)
            }
        }
    }

    /**
     * Trades an OAuth code for auth data through MailOAuthServices.getLocalMailOAuthInfoWithCode,
     * then pairs the mail address with the returned response in QQMailAuthData.
     */
    fun getLocalMailOAuthInfo(mail: String, code: String): TaskObservable<QQMailAuthData> {
        return TaskObservable.create<QQMailAuthData> { emitter ->
            val result = "getLocalMailOAuthInfoWithCode mail $mail "
            // The code is added to the log only when the build is not a production build.
            // Production logs show just the mail.
            QMLog.i("VidCgiManager", if (!AppBuildInfo.isProductionBuild()) "${result}code $code" else result)
            MailOAuthServices.get().getLocalMailOAuthInfoWithCode(code) { rsp, errorCode, errorMsg ->
                QMLog.i("VidCgiManager", " get getLocalMailOAuthInfo result errorCode $errorCode errorMsg $errorMsg")
                // Both errorCode 0 and a non-null rsp are needed. Any other pair becomes
                // QMCGIError with the errorCode as given, which can be 0 when rsp alone is
                // missing.
                if (errorCode == 0 && rsp != null) {
                    emitter.onNext(QQMailAuthData(mail, rsp))
                    emitter.onComplete()
                } else {
                    emitter.onError(QMCGIError(errorCode))
                }
            }
        }
    }

    /**
     * 微软邮箱刷新access_token
     */
    fun refreshMSAccessToken(refreshCode: String): TaskObservable<TokenResponse> {
        // The refresh code is logged in plain text only outside production builds.
        if (!AppBuildInfo.isProductionBuild()) {
            QMLog.i("VidCgiManager", " ms refresh access token $refreshCode")
        }
        return TaskObservable.create<TokenResponse> { sub ->
            QMLog.i("VidCgiManager", " ms refresh access token ")
            // The client type is 2 on the oversea version and 1 otherwise.
            // getMSRefreshCodeAndAccessCode and checkLoginType compute the same value.
            val client = if (WwUtil.isOverseaVersion) 2 else 1
            val refreshParams = GsonUtil.toJson(RefreshMSAccessTokenTokenReq(refreshCode, client))
            // ExternalMailCgi.send takes the cgi constant and a JSON string, and calls back with
            // errorCode, errorMsg and the raw reply data.
            ExternalMailCgi.send(ExternalMailCgi.REFRESH_MS_TOKEN_CGI, refreshParams) { errorCode, errorMsg, data ->
                QMLog.log(4, "VidCgiManager", "msCallback errCode: $errorCode errMsg: $errorMsg")
                if (!sub.isDisposed) {
                    // fastjson maps the reply straight onto TokenResponse, and only when the call
                    // reported errorCode 0 and returned data. Otherwise token stays null and the
                    // error path below runs.
                    val token = if (errorCode == 0 && data != null) JSON.parseObject(data, TokenResponse::class.java) else null
                    if (token != null) {
                        sub.onNext(token)
                    } else {
                        sub.onError(QMCGIError(errorCode))
                    }
                    // onComplete follows both onNext and onError. The whole block is skipped once
                    // the subscriber is disposed.
                    sub.onComplete()
                }
            }
        }
    }

    /**
     * 微软邮箱用授权码获取refresh_token和access_token
     */
    fun getMSRefreshCodeAndAccessCode(authCode: String, type: String): TaskObservable<TokenResponse> {
        // Exchanges an authorization code plus a type string for a TokenResponse through
        // GET_MS_TOKEN_CGI, with the same client flag and the same success and failure handling as
        // refreshMSAccessToken.
        return TaskObservable.create<TokenResponse> { sub ->
            val client = if (WwUtil.isOverseaVersion) 2 else 1
            // GetMSTokenReq carries the code, the caller's type and the client flag, and is sent
            // as JSON.
            val params = GsonUtil.toJson(GetMSTokenReq(authCode, type, client))
            val cgi = ExternalMailCgi.GET_MS_TOKEN_CGI
            QMLog.i("VidCgiManager", "getMSRefreshCodeAndAccessCode $cgi")
            ExternalMailCgi.send(cgi, params) { errorCode, errorMsg, data ->
                QMLog.log(4, "VidCgiManager", "getMSRefreshCodeAndAccessCode $cgi errCode: $errorCode errMsg: $errorMsg")
                if (!sub.isDisposed) {
                    // As in refreshMSAccessToken, a nonzero errorCode or null data skips parsing
                    // and ends in QMCGIError(errorCode).
                    val token = if (errorCode == 0 && data != null) JSON.parseObject(data, TokenResponse::class.java) else null
                    if (token != null) {
                        sub.onNext(token)
                    } else {
                        sub.onError(QMCGIError(errorCode))
                    }
                    sub.onComplete()
                }
            }
        }
    }

    /**
     * QQ邮箱刷新access_token
     */
    fun refreshQQAccessToken(refreshCode: String): TaskObservable<TokenResponse> {
        // The raw refresh code is logged only outside production builds.
        if (!AppBuildInfo.isProductionBuild()) {
            QMLog.i("VidCgiManager", " qq refresh access token $refreshCode")
        }
        return TaskObservable.create<TokenResponse> { sub ->
            QMLog.i("VidCgiManager", " qq refresh access token begin")
            // The refresh runs on BackgroundExecutor, and its callback emits on whatever thread
            // MailOAuthServices calls back on.
            BackgroundExecutor.execute {
                // The refresh response carries its tokens as byte arrays, which are turned into
                // UTF-8 strings below.
                MailOAuthServices.get().getLocalMailOAuthRefreshInfoWithRefreshToken(refreshCode) { rsp, errorCode, errorMsg ->
                    QMLog.i("VidCgiManager", " qq refresh access token error $errorCode $errorMsg")
                    if (errorCode == 0 && rsp != null) {
                        QMLog.i("VidCgiManager", " qq refresh access token result error code ${rsp.errorCode} ")
                        // A reply counts as usable only when its own errorCode is none of the
                        // REAUTH, CONTACTADMIN or UNKNOWN types and the access token bytes are not
                        // empty. Every rejection, including a transport failure, becomes
                        // OAuthTokenErrorReAuth, so callers cannot tell these cases apart.
                        if (rsp.errorCode != OAuthTokenErrorType.REAUTH.type.toInt()
                            && rsp.errorCode != OAuthTokenErrorType.CONTACTADMIN.type.toInt()
                            && rsp.errorCode != OAuthTokenErrorType.UNKNOWN.type.toInt()
                            && rsp.accessToken.isNotEmpty()
                        ) {
                            // The new refresh token is decoded from bytes as UTF-8.
                            val newRefreshToken = String(rsp.refreshToken, Charsets.UTF_8)
                            // A blank new refresh token falls back to the one that was sent. For
                            // example, empty refreshToken bytes with refreshCode "r1" yields "r1"
                            // in the TokenResponse.
                            val refreshToken = if (newRefreshToken.isBlank()) refreshCode else newRefreshToken
                            // The fourth argument is always an empty string, and the fifth is the
                            // reply's errorCode written as text.
                            val tokenResponse = TokenResponse(
                                String(rsp.accessToken, Charsets.UTF_8), refreshToken,
                                String(rsp.tokenType, Charsets.UTF_8), "", rsp.errorCode.toString()
                            )
                            QMLog.i("VidCgiManager", " get oauth token result $tokenResponse")
                            sub.onNext(tokenResponse)
                            sub.onComplete()
                        } else {
                            sub.onError(OAuthTokenErrorReAuth())
                        }
                    } else {
                        sub.onError(OAuthTokenErrorReAuth())
                    }
                }
            }
        }
    }

    /**
     * The mail server's test servers (dockers) of that kind (DockerType) for the account: each as the name it shows
     * and the name a request gives to be served by it (the same).
     */
    fun getDockerList(accountId: Int, type: Int): TaskObservable<List<Pair<String, String>>> {
        // Queries the docker_list CGI with a hand-built JSON body. For example, accountId 3 and
        // type 1 send {"accountid":3,"type":1}.
        return TaskObservable.create { emitter ->
            ExternalMailCgi.send("docker_list", "{\"accountid\":$accountId,\"type\":$type}") { errorCode, errorMsg, data ->
                if (errorCode != 0 || data == null) {
                    // A nonzero errorCode, or no data, ends the stream with QMCGIError(errorCode).
                    emitter.onError(QMCGIError(errorCode))
                    return@send
                }
                val list = ArrayList<Pair<String, String>>()
                // The dockers array is read from the body object. If the array is missing, the
                // null-safe forEach below is skipped and an empty list is emitted.
                val dockers = JsonParser.parseString(data).asJsonObject.getAsJsonObject("body").getAsJsonArray("dockers")
                dockers?.forEach { item -> list.add(Pair(item.asJsonObject.get("name").asString, item.asJsonObject.get("name").asString)) }
                emitter.onNext(list)
                emitter.onComplete()
            }
        }
    }

    /**
     * 用access_token换取QQ邮箱授权码
     */
    fun getQQMailAuthCode(accessToken: String): TaskObservable<Pair<Int, String>> {
        // Posts an access token to the OAuth auth endpoint to get an auth code back. The endpoint
        // is chosen by MailServerEnv.isTestEnv.
        return TaskObservable.create<Pair<Int, String>> { emitter ->
            val cgi = if (MailServerEnv.isTestEnv()) {
                "https://oauth-test.mail.example/oauth/auth?client_id=YOUR_CLIENT_ID&response_type=code"
            } else {
                "https://oauth.mail.example/oauth/auth?client_id=YOUR_CLIENT_ID&response_type=code"
            }
            // mapOf keeps insertion order, so the form body is state, code, then auth_type. For
            // example, "state=12345&code=abc&auth_type=6". Values are joined without URL encoding.
            val requestBody = mapOf(
                "state" to System.currentTimeMillis().toString(),
                "code" to accessToken,
                "auth_type" to "6"
            ).entries.joinToString("&") { "${it.key}=${it.value}" }
            QMLog.log(4, "VidCgiManager", " getQQMailAuthCode cgi = $cgi")
            // This request skips sendCgiRequest and attachCookies. It goes out without the global
            // cookies or xmtls, and is sent straight from the create block with no executor
            // hand-off.
            val request = QMNetworkRequest(cgi, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST)
            request.listener = QMCallback()
            request.listener.setOnSuccess { _, response ->
                response.responseJson = FastJsonUtil.parse(response.responseString)
                val body = (response.responseJson as JSONObject).getJSONObject("body")
                if (body != null) {
                    val ret = body.getIntValue("ret")
                    // ret selects the field to return: 0 gives body.code, 1 gives body.tmpticket,
                    // and any other value gives "". The caller reads ret from the pair to decide
                    // what to do next. For example, {"body":{"ret":1,"tmpticket":"t9"}} emits
                    // Pair(1, "t9"), and that ticket is what getQQMailAuthCodeBySecondPwd expects.
                    val value: String = when (ret) {
                        0 -> body.getString("code")
                        1 -> body.getString("tmpticket")
                        else -> ""
                    }
                    // Every ret value, including failures, is emitted as onNext. Only a missing
                    // body becomes an error.
                    emitter.onNext(Pair(ret, value))
                    emitter.onComplete()
                } else {
                    emitter.onError(Throwable("parse json failed"))
                }
            }
            request.listener.setOnError { _, _, error ->
                emitter.onError(error)
                emitter.onComplete()
            }
            request.setBodyString(requestBody)
            QMNetworkSender.asyncSend(request)
        }
    }

    /**
     * 用独立密码换取QQ邮箱授权码
     */
    fun getQQMailAuthCodeBySecondPwd(tmpticket: String, secondPwdMd5: String): TaskObservable<Pair<Int, String>> {
        // Second step after getQQMailAuthCode returns ret 1. It posts the ticket with the hashed
        // second password to the same endpoint, using auth_type 7 and sec_pwd_type 1.
        return TaskObservable.create<Pair<Int, String>> { emitter ->
            val cgi = if (MailServerEnv.isTestEnv()) {
                "https://oauth-test.mail.example/oauth/auth?client_id=YOUR_CLIENT_ID&response_type=code"
            } else {
                "https://oauth.mail.example/oauth/auth?client_id=YOUR_CLIENT_ID&response_type=code"
            }
            // Field order is state, sec_pwd, auth_type, sec_pwd_type, tmpticket. secondPwdMd5 goes
            // into the form body as passed, with no encoding or encryption here.
            val requestBody = mapOf(
                "state" to System.currentTimeMillis().toString(),
                "sec_pwd" to secondPwdMd5,
                "auth_type" to "7",
                "sec_pwd_type" to "1",
                "tmpticket" to tmpticket
            ).entries.joinToString("&") { "${it.key}=${it.value}" }
            QMLog.log(4, "VidCgiManager", " getQQMailAuthCodeBySecondPwd cgi = $cgi")
            val request = QMNetworkRequest(cgi, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST)
            request.listener = QMCallback()
            request.listener.setOnSuccess { _, response ->
                response.responseJson = FastJsonUtil.parse(response.responseString)
                val body = (response.responseJson as JSONObject).getJSONObject("body")
                if (body != null) {
                    val ret = body.getIntValue("ret")
                    // This choice differs from getQQMailAuthCode. code is used only when ret is 0
                    // and the key exists; otherwise tmpticket is used whenever it is present,
                    // whatever ret is. For example, ret 2 with a tmpticket emits Pair(2, ticket),
                    // and ret 0 without code but with tmpticket emits the ticket.
                    val value: String = if (ret == 0 && body.containsKey("code")) {
                        body.getString("code")
                    } else if (body.containsKey("tmpticket")) {
                        body.getString("tmpticket")
                    } else {
                        ""
                    }
                    emitter.onNext(Pair(ret, value))
                    emitter.onComplete()
                } else {
                    emitter.onError(Throwable("parse json failed"))
                }
            }
            // The transport error goes to onError, and onComplete is called after it.
            request.listener.setOnError { _, _, error ->
                emitter.onError(error)
                emitter.onComplete()
            }
            request.setBodyString(requestBody)
            QMNetworkSender.asyncSend(request)
        }
    }

    /**
     * 获取公司的邮箱管理员配置，有缓存时先返回缓存
     */
    val manageCorpInfo: TaskObservable<Pair<Boolean, CorpManageInfo>>
        get() {
        // Each read of this property builds a new observable. With the flag off it completes with
        // no item, so subscribers get neither a cached nor a fresh value.
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Pair<Boolean, CorpManageInfo>> { sub -> sub.onComplete() }
        }
        return TaskObservable.create<Pair<Boolean, CorpManageInfo>> { sub ->
            val accountId = AccountManager.sharedInstance().getAccountId(0)
            val cache = QMSettingManager.sharedInstance().getSuperAdminManagerConfig(accountId)

            // A non-blank cache is emitted first as Pair(true, info), and the network request
            // below is still sent. A subscriber can therefore get two items: the cached one, then
            // the fresh one as Pair(false, info). A cache that fails to parse is only logged.
            if (cache.isNotBlank()) {
                QMLog.log(4, "VidCgiManager", " get getManageCorpInfo in cache $cache")
                try {
                    val cacheInfo = Gson().fromJson(cache, CorpManageInfo::class.java)
                    sub.onNext(Pair(true, cacheInfo))
                } catch (e: JsonSyntaxException) {
                    QMLog.log(4, "VidCgiManager", " get getManageCorpInfo in cache parse failed $e")
                }
            }

            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                try {
                    // Only the body object is kept. A missing body leaves json null, so Gson is
                    // given null and an empty string is cached, which makes the next read skip the
                    // cache step.
                    val json = JSON.parseObject(response.responseString).get("body") as JSONObject?
                    try {
                        val gson = Gson()
                        val serverInfo = gson.fromJson(json?.toJSONString(), CorpManageInfo::class.java)
                        // The server's body JSON overwrites the cache before the fresh value is
                        // emitted.
                        QMSettingManager.sharedInstance().setSuperAdminManageConfig(json?.toJSONString() ?: "", accountId)
                        sub.onNext(Pair(false, serverInfo))
                    } catch (e: JsonSyntaxException) {
                        QMLog.log(4, "VidCgiManager", " get getManageCorpInfo parse failed $e")
                    } finally {
                        // onComplete runs in finally, so a body that Gson rejects still completes
                        // the stream, with no fresh item after the cached one.
                        sub.onComplete()
                    }
                } catch (e: Exception) {
                    // The outer catch turns fastjson parse failures and a body that is not an
                    // object into a generic parse error.
                    sub.onError(Throwable("parse json failed"))
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
            }

            val commonReq = CommonReq()
            // CommonReq has no fields of its own, so only the fields inherited from VidBaseReq go
            // into request_json for the get_manage_corp_email action.
            sendCgiRequest("app_external_mail", "action=get_manage_corp_email&t=external_mail.json&f=xhtml&error=app", commonReq, qmCallback)
        }
    }

    /**
     * Fire-and-forget report of sent contacts. It is a no-op when the flag is off. Both callbacks
     * are empty, so the caller never learns the outcome, and a null list goes into
     * ReportContactsReq as is.
     */
    fun reportContacts(contacts: List<SentContactInfo>?) {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return
        }
        val params = ReportContactsReq(contacts)
        val qmCallback = QMCallback()
        qmCallback.setOnSuccess { _, _ -> }
        qmCallback.setOnError { _, _, _ -> }
        sendCgiRequest("app_external_mail", "action=reportsentinfo&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
    }

    /**
     * Reports a failed protocol login. It encrypts the email, password and vid before they leave
     * the device and sends no reply handling, since qmCallback is left with no handlers.
     */
    fun reportProtocolLoginError(wwVid: Long, email: String, pwd: String, from: Int, userName: String?) {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return
        }
        val qmCallback = QMCallback()
        // Each value is encrypted separately, so email, password and vid arrive as three
        // independent ciphertexts.
        val encryptedEmail = RsaEncryption.encryptBeforeSend(email)
        val encryptedPwd = RsaEncryption.encryptBeforeSend(pwd)
        val encryptedVid = RsaEncryption.encryptBeforeSend(wwVid.toString())
        if (!userName.isNullOrEmpty()) {
            RsaEncryption.encryptBeforeSend(userName ?: "")
        }
        val params: VidBaseReq = ReportProtocolLoginErrorReq(encryptedEmail, encryptedPwd)
        // encode_vid is a field of the VidBaseReq base type, so it is serialized into request_json
        // along with the subclass fields.
        params.encode_vid = encryptedVid
        sendCgiRequest("app_external_mail", "action=report_externalmail_info&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
    }

    /**
     * 上报最近一封推送的邮件
     */
    fun reportLastMail(mail: Mail?) {
        // A null mail is logged and dropped before the feature flag is checked.
        if (mail == null) {
            QMLog.log(4, "VidCgiManager", " report push mail null")
            return
        }
        if (!FeatureFlags.isExternalMailEnabled()) {
            return
        }
        // The mail's date in milliseconds goes through NewMailTimeStampHelper.normalizeTimeStamp,
        // and the result is sent as a string.
        val normalizeTimeStamp = NewMailTimeStampHelper.normalizeTimeStamp(mail.information.date.time)
        // The folder can be missing, and then the folder remote id is sent as null.
        val folder: QMFolder? = QMFolderManager.sharedInstance().getFolder(mail.information.folderId)
        // The email belongs to the default account, not to the mail's own account. It is null when
        // there is no default account.
        val account = AccountManager.sharedInstance().getAccountList().getDefaultAccount()
        val email = account?.email
        val params = ReportMailReq(email, mail.information.remoteId, folder?.remoteId, normalizeTimeStamp.toString())
        val qmCallback = QMCallback()
        qmCallback.setOnSuccess { _, _ -> }
        qmCallback.setOnError { _, _, _ -> }
        sendCgiRequest("app_external_mail", "action=reportlastmail&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
    }

    fun pushMailForReceive(mail: Mail) {
        // Wraps one mail in a list so it follows the batch path below.
        pushMailsForReceives(arrayListOf(mail))
    }

    /**
     * 新邮上报
     */
    fun pushMailsForReceives(mailList: List<Mail>) {
        // With the flag off nothing is sent. With it on, even an empty mailList posts a report
        // with an empty list.
        if (!FeatureFlags.isExternalMailEnabled()) return
        val qmCallback = QMCallback()
        qmCallback.setOnSuccess { _, _ ->
            QMLog.log(4, "VidCgiManager", "pushMailForReceives success ")
        }
        qmCallback.setOnError { _, _, error ->
            QMLog.log(4, "VidCgiManager", "pushMailForReceives error $error")
        }

        val daoList = ArrayList<PushNewMailForReceive>()
        for (mail in mailList) {
            // Milliseconds become whole seconds by truncating division. For example, 12,345,678 ms
            // gives 12345.
            val receiveTimeStamp = (mail.information.date.time / 1000).toInt()
            val allMailList = mail.information.realReceiveList
            // Recipients are lowercased with the default locale, deduplicated and sorted, so the
            // order and case of the headers do not change the hash. For example, [B@x, a@x, b@x]
            // becomes [a@x, b@x].
            val toAddressList = allMailList.map { toAddress -> toAddress.address.lowercase(Locale.getDefault()) }
                .distinct()
                .sorted()
            // The hashed text is the subject, an underscore, then the sorted addresses joined by
            // underscores. Subject "Hi" with the list above hashes "Hi_a@x_b@x".
            val hmac = StringUtils2.hash("${mail.information.subject}_${toAddressList.joinToString("_")}")
            daoList.add(PushNewMailForReceive(receiveTimeStamp, toAddressList, hmac))
        }

        // All mails in the list go out in one request with one entry each, under the
        // client_send_report action.
        sendCgiRequest("app_external_mail", "action=client_send_report&t=external_mail.json&f=xhtml&error=app", PushNewMailForReceiveReq(daoList), qmCallback)
    }

    /**
     * 拉取协议邮箱公告域名
     */
    val noticeDomains: TaskObservable<List<NoticeDomain>>
        get() {
        // With the flag off the stream emits an empty list and completes, so subscribers still get
        // a value.
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<List<NoticeDomain>> { sub ->
                sub.onNext(Collections.emptyList())
                sub.onComplete()
            }
        }
        return TaskObservable.create<List<NoticeDomain>> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                try {
                    // The domain list is read from body.domain_list with fastjson, written back to
                    // JSON text, and decoded into NoticeDomain objects with Gson through the
                    // TypeToken below.
                    val body = JSON.parseObject(response.responseString).get("body") as JSONObject?
                    val domainList = body?.get("domain_list") as JSONArray?
                    val typeToken = object : TypeToken<List<NoticeDomain?>?>() {}.type
                    val domains = Gson().fromJson<List<NoticeDomain>>(domainList?.toJSONString() ?: "", typeToken)
                    sub.onNext(domains)
                    sub.onComplete()
                } catch (e: Exception) {
                    // Any failure in parsing or casting is reported as a generic parse error, and
                    // the original exception is dropped.
                    sub.onError(Throwable("parse json failed"))
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
            }
            val contact = "action=get_notice_domain&t=external_mail.json&f=xhtml&error=app"
            sendCgiRequest("app_external_mail", contact, CommonReq(), qmCallback)
        }
    }

    /**
     * 开关协议邮箱公告域名同步
     */
    fun openDomainNotice(open: Boolean, domains: List<String>): TaskObservable<Boolean> {
        // With the flag off the call reports success without sending anything.
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Boolean> { sub ->
                sub.onNext(true)
                sub.onComplete()
            }
        }
        return TaskObservable.create<Boolean> { sub ->
            val qmCallback = QMCallback()
            // Any reply the transport treats as success emits true. The reply body is not read.
            qmCallback.setOnSuccess { _, _ ->
                sub.onNext(true)
                sub.onComplete()
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
            }
            // The boolean is sent as 1 or 0 together with the domain list.
            val params = OpenDomainNoticeReq(domains, if (open) 1 else 0)
            val contact = "action=open_notice_sync&t=external_mail.json&f=xhtml&error=app"
            sendCgiRequest("app_external_mail", contact, params, qmCallback)
        }
    }

    /**
     * Sends a status code for the interface. With the flag off it emits true without a request.
     */
    fun reportInterfaceStatus(status: String): TaskObservable<Boolean> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Boolean> { sub ->
                sub.onNext(true)
                sub.onComplete()
            }
        }
        return TaskObservable.create<Boolean> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                sub.onNext(response.resultCode == 0)
                sub.onComplete()
            }
            qmCallback.setOnError { _, _, error ->
                if (!sub.isDisposed) {
                    sub.onError(error)
                }
            }
            // status has to be a decimal integer string. For example, "3" becomes 3, while "ok"
            // makes toInt throw inside the create block before any request.
            val params = ReportInterfaceStatusReq(status.toInt())
            val contact = "action=report_interface_status&t=external_mail.json&f=xhtml&error=app"
            sendCgiRequest("app_external_mail", contact, params, qmCallback)
        }
    }

    fun reportRecentContacts(): TaskObservable<Int> {
        // Looks up to 20 recent contacts through ContactNavigator, encrypts each contact's remote
        // id, and reports the list. Work is subscribed on SchedulerProvider2.mainThread.
        return TaskObservable.create<Int> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                var code = -1
                try {
                    // Gson reads app_code from the reply. A missing field or bad JSON leaves code
                    // at -1, and any nonzero code becomes QMCGIError(-1), so the server's actual
                    // code is not passed on.
                    code = JsonParser().parse(response.responseString)
                        .asJsonObject.get("app_code").asInt
                } catch (e: Throwable) {
                }

                if (code == 0) {
                    sub.onNext(code)
                } else {
                    sub.onError(QMCGIError(-1))
                }
                sub.onComplete()
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }
            // 20 caps how many recent contacts are reported.
            ContactNavigator.get().getRecentContacts(20) { _, contactItemList ->
                QMLog.log(4, "VidCgiManager", "reportRecentContact getRecentContacts " + (contactItemList?.size ?: 0))
                val reqParams = ReportInfoVidListReq()
                if (contactItemList != null) {
                    val vidList = ArrayList<String>()
                    for (item in contactItemList) {
                        // Each contact's remote id is turned into text and encrypted on its own,
                        // so the list holds one ciphertext per contact.
                        vidList.add(RsaEncryption.encryptBeforeSend(item.userInfo.remoteId.toString()))
                    }
                    reqParams.vidlist = vidList
                }
                // With no contacts, or a null list, no request is sent and the stream emits 0 and
                // completes. A caller therefore sees 0 both for nothing to report and for a report
                // the server accepted.
                if (reqParams.vidlist.isNullOrEmpty()) {
                    // 没有可以需要上报的Vid
                    sub.onNext(0)
                    sub.onComplete()
                } else {
                    sendCgiRequest("report_info", "action=report_top_vid_list&t=report_info.json&f=xhtml&error=app", reqParams, qmCallback)
                }
            }
        }.subscribeOn(SchedulerProvider2.mainThread())
    }

    /**
     * Tells the report_info CGI that a tab was entered. There is no flag check, and app_code 0 is
     * emitted as the result.
     */
    fun reportEnterTab(): TaskObservable<Int> {
        return TaskObservable.create<Int> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                val data: BaseResponse<Unit>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<Unit>>(response.responseString, object : TypeToken<BaseResponse<Unit>>() {}.type)
                } catch (e: Exception) {
                    QMLog.logThrowable(6, "GsonUtil", "fromJsonResponse error ", e)
                    null
                }
                // A failed parse or a missing app_code counts as -1. Every nonzero code becomes
                // QMCGIError(-1) rather than the server's code.
                val code = data?.app_code ?: -1
                if (code == 0) {
                    sub.onNext(code)
                } else {
                    sub.onError(QMCGIError(-1))
                }
                sub.onComplete()
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }
            val params = ReportEnterTabReq()
            sendCgiRequest("report_info", "action=report_enter_tab&t=report_info.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Logs an external mail account in through the server. With the flag off it emits
     * AgentLoginData(email) with the alias filled in, without a request. With the flag on,
     * app_code 0 emits the reply body, or a fresh AgentLoginData(email) if the body is missing,
     * and any other code becomes QMCGIError with that code.
     */
    fun agentExmailServerLogin(
        email: String,
        password: String?,
        recInfo: HostInfo?,
        sendInfo: HostInfo?,
        oldPlugin: Boolean,
        emailsig: String?,
        st: String?,
        a2: String = "",
        isQQSSOLogin: Boolean = false,
        gidLogin: Boolean = false,
        loginParam: LoginParam
    ): TaskObservable<AgentLoginData> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<AgentLoginData> { sub ->
                val loginData = AgentLoginData(email)
                if (loginData.actual_login_alias.isNullOrEmpty()) {
                    loginData.apply {
                        actual_login_alias = email
                    }
                }
                sub.onNext(loginData)
                sub.onComplete()
            }
        }
        return TaskObservable.create<AgentLoginData> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                QMLog.log(4, "VidCgiManager", "agentExmailServerLogin ${response.responseString}")

                val data: BaseResponse<AgentLoginData>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<AgentLoginData>>(response.responseString, object : TypeToken<BaseResponse<AgentLoginData>>() {}.type)
                } catch (e: Exception) {
                    QMLog.logThrowable(6, "GsonUtil", "fromJsonResponse error ", e)
                    null
                }
                val code = data?.app_code ?: -1

                // actual_login_alias falls back to the typed email whenever the server leaves it
                // empty. The body is adjusted before app_code is checked.
                val resp = (data?.body ?: AgentLoginData(email)).apply {
                    if (this.actual_login_alias.isNullOrEmpty()) {
                        this.actual_login_alias = email
                    }
                }

                if (code == 0) {
                    sub.onNext(resp)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(code))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }

            // The password is encrypted once here. An empty or null password stays null and is
            // sent that way in whichever field takes it.
            val inputPassword = if (!password.isNullOrEmpty()) {
                RsaEncryption.encryptBeforeSend(password)
            } else {
                null
            }

            // The encrypted password goes into one of two fields. For an address that isQQMail
            // rejects, with isQQSSOLogin false, it fills encryptedPassword and
            // encryptMobilePassword is "". For a QQ mail address, or any SSO login,
            // encryptedPassword is "" and encryptMobilePassword takes it.
            val encryptedPassword =
                if (!QQMailAddress.isQQMail(email) && !isQQSSOLogin) inputPassword else ""
            val encryptMobilePassword =
                if (!QQMailAddress.isQQMail(email) && !isQQSSOLogin) "" else inputPassword
            // a2 is encrypted and sent only for QQ mail addresses with a non-empty a2. Every other
            // case sends "".
            val a2Password = if (QQMailAddress.isQQMail(email) && a2.isNotEmpty())
                RsaEncryption.encryptBeforeSend(a2)
            else
                ""
            // Booleans are sent as 1 or 0 and the device model comes from WwUtil, all in the fixed
            // order of the AgentLoginReq constructor.
            val params = AgentLoginReq(
                email,
                encryptedPassword,
                recInfo,
                sendInfo,
                if (oldPlugin) 1 else 0,
                emailsig,
                st,
                encryptMobilePassword,
                WwUtil.getDeviceModel(),
                a2Password,
                if (gidLogin) 1 else 0
            )
            QMLog.log(4, "VidCgiManager", "agentExmailServerLogin req=$params")
            // clearExternalMail is set only when fromHelper says this login source needs it, and
            // it is set after the log line, so the logged request does not show it.
            if (AgentProtocolViewModel.fromHelper.needClearExternalMail(loginParam.from)) {
                params.clearExternalMail = 1
            }
            val contact = "action=check_externalmail_pwd&t=external_mail.json&f=xhtml&error=app"
            sendCgiRequest("app_external_mail", contact, params, qmCallback)
        }
    }

    /**
     * Asks ExternalMailCgi which login type an account needs. In a non-production build with
     * checkLoginTypeEnabled off, it emits a fixed answer instead of calling the server.
     */
    fun checkLoginType(
        recInfo: HostInfo?,
        sendInfo: HostInfo?,
        email: String,
        password: String,
        fromOldPlugin: Boolean,
        isProtocolEditPage: Boolean,
        from: Int
    ): TaskObservable<AgentLoginTypeCheckBodyData> {
        return TaskObservable.create<AgentLoginTypeCheckBodyData> { sub ->
            if (!ExternalMailCgi.checkLoginTypeEnabled && !AppBuildInfo.isProductionBuild()) {
                // The fixed answer has authType 0 and recv_type 2, and the method returns before
                // any encryption or request.
                val data = AgentLoginTypeCheckBodyData()
                data.authType = 0
                data.recv_type = 2
                sub.onNext(data)
                sub.onComplete()
                return@create
            }
            // The password is encrypted even when it is empty, unlike in agentExmailServerLogin.
            val encryptedPwd = RsaEncryption.encryptBeforeSend(password)
            // fromFlag is 1 only when fromHelper says the source is a transfer.
            val fromFlag = if (AgentProtocolViewModel.fromHelper.isFromTransfer(from)) 1 else 0
            val client = if (WwUtil.isOverseaVersion) 2 else 1
            val params = AgentCheckLoginTypeReq(
                recInfo, sendInfo, email, encryptedPwd,
                if (fromOldPlugin) 1 else 0, if (isProtocolEditPage) 1 else 0, fromFlag, client
            )
            val requestJson = GsonUtil.toJson(params)
            QMLog.log(4, "VidCgiManager", "checkLoginType req=$params")
            ExternalMailCgi.send(ExternalMailCgi.CHECK_LOGIN_TYPE_CGI, requestJson) { errorCode, errorMsg, data ->
                QMLog.log(4, "VidCgiManager", "checkLoginType errCode: $errorCode errMsg: $errorMsg")
                // A null or malformed reply leaves result null, and both lead to the error branch.
                val result: BaseResponse<AgentLoginTypeCheckBodyData>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<AgentLoginTypeCheckBodyData>>(data, object : TypeToken<BaseResponse<AgentLoginTypeCheckBodyData>>() {}.type)
                } catch (e: Exception) {
                    null
                }
                val body = result?.body
                if (errorCode == 0 && body != null) {
                    sub.onNext(body)
                } else {
                    // The error code is chosen in order: the transport errorCode if it is nonzero,
                    // then the reply's app_code, then -1. For example, errorCode 0 with app_code 5
                    // and no body gives QMCGIError(5).
                    sub.onError(QMCGIError(if (errorCode != 0) errorCode else result?.app_code ?: -1))
                }
                sub.onComplete()
            }
        }
    }

    /**
     * Reports the hosts of a directly logged-in protocol account to the server. With the flag off
     * it emits the account back without a request. Success needs app_code 0, and then the same
     * MailAccount is emitted.
     */
    fun reportDirectLoginDetail(
        mailAccount: MailAccount,
        password: String,
        forbidPcSync: Boolean,
        refreshToken: String?,
        loginParam: LoginParam?
    ): TaskObservable<MailAccount> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<MailAccount> { sub ->
                sub.onNext(mailAccount)
                sub.onComplete()
            }
        }
        QMLog.log(4, "VidCgiManager", "reportDirectLoginDetail=${mailAccount.email}")
        return TaskObservable.create<MailAccount> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                QMLog.log(4, "VidCgiManager", "reportDirectLoginDetail success: ${response.responseString}")
                val data: BaseResponse<Unit>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<Unit>>(response.responseString, object : TypeToken<BaseResponse<Unit>>() {}.type)
                } catch (e: Exception) {
                    QMLog.logThrowable(6, "GsonUtil", "fromJsonResponse error ", e)
                    null
                }
                val code = data?.app_code ?: -1

                if (code == 0) {
                    sub.onNext(mailAccount)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(code))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, response, error ->
                QMLog.log(4, "VidCgiManager", "reportDirectLoginDetail fail:${response.responseString}")
                sub.onError(error)
                sub.onComplete()
            }
            val encodePassword = RsaEncryption.encryptBeforeSend(password)

            // The receive host is required. A profile that yields none makes the !! throw inside
            // the create block, before any request. The send host below is optional.
            val recInfo = HostInfo.getRecvHostInfo(mailAccount.profile)!!
            // A host password is encrypted only when both username and password are non-empty. For
            // example, username "u" with an empty password is left as "".
            if (!recInfo.username.isNullOrEmpty() && !recInfo.pwd.isNullOrEmpty()) {
                recInfo.pwd = RsaEncryption.encryptBeforeSend(recInfo.pwd)
            }
            // Without a username the password is dropped entirely. Username "" with password "x"
            // sends a null password.
            if (recInfo.username.isNullOrEmpty()) {
                recInfo.pwd = null
            }
            // The refresh token needs a non-blank username, a stricter test than above. A username
            // of spaces still gets its password encrypted but gets no refresh token.
            if (!recInfo.username.isNullOrBlank() && !refreshToken.isNullOrEmpty()) {
                recInfo.refresh_token = refreshToken
            }
            // Only this method rewrites mailtype 7 to 4 before sending.
            // reportVerifyTransferAccount and reportVerifyServer send the value unchanged.
            if (recInfo.mailtype == 7) {
                QMLog.i("VidCgiManager", " modify exchange protocol to active sync")
                recInfo.mailtype = 4
            }

            // The send host gets the same password and refresh token rules as the receive host,
            // and is sent as null when the profile has none.
            val sendInfo = HostInfo.getSendHostInfo(mailAccount.profile)
            if (sendInfo != null) {
                if (!sendInfo.username.isNullOrEmpty() && !sendInfo.pwd.isNullOrEmpty()) {
                    sendInfo.pwd = RsaEncryption.encryptBeforeSend(sendInfo.pwd)
                }
                if (sendInfo.username.isNullOrEmpty()) {
                    sendInfo.pwd = null
                }
                if (!sendInfo.username.isNullOrBlank() && !refreshToken.isNullOrEmpty()) {
                    sendInfo.refresh_token = refreshToken
                }
            }

            // forbidPcSync goes over as 1 or 0. The two verify methods below use the constructor
            // without it.
            val params = ReportDirectProtocolLoginReq(
                mailAccount.email,
                encodePassword,
                recInfo,
                sendInfo,
                if (forbidPcSync) 1 else 0
            )
            // A null loginParam counts as source 0 when deciding on clearExternalMail.
            if (AgentProtocolViewModel.fromHelper.needClearExternalMail(loginParam?.from ?: 0)) {
                params.clearExternalMail = 1
            }
            // Only source 17 sets adminClientTransfer, and it is sent as the string "true".
            if (loginParam != null && loginParam.from == 17) {
                params.adminClientTransfer = "true"
            }
            // The vid is encrypted and set last, in the encode_vid field of the base request.
            params.encode_vid = RsaEncryption.encryptBeforeSend(mailAccount.vid.toString())
            val contact = "action=report_domain_host&t=external_mail.json&f=xhtml&error=app"
            sendCgiRequest("app_external_mail", contact, params, qmCallback)
        }
    }

    /**
     * Verifies a transfer account with the same host preparation as reportDirectLoginDetail, but
     * without the mailtype rewrite or the source flags. The log line runs before the flag check,
     * so it also appears when the flag is off.
     */
    fun reportVerifyTransferAccount(
        mailAccount: MailAccount,
        password: String,
        refreshToken: String?
    ): TaskObservable<MailAccount> {
        QMLog.log(4, "VidCgiManager", "reportVerifyTransferAccount=${mailAccount.email}")
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<MailAccount> { sub ->
                sub.onNext(mailAccount)
                sub.onComplete()
            }
        }
        return TaskObservable.create<MailAccount> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                QMLog.log(4, "VidCgiManager", "reportVerifyTransferAccount ${response.responseString}")
                val data: BaseResponse<Unit>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<Unit>>(response.responseString, object : TypeToken<BaseResponse<Unit>>() {}.type)
                } catch (e: Exception) {
                    QMLog.logThrowable(6, "GsonUtil", "fromJsonResponse error ", e)
                    null
                }

                val code = data?.app_code ?: -1

                if (code == 0) {
                    sub.onNext(mailAccount)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(code))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }
            val encodePassword = RsaEncryption.encryptBeforeSend(password)

            // Same rule as in reportDirectLoginDetail: a missing receive host throws at the !!,
            // and passwords are encrypted only when a username is present.
            val recInfo = HostInfo.getRecvHostInfo(mailAccount.profile)!!
            if (!recInfo.username.isNullOrEmpty() && !recInfo.pwd.isNullOrEmpty()) {
                recInfo.pwd = RsaEncryption.encryptBeforeSend(recInfo.pwd)
            }
            if (recInfo.username.isNullOrEmpty()) {
                recInfo.pwd = null
            }
            // As above, a refresh token is attached only to hosts with a non-blank username.
            if (!recInfo.username.isNullOrBlank() && !refreshToken.isNullOrEmpty()) {
                recInfo.refresh_token = refreshToken
            }

            val sendInfo = HostInfo.getSendHostInfo(mailAccount.profile)
            if (sendInfo != null) {
                if (!sendInfo.username.isNullOrEmpty() && !sendInfo.pwd.isNullOrEmpty()) {
                    sendInfo.pwd = RsaEncryption.encryptBeforeSend(sendInfo.pwd)
                }
                if (sendInfo.username.isNullOrEmpty()) {
                    sendInfo.pwd = null
                }
                if (!sendInfo.username.isNullOrBlank() && !refreshToken.isNullOrEmpty()) {
                    sendInfo.refresh_token = refreshToken
                }
            }

            // Unlike reportDirectLoginDetail, this uses the four-argument constructor, so no
            // forbidPcSync value is set here.
            val params: VidBaseReq = ReportDirectProtocolLoginReq(
                mailAccount.email,
                encodePassword,
                recInfo,
                sendInfo
            )
            params.encode_vid = RsaEncryption.encryptBeforeSend(mailAccount.vid.toString())
            // The request body is the same as for the other host reports. Only the action name
            // differs.
            val contact = "action=verify_transfer_account&t=external_mail.json&f=xhtml&error=app"
            sendCgiRequest("app_external_mail", contact, params, qmCallback)
        }
    }

    /**
     * Reports a server config that was verified as working, under the report_succ_domainconfig
     * action. Host preparation matches reportVerifyTransferAccount, and an error is logged with
     * its throwable before it is passed on.
     */
    fun reportVerifyServer(mailAccount: MailAccount, password: String, refreshToken: String?): TaskObservable<MailAccount> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<MailAccount> { sub ->
                sub.onNext(mailAccount)
                sub.onComplete()
            }
        }
        QMLog.log(4, "VidCgiManager", "reportVerifyServer ${mailAccount.email}")
        return TaskObservable.create<MailAccount> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                QMLog.log(4, "VidCgiManager", "reportVerifyServer success ${response.responseString}")
                val data: BaseResponse<Unit>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<Unit>>(response.responseString, object : TypeToken<BaseResponse<Unit>>() {}.type)
                } catch (e: Exception) {
                    QMLog.logThrowable(6, "GsonUtil", "fromJsonResponse error ", e)
                    null
                }

                val code = data?.app_code ?: -1

                if (code == 0) {
                    sub.onNext(mailAccount)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(code))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, _, error ->
                QMLog.logThrowable(4, "VidCgiManager", "reportVerifyServer error", error)
                sub.onError(error)
                sub.onComplete()
            }
            val encodePassword = RsaEncryption.encryptBeforeSend(password)

            val recInfo = HostInfo.getRecvHostInfo(mailAccount.profile)!!
            if (!recInfo.username.isNullOrEmpty() && !recInfo.pwd.isNullOrEmpty()) {
                // The ?: "" only satisfies the type checker, because this branch runs only when
                // pwd is non-empty.
                recInfo.pwd = RsaEncryption.encryptBeforeSend(recInfo.pwd ?: "")
            }
            if (recInfo.username.isNullOrEmpty()) {
                recInfo.pwd = null
            }
            // The refresh token needs a non-blank username, as in the other host reports.
            if (!recInfo.username.isNullOrBlank() && !refreshToken.isNullOrEmpty()) {
                recInfo.refresh_token = refreshToken
            }

            val sendInfo = HostInfo.getSendHostInfo(mailAccount.profile)
            if (sendInfo != null) {
                if (!sendInfo.username.isNullOrEmpty() && !sendInfo.pwd.isNullOrEmpty()) {
                    sendInfo.pwd = RsaEncryption.encryptBeforeSend(sendInfo.pwd ?: "")
                }
                if (sendInfo.username.isNullOrEmpty()) {
                    sendInfo.pwd = null
                }
                if (!sendInfo.username.isNullOrBlank() && !refreshToken.isNullOrEmpty()) {
                    sendInfo.refresh_token = refreshToken
                }
            }

            // With the base request type, encode_vid can be set on the next line without a cast.
            val params: VidBaseReq = ReportDirectProtocolLoginReq(
                mailAccount.email,
                encodePassword,
                recInfo,
                sendInfo
            )
            params.encode_vid = RsaEncryption.encryptBeforeSend(mailAccount.vid.toString())
            val contact = "action=report_succ_domainconfig&t=external_mail.json&f=xhtml&error=app"
            sendCgiRequest("app_external_mail", contact, params, qmCallback)
        }
    }

    /**
     * 协议邮箱登出
     */
    fun logoutProtocolAccount(email: String): TaskObservable<Int> {
        // Logs a protocol mail account out on the server. With the flag off it emits 0 at once,
        // the same value a successful logout emits.
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Int> { sub ->
                sub.onNext(0)
                sub.onComplete()
            }
        }
        return TaskObservable.create<Int> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                QMLog.log(4, "VidCgiManager", "protocolAccountLogout ${response.responseString}")

                val data: BaseResponse<Int>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<Int>>(response.responseString, object : TypeToken<BaseResponse<Int>>() {}.type)
                } catch (e: Exception) {
                    QMLog.logThrowable(6, "GsonUtil", "fromJsonResponse error ", e)
                    null
                }

                // A reply that does not parse counts as -1, and any nonzero app_code is passed on
                // in QMCGIError as is.
                val code = data?.app_code ?: -1

                if (code == 0) {
                    sub.onNext(code)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(code))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }
            val params = ProtocolAccountLogoutReq(email)

            val contact = "action=logout&t=external_mail.json&f=xhtml&error=app"
            sendCgiRequest("app_external_mail", contact, params, qmCallback)
        }
    }

    /**
     * 校验预填的别名
     */
    fun checkPrefillAlias(alia: String): TaskObservable<Pair<String, Boolean>> {
        // Checks an alias to prefill. With the flag off it echoes the alias back with false and
        // sends nothing.
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Pair<String, Boolean>> { sub ->
                sub.onNext(Pair(alia, false))
                sub.onComplete()
            }
        }
        return TaskObservable.create<Pair<String, Boolean>> { sub ->
            if (alia.isBlank()) {
                sub.onNext(Pair("", false))
                sub.onComplete()
                return@create
            }
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                try {
                    // Both body fields are read as strings. A value of another JSON type fails its
                    // cast and is reported as the parse error below. A missing prefill_alias
                    // becomes "".
                    val body = JSON.parseObject(response.responseString).get("body") as JSONObject?
                    val prefillAlias = body?.get("prefill_alias") as String? ?: ""
                    // Only the exact string "1" turns on login_by_gid. Any other value, or none,
                    // gives false.
                    val loginByGid = (body?.get("login_by_gid") as String?) == "1"
                    if (!sub.isDisposed) {
                        sub.onNext(Pair(prefillAlias, loginByGid))
                    }
                    sub.onComplete()
                } catch (e: Exception) {
                    if (!sub.isDisposed) {
                        sub.onError(Throwable("parse json failed"))
                    }
                }
            }
            qmCallback.setOnError { _, _, error ->
                if (!sub.isDisposed) {
                    sub.onError(error)
                }
            }
            val params = CheckFillAliaReq(alia)
            sendCgiRequest("app_external_mail", "action=check_prefill_alias&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Fetches transfer sync info with no feature flag check. It succeeds only when the reply
     * parses, app_code is 0 and a body is present.
     */
    fun checkTransferSyncInfo(): TaskObservable<MxAccountData> {
        return TaskObservable.create<MxAccountData> { emitter ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                QMLog.log(4, "VidCgiManager", "checkAccountInfo success ")
                val data: BaseResponse<MxAccountData>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<MxAccountData>>(response.responseString, object : TypeToken<BaseResponse<MxAccountData>>() {}.type)
                } catch (e: Exception) {
                    QMLog.logThrowable(6, "GsonUtil", "fromJsonResponse error ", e)
                    null
                }
                if (data != null && data.app_code == 0 && data.body != null) {
                    emitter.onNext(data.body!!)
                } else {
                    // A parsed reply with code 0 but no body becomes QMCGIError(0). A reply that
                    // does not parse becomes QMCGIError(-1).
                    emitter.onError(QMCGIError(data?.app_code ?: -1))
                }
                emitter.onComplete()
            }
            qmCallback.setOnError { _, _, error ->
                QMLog.log(4, "VidCgiManager", "checkAccountInfo error $error")
                emitter.onError(error)
                emitter.onComplete()
            }
            val params = CommonReq()
            sendCgiRequest("app_external_mail", "action=transfer_sync_info&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Asks whether a weekly notice is waiting. With the flag off the stream fails at once with an
     * error rather than emitting false.
     */
    fun emitWeeklyNotice(): TaskObservable<Boolean> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Boolean> { sub ->
                sub.onError(Throwable("getWeeklyNotice is empty function"))
            }
        }
        return TaskObservable.create<Boolean> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                try {
                    QMLog.log(4, "VidCgiManager", "getWeeklyNotice " + response.responseString)
                    val body = JSON.parseObject(response.responseString).get("body") as JSONObject?
                    sub.onNext((body?.get("has_weekly") as String?) == "1")
                    sub.onComplete()
                } catch (e: Exception) {
                    sub.onError(Throwable("parse json failed"))
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
            }

            val params = CommonReq()
            sendCgiRequest("app_external_mail", "action=get_notify_weekly&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Marks the weekly notice as read. As with emitWeeklyNotice, the flag-off path is an error,
     * and any successful transport reply emits true.
     */
    fun setReadWeekly(): TaskObservable<Boolean> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Boolean> { sub ->
                sub.onError(Throwable("setReadWeekly is empty function"))
            }
        }
        return TaskObservable.create<Boolean> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, _ ->
                sub.onNext(true)
                sub.onComplete()
            }
            qmCallback.setOnError { _, _, error ->
                if (!sub.isDisposed) {
                    sub.onError(error)
                }
            }

            val params = CommonReq()
            sendCgiRequest("app_external_mail", "action=set_read_weekly&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Fetches the domain config for the current account, optionally for a transfer domain, and
     * caches it. With the flag off the stream fails without a request.
     */
    fun refreshAgentConfigAndTip(transferDomain: String? = null): TaskObservable<AgentConfigData> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<AgentConfigData> { sub ->
                sub.onError(Throwable("refreshAgentConfigAndTip is done nothing"))
                sub.onComplete()
            }
        }
        return TaskObservable.create<AgentConfigData> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                val data: BaseResponse<AgentConfigData>? = try {
                    GsonUtil.gson.fromJson<BaseResponse<AgentConfigData>>(response.responseString, object : TypeToken<BaseResponse<AgentConfigData>>() {}.type)
                } catch (e: Exception) {
                    QMLog.logThrowable(6, "GsonUtil", "fromJsonResponse error ", e)
                    null
                }
                // Success depends only on a body being present. app_code is not read, so a body
                // sent with a nonzero code is still cached and emitted.
                if (data?.body != null) {
                    // The config is stored as JSON under "config_and_tip_" plus the account id
                    // from getAccountId(0). For example, account 5 uses the key config_and_tip_5
                    // in the sp_agent_config file, and apply writes it asynchronously before
                    // onNext.
                    val config = data.body!!
                    // 按账号缓存配置
                    SharedPrefsHelper.getSharedPreferences("sp_agent_config").edit()
                        .putString("config_and_tip_" + AccountManager.sharedInstance().getAccountId(0), GsonUtil.toJson(config))
                        .apply()
                    sub.onNext(config)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(-1))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }
            // The first AgentConfigReq argument is always 0 here, and transferDomain defaults to
            // null.
            val params = AgentConfigReq(0, transferDomain)
            sendCgiRequest("app_external_mail", "action=get_domain_config&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Sends agreement to PC sync. With the flag off it emits -1 as a value, not an error, so
     * callers have to check the number.
     */
    fun agreeSyncPc(): TaskObservable<Int> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Int> { sub ->
                sub.onNext(-1)
                sub.onComplete()
            }
        }
        return TaskObservable.create<Int> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                var code = -1
                try {
                    // fastjson reads app_code. A parse failure keeps -1, a missing field reads as
                    // 0, and any nonzero code is passed on in QMCGIError.
                    code = JSON.parseObject(response.responseString).getIntValue("app_code")
                } catch (e: Exception) {
                }
                if (code == 0) {
                    sub.onNext(code)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(code))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }
            val params = CommonReq()
            sendCgiRequest("app_external_mail", "action=agree_sync_pc&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Reads whether the PC sync bar should show, as the show_bar integer. With the flag off it
     * emits 0.
     */
    fun getSyncPcStatus(): TaskObservable<Int> {
        if (!FeatureFlags.isExternalMailEnabled()) {
            return TaskObservable.create<Int> { sub ->
                sub.onNext(0)
                sub.onComplete()
            }
        }
        return TaskObservable.create<Int> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                var code = -1
                var body: JSONObject? = null
                var showBar = 0
                try {
                    // Each step only runs if the one before succeeded. If the body is missing,
                    // bodyJson is null and getIntValue throws, but code has already been read. For
                    // example, {"app_code":0} gives code 0, body null, and so QMCGIError(0).
                    val json = JSON.parseObject(response.responseString)
                    code = json.getIntValue("app_code")
                    val bodyJson = json.getJSONObject("body")
                    body = bodyJson
                    showBar = bodyJson.getIntValue("show_bar")
                } catch (e: Exception) {
                }
                // Both a zero code and a body object are needed. A body without show_bar reads as
                // 0 and still emits.
                if (code == 0 && body != null) {
                    sub.onNext(showBar)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(code))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }
            val params = CommonReq()
            sendCgiRequest("app_external_mail", "action=get_sync_pc_status&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Asks the server to switch to the useweworkmail action. There is no feature flag check, and
     * the reply is handled the same way as in agreeSyncPc.
     */
    fun useWeworkMail(): TaskObservable<Int> {
        return TaskObservable.create<Int> { sub ->
            val qmCallback = QMCallback()
            qmCallback.setOnSuccess { _, response ->
                var code = -1
                try {
                    code = JSON.parseObject(response.responseString).getIntValue("app_code")
                } catch (e: Exception) {
                }
                if (code == 0) {
                    sub.onNext(code)
                    sub.onComplete()
                } else {
                    sub.onError(QMCGIError(code))
                    sub.onComplete()
                }
            }
            qmCallback.setOnError { _, _, error ->
                sub.onError(error)
                sub.onComplete()
            }
            val params = CommonReq()
            sendCgiRequest("app_external_mail", "action=useweworkmail&t=external_mail.json&f=xhtml&error=app", params, qmCallback)
        }
    }

    /**
     * Lists the devices for an account from CGI_DEVICEMANAGEMENT with a form body such as
     * "type=1&accountid=3". Unlike sendCgiRequest it sends no request_json and dispatches through
     * ThreadDispatcher.run with 5L alone, without BackgroundExecutor.
     */
    fun getDeviceList(accountId: Int, type: Int): TaskObservable<List<Pair<String, String>>> {
        return TaskObservable.create<List<Pair<String, String>>> { emitter ->
            val cgi = MailManagerDefines.CGI_DEVICEMANAGEMENT
            ThreadDispatcher.run(object : Runnable {
                override fun run() {
                    val qmCallback = QMCallback()
                    qmCallback.setOnSuccess { _, response ->
                        QMLog.log(4, "VidCgiManager", cgi + " " + response.responseString)
                        val devices = ArrayList<Pair<String, String>>()
                        // Each key of the body object becomes one pair, with its value written as
                        // text, in the order fastjson iterates the object. A missing body emits an
                        // empty list.
                        val body = JSON.parseObject(response.responseString)?.getJSONObject("body")
                        body?.forEach { (key, value) -> devices.add(Pair(key, value.toString())) }
                        emitter.onNext(devices)
                        emitter.onComplete()
                    }
                    qmCallback.setOnError { _, _, error ->
                        QMLog.logThrowable(4, "VidCgiManager", "$cgi CGI invokes error!", error)
                        // Errors are logged with the CGI name and passed on without an onComplete.
                        emitter.onError(error)
                    }
                    val request = QMNetworkRequest(MailManagerDefines.HOST_MAIL_CGI + cgi, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST)
                    request.listener = qmCallback
                    request.setBodyString("type=$type&accountid=$accountId")
                    // The global cookies and xmtls are attached here as for every other
                    // HOST_MAIL_CGI request, after the body is set and before the send.
                    attachCookies(request)
                    QMNetworkSender.asyncSend(request)
                }
            }, 5L)
        }
    }

    /** The object itself, as Java callers (MailAccount) name it. */
    @JvmField
    val instance: VidCgiManager = this

    /** Trades a mail service's refresh token (kept by the server for a synced mailbox) for fresh tokens. */
    fun exchangeToken(refreshToken: String): TaskObservable<TokenInfo> =
        refreshMSAccessToken(refreshToken).map { TokenInfo(it.accessToken, it.refreshToken, it.tokenType, "", it.idToken) }
}
