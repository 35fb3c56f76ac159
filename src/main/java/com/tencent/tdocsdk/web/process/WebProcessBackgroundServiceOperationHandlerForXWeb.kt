/*
 * Binds to WebService in the web process and relays work to it in two ways: preload calls go
 * through the bound WebProcessService binder, while start, reset, commands, cookies and preload
 * tasks are sent as broadcasts to WebOperationReceiver. A preload call made before the binding
 * exists waits in pendingCalls; onServiceConnected first registers a client API listener, then
 * drains that queue. While a service is held, sniff runs every 30 seconds, and a RemoteException
 * from any remote call clears the service and starts a rebind. Clearing the service also cancels
 * the sniff timer and releases WebViewInitializer locks whose keys start with "web".
 */
package com.tencent.tdocsdk.web.process

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.xweb.WebView

import java.util.LinkedList

import org.json.JSONObject

import unnamed.LogTagProvider
import unnamed.OfflineSdkIntents
import unnamed.PendingCall
import unnamed.WebProcessCallback
import unnamed.WebProcessClientApi
import unnamed.WebProcessOperationHandler
import unnamed.WebProcessService
import unnamed.WebViewInitializer

/**
 * xweb 下与 web 进程通信所用的 [WebProcessOperationHandler]
 */
internal object WebProcessBackgroundServiceOperationHandlerForXWeb : WebProcessOperationHandler {
    /**
     * Kept as one instance so that removeCallbacks in updateService cancels exactly the runnable
     * that scheduleSniff posted.
     */
    private val sniffTask = Runnable { sniff() }

    /**
     * Adapts a Kotlin lambda to the binder callback: null results are dropped, and errors never
     * reach the lambda.
     */
    private class CallbackBridge(private val callback: (result: String) -> Unit) : WebProcessCallback.Stub() {
        override fun onResult(result: String?) {
            if (result != null) {
                callback.invoke(result)
            }
        }

        override fun onError(code: Int, message: String?) {
        }
    }

    /**
     * push adds at the head and poll takes from the head, so queued calls are sent newest first,
     * and a call pushed back after a failure is the first one retried.
     */
    private val pendingCalls = LinkedList<PendingCall>()

    /**
     * A non-null value means the binder connection is live; isConnected and every remote call
     * depend on it.
     */
    @Volatile
    private var webProcessService: WebProcessService? = null

    /**
     * Set when a bind is requested, before any connection arrives, so unbindWebService still
     * unbinds a binding that is pending.
     */
    @Volatile
    private var serviceBound = false

    /**
     * Binds only while no service is held; serviceBound is set without checking what bindService
     * returns.
     */
    private fun bindWebService() {
        if (webProcessService == null) {
            OfflineSDK.logger.i("tdoc_" + LogTagProvider.generate(this), "web process service not bind, start binding to WebService")
            val intent = Intent(OfflineSDK.applicationContext, WebService::class.java).apply {
                OfflineSdkIntents.populateIntent(this)
            }
            OfflineSDK.applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            serviceBound = true
        }
    }

    /**
     * When no service is held the remote call does nothing, and the next sniff is scheduled only
     * after this call returns.
     */
    private fun sniff() {
        callRemote({
            webProcessService?.sniff()
        })

        scheduleSniff()
    }

    private fun scheduleSniff() {
        // The delay is 1000 × 30 = 30000 ms.
        ThreadManager.instance.handler.postDelayed(sniffTask, 1000L * 30)
    }

    /**
     * An exception from unbindService is logged and swallowed, so the state is still cleared and
     * the locks are still released.
     */
    private fun unbindWebService() {
        OfflineSDK.logger.i("tdoc_" + LogTagProvider.generate(this), "unbind to web process service: ${webProcessService != null}")
        if (serviceBound || webProcessService != null) {
            serviceBound = false
            runCatching {
                OfflineSDK.applicationContext.unbindService(serviceConnection)
            }.onFailure {
                OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "unbind web process service failed")
            }
            updateService(webProcessService = null)
        }
    }

    /**
     * Connection callbacks, delivered by the framework for the bindService call in bindWebService.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            OfflineSDK.logger.i("tdoc_" + LogTagProvider.generate(this), "service connected: $name")

            if (service != null) {
                OfflineSDK.logger.i("tdoc_" + LogTagProvider.generate(this), "service binding created")
                // The service is stored before the listener call, so that a RemoteException inside
                // callRemote can clear it again.
                updateService(WebProcessService.Stub.asInterface(service))
                webProcessService?.also { boundService ->
                    OfflineSDK.logger.i("tdoc_" + LogTagProvider.generate(boundService), "registerWebAPI")
                    // The client API must be registered before any queued call is flushed; if
                    // registration fails, the queue is kept for the next connection.
                    if (!callRemote({
                            boundService.setListener(createWebProcessClientAPI())
                        })) {
                        return
                    }

                    OfflineSDK.logger.i(
                        "tdoc_" + LogTagProvider.generate(boundService),
                        "try flush all cached function calls: ${pendingCalls.size} tasks pending"
                    )
                    // Example: with three calls queued, if the second throws RemoteException, the
                    // first is registered, the second is pushed back to the head, the third stays
                    // queued, and a rebind is requested. An exception of another kind drops the
                    // polled call and stops the loop.
                    while (true) {
                        if (pendingCalls.isEmpty()) {
                            return
                        }
                        val call = pendingCalls.poll()

                        if (!callRemote({
                                boundService.registerCallback(call.domain, call.functionCall, createCallbackApi(call.callback))
                            }, {
                                pendingCalls.push(call)
                            })) {
                            return
                        }
                    }
                }
            }
        }

        // serviceBound stays true here, so the binding is kept and only the service reference and
        // its dependent state are cleared.
        override fun onServiceDisconnected(name: ComponentName?) {
            OfflineSDK.logger.i("tdoc_" + LogTagProvider.generate(this), "service disconnected: $name")

            updateService(null)
        }

        // A dead binding cannot be reused, so it is fully unbound rather than only cleared.
        override fun onBindingDied(name: ComponentName?) {
            OfflineSDK.logger.i("tdoc_" + LogTagProvider.generate(this), "onBindingDied: $name")

            unbindWebService()
        }
    }

    /**
     * The side effects run before the field is assigned. For null, a lock key such as "web_docs"
     * is unlocked as "docs"; a key that starts with "web" but not "web_" is unlocked unchanged.
     * Each non-null value posts a new sniff.
     */
    private fun updateService(webProcessService: WebProcessService?) {
        if (webProcessService == null) {
            OfflineSDK.logger.i("tdoc_" + LogTagProvider.generate(this), "webProcessService died, clear locks")
            ThreadManager.instance.handler.removeCallbacks(sniffTask)
            WebViewInitializer.instance.run {
                locks
                    .filterKeys { it.startsWith("web") }
                    .keys
                    .map { it.removePrefix("web_") }
                    .forEach {
                        unlock(it)
                    }
            }
        } else {
            scheduleSniff()
        }
        this.webProcessService = webProcessService
    }

    /**
     * Returns true only when call completes without throwing. On RemoteException the service is
     * cleared first, so the null check in bindWebService passes and a rebind really starts, and
     * onConnectionDied runs before that rebind. Other exceptions are only logged, and
     * onConnectionDied is skipped.
     */
    private fun callRemote(call: () -> Unit, onConnectionDied: (() -> Unit)? = null): Boolean {
        return runCatching {
            call()
            true
        }.onFailure {
            when (it) {
                is RemoteException -> {
                    updateService(null)
                    OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "remote call failed with RemoteException, try rebind to service")
                    onConnectionDied?.invoke()
                    bindWebService()
                }
                else -> {
                    OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "remote call failed with Exception")
                }
            }
        }.getOrDefault(false)
    }

    /**
     * The call is always queued first. If a service is held, it is taken off the queue and sent at
     * once, and it is requeued only on RemoteException. With no service, binding starts and the
     * call is sent later by onServiceConnected.
     */
    override fun callPreload(domain: String, functionCall: String, callback: (result: String) -> Unit) {
        val pendingCall = PendingCall(domain, functionCall, callback).also {
            pendingCalls.push(it)
        }
        webProcessService?.also { boundService ->
            pendingCalls.remove(pendingCall)

            callRemote({
                boundService.registerCallback(pendingCall.domain, pendingCall.functionCall, createCallbackApi(pendingCall.callback))
            }, {
                pendingCalls.push(pendingCall)
            })
        }
            ?: bindWebService()
    }

    /**
     * Broadcasts a SUMMON_TO_FRONT command for the domain; the callback is not used in this
     * method.
     */
    override fun summonToFront(domain: String, callback: (webView: WebView) -> Unit) {
        val intent = createIntent().apply {
            putExtra("command", "SUMMON_TO_FRONT")
            putExtra("domain", domain)
        }
        runCatching {
            OfflineSDK.applicationContext.sendBroadcast(intent)
        }.onFailure {
            OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "sendBroadcast failed")
        }
    }

    /**
     * Each cookie map becomes one JSON object string in a String array extra. The action set by
     * createIntent is replaced here, so the receiver tells this intent apart by action rather than
     * by a "command" extra.
     */
    override fun syncCookies(cookies: List<Map<String, String>>) {
        val intent = createIntent().apply {
            action = "sync_cookies_action"
            putExtra(
                "arg_cookies",
                cookies.map {
                    JSONObject(it).toString()
                }.toTypedArray()
            )
        }
        runCatching {
            OfflineSDK.applicationContext.sendBroadcast(intent)
        }.onFailure {
            OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "sendBroadcast failed")
        }
    }

    /**
     * True only once onServiceConnected has stored a binder, not when a bind has merely been
     * requested.
     */
    override fun isConnected(): Boolean = webProcessService != null

    /**
     * Only a restored network does anything. The JS expression becomes
     * window&&window.preloadManager&&window.preloadManager.trigger("onNetConnect"), which does
     * nothing when preloadManager is missing, and it runs on the main domain.
     */
    override fun onNetworkChanged(isAvailable: Boolean) {
        if (isAvailable) {
            OfflineSDK.logger.d("tdoc_" + LogTagProvider.generate(this), "网络链接恢复，上传文档离线数据")
            val domain = OfflineSDK.getManager(DomainManager::class.java).getMainDomain()
            sendCommand(
                domain,
                String.format("window&&window.preloadManager&&window.preloadManager.trigger(\"%s\")", "onNetConnect")
            )
        }
    }

    /**
     * The destroy broadcast is sent before the unbind. Unlike the other intents, this one gets no
     * populateIntent extras.
     */
    override fun reset() {
        val intent = Intent(OfflineSDK.applicationContext, WebOperationReceiver::class.java).apply {
            `package` = OfflineSDK.applicationContext.packageName
            action = "destroy_action"
        }
        runCatching {
            OfflineSDK.applicationContext.sendBroadcast(intent)
        }.onFailure {
            OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "sendBroadcast failed")
        }

        unbindWebService()
    }

    /**
     * The init broadcast goes out before binding, and binding happens even if the broadcast
     * throws.
     */
    override fun start() {
        val intent = Intent(OfflineSDK.applicationContext, WebOperationReceiver::class.java).apply {
            `package` = OfflineSDK.applicationContext.packageName
            action = "init_action"
            OfflineSdkIntents.populateIntent(this)
        }
        runCatching {
            OfflineSDK.applicationContext.sendBroadcast(intent)
        }.onFailure {
            OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "sendBroadcast failed")
        }

        bindWebService()
    }

    private fun createCallbackApi(callback: (result: String) -> Unit): WebProcessCallback = CallbackBridge(callback)

    /**
     * Routes each call that the web process makes through this listener straight to
     * WebProcessClient.instance, passing every argument through unchanged.
     */
    private fun createWebProcessClientAPI(): WebProcessClientApi {
        return object : WebProcessClientApi.Stub() {
            override fun asyncJsCall(
                domain: String,
                index: Int,
                token: String,
                functionNameWithArguments: String,
                callback: WebProcessCallback
            ) {
                WebProcessClient.instance.asyncJsCall(
                    domain, index, token, functionNameWithArguments, callback
                )
            }

            override fun destroyPlugin(domain: String, index: Int, token: String) {
                WebProcessClient.instance.destroyPlugin(domain, index, token)
            }

            override fun notifyWebViewAttached(domain: String, index: Int) {
                WebProcessClient.instance.notifyWebViewAttached(domain, index)
            }

            override fun notifyWebViewDetached(domain: String, index: Int) {
                WebProcessClient.instance.notifyWebViewDetached(domain, index)
            }

            override fun getWebInitLock(domain: String, index: Int) {
                WebProcessClient.instance.requestInitLock(domain, index)
            }

            override fun isWebInitLocked(domain: String, index: Int): Boolean {
                return WebProcessClient.instance.isInitLocked(domain, index)
            }

            override fun releaseWebInitLock(domain: String, index: Int) {
                WebProcessClient.instance.releaseInitLock(domain, index)
            }
        }
    }

    /**
     * The command string travels as the arg_command extra and is dispatched by the receiver under
     * SEND_COMMAND.
     */
    override fun sendCommand(domain: String, command: String) {
        val intent = createIntent().apply {
            putExtra("command", "SEND_COMMAND")
            putExtra("domain", domain)
            putExtra("arg_command", command)
        }
        runCatching {
            OfflineSDK.applicationContext.sendBroadcast(intent)
        }.onFailure {
            OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "sendBroadcast failed")
        }
    }

    /**
     * The task JSON is sent as a string, because the intent extra holds its toString form.
     */
    override fun addPreloadTask(domain: String, tasks: JSONObject) {
        val intent = createIntent().apply {
            putExtra("command", "ADD_PRELOAD_TASK")
            putExtra("domain", domain)
            putExtra("arg_tasks", tasks.toString())
        }
        runCatching {
            OfflineSDK.applicationContext.sendBroadcast(intent)
        }.onFailure {
            OfflineSDK.logger.printErrStackTrace("tdoc_" + LogTagProvider.generate(this), it, "sendBroadcast failed")
        }
    }

    /**
     * The intent targets WebOperationReceiver by component within this app's package, and callers
     * tell it what to do through the "command" extra or by replacing the action.
     */
    private fun createIntent(): Intent {
        return Intent(OfflineSDK.applicationContext, WebOperationReceiver::class.java).apply {
            `package` = OfflineSDK.applicationContext.packageName
            action = "background_service_action"
            OfflineSdkIntents.populateIntent(this)
        }
    }
}
