/*
 * Obtains meeting SDK credentials from the plugin service, initializes the SDK with them and logs
 * a user in, exposing each step as a promise. ensureInitialized must settle before login:
 * waitForInit wraps it and then applies notification settings, while loginByCode compares the last
 * WeWork login openid with the SDK's and logs out first when they differ. PendingState holds the
 * one in-flight init and login deferreds, so concurrent callers share one attempt, and every
 * attempt clears its slot only if it is still the stored one. Local timeouts of 60 s for init and
 * 10 s for login reject attempts that stall.
 */
package com.tencent.wework.tencent_meeting

import android.os.SystemClock
import android.util.Base64
import com.google.protobuf.nano.MessageNano
import com.tencent.wemeet.sdk.util.TMKV
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.tencent_meeting.util.MeetingOpenApiService
import java.io.Serializable
import kotlin.text.Charsets
import org.jdeferred.AlwaysCallback
import org.jdeferred.Promise
import unnamed.Deferred
import unnamed.DoneCallback
import unnamed.LoginListener
import unnamed.LoginTimer
import unnamed.MeetingEventCallbacks
import unnamed.MeetingLifecycleCallbacks
import unnamed.NotificationDefaults
import unnamed.SdkInitListener
import unnamed.StringUtil2
import unnamed.ThreadUtil
import unnamed.TimeFormatUtil
import unnamed.TokenErrorChecker
import unnamed.WwLog

object TMAccount {
    /**
     * Shared slots for the current init and login attempts; reset clears both references without
     * rejecting the deferreds they held.
     */
    object PendingState {

        var pendingLogin: Deferred<MessageNano>? = null

            get() = field

            set(value){
                // Every assignment is logged with old and new values, which traces attempts
                // replacing or clearing each other.
                WwLog.logWarnDev("TMAccount", "pendingLogin old=$field new=$value")
                field = value
            }

        var pendingInit: Deferred<MessageNano>? = null

        fun reset() {
            pendingInit = null
            pendingLogin = null
        }
    }

    fun ensureInitialized(): Promise<MessageNano, CgiError, Void?>{

        val defer: Deferred<MessageNano> = Deferred()

        val tmsdk: TMSDK = TMSDK

        val isInitializing: Boolean = tmsdk.I()

        // While tmsdk.I() returns true, no new attempt starts: the caller gets a promise chained
        // onto the stored init, or an immediate rejection when none is stored.
        if (isInitializing){

            WwLog.logAssert("TMAccount", "isInitializing")

            // A timestamp captured now ties the later settle log to this particular call.
            val serial: Serializable = TimeFormatUtil.now().toString()

            val promise = PendingState.pendingInit?.always(
                object:AlwaysCallback<MessageNano, CgiError>{
                    override fun onAlways(state: Promise.State?, resolved: MessageNano?, rejected: CgiError?) {
                        WwLog.logWarnDev("TMAccount", "pendingInit isInitializing $state", serial)
                    }
                }
            )

            return promise ?: defer.reject(CgiError.makeExcept(-1, "TMSDK isInitializing"))
        }

        // A caller arriving while an earlier attempt is still fetching its token shares that attempt.
        PendingState.pendingInit?.takeIf { it.isPending }?.let { return it.promise() }

        // Stored before any callback or request is started so callers arriving in between find and
        // share this deferred.
        PendingState.pendingInit = defer

        defer.always(
            object : AlwaysCallback<MessageNano, CgiError>{
                override fun onAlways(state: Promise.State?, resolved: MessageNano?, rejected: CgiError?) {
                    // Compares identity so an older attempt settling late cannot clear a newer
                    // attempt stored after it.
                    if(defer == PendingState.pendingInit){
                        WwLog.logWarnDev("TMAccount", "pendingInit $state")
                        PendingState.pendingInit = null
                    }
                }
            }
        )

        // Bounds the whole init, including the token request and the SDK listener, at 60 000 ms.
        ThreadUtil.postDelayed(
            {
                defer.reject(CgiError.serverError(-1, "local timeout"))
            },
            60 * 1_000L
        )

        // Already initialized: resolves with null at once. The slot is still cleared by the always
        // callback, and the timeout is already posted.
        if (tmsdk.isInitialized()) {

            WwLog.logInfo("TMAccount", "already initialized")

            return defer.resolve(null)
        }

        val service: MeetingPluginService? = MeetingPluginService.getService()

        if (service == null){
            return defer.reject(CgiError.makeExcept(-1, "null service exception"))
        }

        // Starts the token phase of LoginTimer; markSdkReady below ends it only on init code 0.
        LoginTimer.startTokenTimer(SystemClock.uptimeMillis())

        service.GetMeetingToken(TencentMeetingProtocol.GetSDKTokenReq())
            .done{
                    rsp:TencentMeetingProtocol.GetSDKTokenRsp? ->
                val sdkId: String = rsp!!.sdkId.toString()
                val sdkToken:String = String(rsp!!.sdkToken, Charsets.UTF_8)
                val sdkEnvName:String = String(rsp!!.sdkEnvName, Charsets.UTF_8)
                val sdkEnvId:String = String(rsp!!.sdkEnvId, Charsets.UTF_8)
                val sdkDomain:String = String(rsp!!.sdkDomain, Charsets.UTF_8)
                val envType:String = getEnvType(sdkEnvName)
                WwLog.logInfo("TMAccount", "GetMeetingToken TMSDK.initialize $sdkId: ***, $sdkEnvName, $sdkEnvId, $envType, $sdkDomain")

                var sdkParamsBuilder: InitParams.a = InitParams.a()

                sdkParamsBuilder.e(sdkId, sdkToken)
                sdkParamsBuilder.d(sdkEnvName)
                // Optional fields go to the builder only when non-empty; an empty env id or domain
                // is simply left unset.
                if(sdkEnvId.isNotEmpty()){
                    sdkParamsBuilder.c(sdkEnvId)
                }
                if(sdkDomain.isNotEmpty()){
                    sdkParamsBuilder.f(sdkDomain)
                }
                // getEnvType only returns "0" or "1", so this check always passes and the env type
                // is always set.
                if(envType.isNotEmpty()){
                    sdkParamsBuilder.b(envType)
                }

                var sdkParams: InitParams = sdkParamsBuilder.a()


                tmsdk.F(sdkParams,
                    object : SdkInitListener{
                        override fun onInitSuccess(i: Int, s: String){

                            WwLog.logInfo("TMAccount", "sdk init success code=$i msg=$s")

                            // Proxy info and the uptime stamp are applied for any result code, not
                            // just success.
                            applyProxyInfo()

                            TMKV.setUptimeMillis(SystemClock.uptimeMillis())

                            // Only code 0 counts as success; for example code 5 with message "x"
                            // rejects as a server error carrying 5 and "x".
                            if(i == 0){

                                LoginTimer.markSdkReady(SystemClock.uptimeMillis())

                                defer.resolve(null)

                            }else{

                                defer.reject(CgiError.serverError(i, s))
                            }
                        }

                        override fun onInitProgress(i: Int, s: String){
                        }

                        override fun onSetProxyResult(i: Int, s: String){
                            WwLog.logInfo("TMAccount", "preloadSDK onSetProxyResult code=$i msg=$s")
                        }

                        override fun onSdkError(i: Int, s: String) {
                            WwLog.logAssert("TMAccount", "preloadSDK onSDKError code=$i msg=$s")
                            // SDK errors reject with the SDK's code and message as an
                            // exception-type CgiError.
                            defer.reject(CgiError.makeExcept(i, s))
                        }
                    }
                )
                // These three calls run right after tmsdk.F returns, without waiting for either
                // init listener callback.
                tmsdk.p(TMWeWorkBusinessCallbacks())
                TMSDK.f().A(MeetingLifecycleCallbacks())
                tmsdk.a0(MeetingEventCallbacks())
            }
            .fail {
                    error:CgiError? ->
                WwLog.logAssert("TMAccount", "GetMeetingToken fail: $error")
                // Token fetch failure passes the service's CgiError straight through to the
                // caller.
                defer.reject(error)
            }

        return defer.promise()
    }

    fun applyProxyInfo(){

        val servers:String? = TMKV.getProxyInfo()

        WwLog.logInfo("TMAccount", "setProxyInfo proxyInfo=$servers")

        // Null, empty or whitespace-only proxy info leaves the SDK proxy untouched.
        if(servers.isNullOrBlank()){
            return
        }

        TMSDK.b(servers)
    }

    fun loginByCode(where:String): Promise<MessageNano, CgiError, Void?> {

        val pendingLogin: Deferred<MessageNano>? = PendingState.pendingLogin

        // A login still pending is shared with every later caller; where is used only in the log.
        if (pendingLogin?.isPending  == true){

            WwLog.logWarnDev("TMAccount", "loginByCode isPending where: $where")

            return pendingLogin.promise()
        }

        WwLog.logWarnDev("TMAccount", "loginByCode where: $where")

        val defer: Deferred<MessageNano> = Deferred()

        // Stored before the service calls so that logout2 can tell this attempt apart from others.
        PendingState.pendingLogin = defer

        defer.always(
            object : AlwaysCallback<MessageNano, CgiError>{
                override fun onAlways(state: Promise.State?, resolved: MessageNano?, rejected: CgiError?) {
                    WwLog.logWarnDev("TMAccount", "pendingLogin $state")
                    // Clears the slot only if a newer login has not replaced this one.
                    if(defer == PendingState.pendingLogin){
                        PendingState.pendingLogin = null
                    }
                }
            }
        )

        // Ten seconds covers the openid check, an optional logout and the SDK login together.
        ThreadUtil.postDelayed(
            {
                defer.reject(CgiError.serverError(-1, "local timeout"))
            },
            10 * 1_000L
        )

        val service: MeetingPluginService? = MeetingPluginService.getService()

        if (service == null){

            // The deferred is already stored, so its rejection also clears the slot through the
            // always callback.
            return defer.reject(CgiError.makeExcept(-1, "null service exception"))
        }

        service.GetLastLoginCode().done{

                rsp: TencentMeetingProtocol.GetMeetingLoginCodeRsp? ->
            val openId:String? = String(rsp!!.openid, Charsets.UTF_8)

            WwLog.logDebug("TMAccount", "getOpenIdFromSDK")

            TMSDK.a().c { sdkOpenId: String ->

                WwLog.logInfo("TMAccount", "getOpenIdFromSDK sdk:$sdkOpenId  wework:$openId")

                // Logs in directly only when both openids match and are non-empty. An empty WeWork
                // openid, or for example "a" against "b", logs out first and then logs in.
                if (openId!!.isNotEmpty() && openId == sdkOpenId) {

                    loginInternal(service, defer)

                } else {

                    // Passing this deferred keeps logout2 from rejecting the very attempt that
                    // asked for the logout.
                    logout2(
                        defer
                    ) {
                        WwLog.logInfo("TMAccount", "logout and login")
                        loginInternal(service, defer)
                    }
                }
            }

        }.fail{

                error:CgiError? ->
            WwLog.logAssert("TMAccount", "GetLastLoginCode fail:", error)
            // Even if the last login code cannot be fetched, the flow still logs out and retries
            // login instead of failing.
            logout2(
                defer
            ) {
                loginInternal(service, defer)
            }
        }

        return defer
    }

    fun loginInternal(service:MeetingPluginService, defer: Deferred<MessageNano>): Promise<MessageNano, CgiError, Void?> {

        // When TMSDK.a().K() returns true the attempt resolves at once, with no login timer,
        // statistics or failure cleanup.
        if (TMSDK.a().K()){
            WwLog.logWarnDev("TMAccount", "loginInternal")
            return defer.resolve(null)
        }

        LoginTimer.startLoginTimer(SystemClock.uptimeMillis())

        // Registered before login starts, so it runs however the deferred settles, including the
        // local timeout or a rejection from logout2.
        defer.always(
            object : AlwaysCallback<MessageNano, CgiError>{
                override fun onAlways(state: Promise.State?, resolved: MessageNano?, rejected: CgiError?) {
                    if (state == Promise.State.RESOLVED){
                        LoginTimer.stopLoginTimer(SystemClock.uptimeMillis())
                        // perf_login is reported only for a positive elapsed time; zero or
                        // negative costs are skipped.
                        LoginTimer.loginCostMillis().takeIf { it > 0 }?.toInt()?.let { elapsed ->
                            reportIntStat("perf_login", elapsed)
                        }
                        reportIntStat("login_suc", 1)
                        TMSDK.a().setLookAt(MeetingOpenApiService.getLookAt())
                        runCatching { TMSDK.a().u { } }
                    }
                    else if (state == Promise.State.REJECTED){
                        // runCatching covers a null rejection value as well as reporting errors.
                        // The message is Base64-encoded with flag 0, the default mode, before
                        // being reported.
                        runCatching { reportStringStat("login_failed", rejected!!.errcode, Base64.encodeToString(StringUtil2.toBytes(rejected.errmsg), 0)) }
                        // A failed login drops the stored app uid so the next attempt does not
                        // reuse it.
                        clearWemeetAppUid()
                    }
                }
            }
        )


        return loginWithService(service, defer)
    }

    fun loginWithService(service:MeetingPluginService, defer: Deferred<MessageNano>):Promise<MessageNano, CgiError, Void?>{

        TMSDK.a().Q(
            object:LoginListener{

                override fun onLogin(code: Int, msg: String?){
                    WwLog.logInfo("TMAccount", "onLogin: errcode=$code, errmsg=$msg")
                    // Code 0 resolves; any other code rejects this attempt immediately.
                    if (code == 0){
                        defer.resolve(null)
                    } else{
                        defer.reject(CgiError.serverError(code, msg))
                        // For token errors a fresh token is fetched and handed to TMSDK.g. This
                        // attempt is already rejected, so only later attempts can benefit.
                        if (TokenErrorChecker.isTokenError(code)) {
                            WwLog.logInfo("TMAccount", "sdk token error")

                            service.GetMeetingToken(TencentMeetingProtocol.GetSDKTokenReq()).done {

                                rsp: TencentMeetingProtocol.GetSDKTokenRsp? ->

                                var sdkToken = String(rsp!!.sdkToken, Charsets.UTF_8)

                                WwLog.logInfo("TMAccount", "refresh sdk token: ***")

                                TMSDK.g(sdkToken)
                            }
                        }
                    }
                }

                override fun onLoginProgress(progress: Int, msg: String?) {}

                // The deferred stays pending while a new login code is fetched and passed to
                // TMSDK.a().z. If nothing settles it afterwards, the 10 s timeout from loginByCode
                // does.
                override fun onQuickLoginFailed() {

                    WwLog.logWarnDev("TMAccount", "quick login failed should refresh authCode")

                    service.GetMeetingCode(
                        TencentMeetingProtocol.GetMeetingLoginCodeReq()
                    ).done {

                        rsp: TencentMeetingProtocol.GetMeetingLoginCodeRsp? ->
                        val code:String? = String(rsp!!.code, Charsets.UTF_8)
                        val openId:String? = String(rsp!!.openid, Charsets.UTF_8)

                        WwLog.logInfo("TMAccount", "loginByWework GetMeetingCode: code=*** openId=$openId")

                        TMSDK.a().z(code!!)
                    }
                    .fail { error: CgiError? ->
                        WwLog.logAssert("TMAccount", "loginByWework GetMeetingCode fail: $error")
                        // Only a failure to fetch the new code rejects here; a successful fetch
                        // leaves settling to onLogin.
                        defer.reject(error)
                    }
                }

                override fun onLogout(type: Int, code: Int, msg: String?) {
                    WwLog.logAssert("TMAccount", "login onLogout:", type, code, msg)
                }

            }
        )

        // Called after the listener is passed, so the listener is in place before this call runs.
        TMSDK.a().Y()

        return defer.promise()
    }

    /**
     * Both parameters are optional. innerDefer names the login attempt that requested the logout,
     * and callback runs once the SDK reports a login or logout result.
     */
    fun logout2(innerDefer: Deferred<MessageNano>? = null, callback: (() -> Unit)? = null){

        WwLog.logInfo("TMAccount", "logout")

        // Any other pending login is rejected with "local logout" so its callers do not wait for
        // the timeout.
        if (innerDefer != PendingState.pendingLogin){

            PendingState.pendingLogin?.takeIf { it.isPending }?.let { pendingLogin ->

                WwLog.logWarnDev("TMAccount", "logout but isPending")

                pendingLogin.reject(CgiError.serverError(-1, "local logout"))
            }
        }

        TMSDK.a().Q(object : LoginListener {
            override fun onLogin(code: Int, msg: String?) {
                WwLog.logInfo("TMAccount", "logout onLogin: errcode=$code, errmsg=$msg")
                // Either listener callback calls TMSDK.a().a() and then the callback, so the
                // follow-up login runs whichever event arrives.
                TMSDK.a().a()
                if (callback != null) {
                    callback.invoke()
                }
            }

            override fun onLoginProgress(progress: Int, msg: String?) {

            }

            override fun onQuickLoginFailed() {

            }

            override fun onLogout(type: Int, code: Int, msg: String?) {

                WwLog.logAssert("TMAccount", "logout onLogout: type=$type, errcode=$code, errmsg=$msg")

                // Clearing the app uid happens only on the onLogout path, not on onLogin.
                clearWemeetAppUid()

                TMSDK.a().a()

                if (callback != null) {
                    callback.invoke()
                }
            }
        })

        TMSDK.a().logout()
    }

    fun waitForInit(): Promise<MessageNano, CgiError, Void?> {

        val defer: Deferred<MessageNano> = Deferred()

        // The callback is invoked directly below, so init starts at once on the calling thread.
        var onDoneCallback = object : DoneCallback<Void?>{
            override fun onDone(ignore:Void?) {

                ensureInitialized().always { state, resolved, rejected ->
                    if (state == Promise.State.RESOLVED){
                        // Resolves the outer deferred before the notification config is built and
                        // passed to TMSDK.v.
                        defer.resolve(resolved)
                        NotificationConfig.a().apply {

                            b(NotificationDefaults.DEFAULT)

                        }.also { config ->
                            TMSDK.v(config.a())
                        }
                    }
                    else if (state == Promise.State.REJECTED){
                        defer.reject(rejected)
                    }else{
                        // Any state other than resolved or rejected is reported as an internal
                        // error so the outer deferred never stays pending.
                        defer.reject(CgiError.makeExcept(-1, "internal error"))
                    }
                }

            }
        }

        onDoneCallback.onDone(null)

        return defer
    }

    fun clearWemeetAppUid(){
        // Called after a rejected login and on an SDK logout so no stale app uid survives.
        TMKV.setWemeetAppUid("")
    }

    // "qwxset" maps to env type "0", every other environment to "1".
    fun getEnvType(envName: String): String {
        return if ("qwxset" == envName) "0" else "1"
    }

    fun reportIntStat(k: String, v:Int){
        // Reporting failures are swallowed so statistics never interrupt the login flow; 79506200
        // is the fixed id both reporters use.
        runCatching { MeetingOpenApiService.reportKvStat(79506200, k, v) }
    }

    fun reportStringStat(k: String, code: Int, desc:String){
        // Same id as reportIntStat, with a code and text description attached to the key.
        runCatching { MeetingOpenApiService.reportKvStatWithString(79506200, k, code, desc) }
    }

}
