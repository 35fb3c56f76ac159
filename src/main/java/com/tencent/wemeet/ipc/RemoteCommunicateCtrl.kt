/*
 * Hands out the main-process controller object and uses it to create binders by factory class
 * name, through a suspending path with a 10000 ms wait for the controller. One lock-guarded
 * deferred carries the connection state. Calls to getMainCommunicateCtrl create the deferred and
 * wait on it. setMainCommunicateCtrl completes it and links a death recipient. handleDisconnected
 * cancels and clears it, and on binder death a reconnect through RemoteManager follows. Each
 * change of state is passed to the registered listeners on the main dispatcher.
 */
package com.tencent.wemeet.ipc

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ChannelListener
import unnamed.ICreateBinderCallback
import unnamed.MainCommunicateCtrl2
import unnamed.NativeLibraryLoader

object RemoteCommunicateCtrl : ChannelListener.ChannelListenerStub() {
    init {
        NativeLibraryLoader.load("RemoteCommunicateCtrl")
    }

    /**
     * Null means no controller has been asked for or set. When it is incomplete, callers are
     * waiting for setMainCommunicateCtrl. When it is completed, it holds the current controller.
     * Read and written only under lock.
     */
    private var mainCommunicateCtrlDeferred: CompletableDeferred<MainCommunicateCtrl2>? = null

    /**
     * The recipient linked to the current controller's binder, kept so that it can be unlinked on
     * disconnect or replacement.
     */
    private var deathRecipient: IBinder.DeathRecipient? = null

    private val lock = Object()
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Runs on binder death: it clears state and tells listeners, then starts a reconnect off the
     * calling thread.
     */
    private fun onBinderDied() {
        handleDisconnected("death")
        scope.launch {
            RemoteManager.instance.connectMainProcess()
        }
    }

    private val connectListeners = ConcurrentLinkedQueue<ConnectListener>()

    interface ConnectListener {
        fun onConnected()
        fun onDisconnected()
    }

    /**
     * The callback runs on a Default-dispatcher thread and gets null when connecting, waiting or
     * creation fails.
     */
    fun createMainBinderAsync(
        factoryClsName: String,
        params: Bundle?,
        autoConnect: Boolean,
        callback: (IBinder?) -> Unit
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createMainBinderAsync, factoryClsName = $factoryClsName, autoConnect = $autoConnect", null, "unknown_file", "unknown_method", 0)
        scope.launch {
            createMainBinderInternal(factoryClsName, params, autoConnect).also {
                callback.invoke(it)
            }
        }
    }

    /**
     * Blocks the calling thread for the whole suspending path, including the connect attempt and
     * the wait of up to 10000 ms for the controller.
     */
    internal fun createMainBinderBlock(factoryClsName: String, params: Bundle?): IBinder? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createMainBinderBlock, factoryClsName = $factoryClsName", null, "unknown_file", "unknown_method", 0)
        return runBlocking {
            createMainBinderInternal(factoryClsName, params, true)
        }
    }

    private suspend fun createMainBinderInternal(
        factoryClsName: String,
        params: Bundle?,
        autoConnect: Boolean
    ): IBinder? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createMainBinderInternal, factoryClsName = $factoryClsName, autoConnect = $autoConnect", null, "unknown_file", "unknown_method", 0)
        val connected = isConnected()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createMainBinderInternal, connected = $connected", null, "unknown_file", "unknown_method", 0)
        // With autoConnect false and no connection, this still waits below for a controller that
        // may be set within the timeout.
        if (!connected && autoConnect) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createMainBinderInternal, auto connect main process", null, "unknown_file", "unknown_method", 0)
            if (!RemoteManager.instance.connectMainProcess()) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createMainBinderInternal, connect failed", null, "unknown_file", "unknown_method", 0)
                return null
            }
        }

        // A null controller after 10000 ms, or a cancelled wait, gives null without calling the
        // main process.
        return getMainCommunicateCtrl(10000)?.run {
            createMainBinderSafely(this, factoryClsName, params)
        }
    }


    internal suspend fun createMainBinderSafely(
        mainCommunicateCtrl: MainCommunicateCtrl2,
        factoryClsName: String,
        params: Bundle?
    ): IBinder? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createMainBinderSafely, mainCommunicateCtrl = $mainCommunicateCtrl, factoryClsName = $factoryClsName", null, "unknown_file", "unknown_method", 0)
        // The deferred is handed to BinderCallback, and the main process's reply is expected
        // through it.
        val deferred = CompletableDeferred<IBinder?>()
        val binderCallback = BinderCallback(deferred, factoryClsName)
        // crossCall yields null when the call into the main process could not be made
        if (crossCall(mainCommunicateCtrl) {
                it.createMainBinder(factoryClsName, params, binderCallback)
            } == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createMainBinderSafely, crossCall failed, factoryClsName = $factoryClsName", null, "unknown_file", "unknown_method", 0)
            // Completing with null here keeps the await below from waiting on a callback that was
            // never sent.
            deferred.complete(null)
        }
        return deferred.await()
    }

    /**
     * With timeoutMillis 0 and an incomplete deferred, withTimeoutOrNull returns null at once. A
     * call still leaves a fresh deferred in place for later waiters.
     */
    suspend fun getMainCommunicateCtrl(timeoutMillis: Long): MainCommunicateCtrl2? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::getMainCommunicateCtrl, timeoutMillis = $timeoutMillis", null, "unknown_file", "unknown_method", 0)
        val c = synchronized(lock) {
            mainCommunicateCtrlDeferred ?: CompletableDeferred<MainCommunicateCtrl2>().also {
                mainCommunicateCtrlDeferred = it
            }
        }
        var ret: MainCommunicateCtrl2? = null
        try {
            // A completed deferred is read directly, so no timeout applies. A cancelled one makes
            // await throw, which the catch turns into null.
            ret = when (c.isCompleted) {
                true -> c.await()
                false -> withTimeoutOrNull(timeoutMillis) {
                    c.await()
                }
            }
        } catch (ce: CancellationException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::getMainCommunicateCtrl, CancellationException", null, "unknown_file", "unknown_method", 0)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::getMainCommunicateCtrl, ret = $ret, timeoutMillis = $timeoutMillis", null, "unknown_file", "unknown_method", 0)
        return ret
    }

    /**
     * True only when a controller is already set and isAlive accepts it. It never waits.
     */
    suspend fun isConnected(): Boolean =
        getMainCommunicateCtrl(0)?.takeIf { isAlive(it) } != null

    /**
     * 处理当前RemoteCommunicateCtrl断开了
     */
    private fun handleDisconnected(callFrom: String) {
        // The binder is read before the state is cleared, because unlinking the death recipient
        // below needs it.
        val binder = runBlocking {
            getMainCommunicateCtrl(0)?.asBinder()
        }
        LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::onDisconnected, callFrom = $callFrom, binder = $binder", null, "unknown_file", "unknown_method", 0)
        // Cancelling wakes every waiter in getMainCommunicateCtrl with null. Clearing the field
        // lets the next call start a new deferred.
        synchronized(lock) {
            mainCommunicateCtrlDeferred?.cancel()
            mainCommunicateCtrlDeferred = null
            deathRecipient?.run { binder?.unlinkToDeath(this, 0) }
            deathRecipient = null
        }
        notifyConnectListeners()
    }

    /**
     * A null or dead controller counts as a disconnect.
     */
    internal fun setMainCommunicateCtrl(mainCommunicateCtrl: MainCommunicateCtrl2?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::setMainCommunicateCtrl, mainCommunicateCtrl = $mainCommunicateCtrl", null, "unknown_file", "unknown_method", 0)
        if (mainCommunicateCtrl == null || !isAlive(mainCommunicateCtrl)) {
            handleDisconnected("setNull")
        } else {
            val deathRecipient = IBinder.DeathRecipient {
                onBinderDied()
            }
            synchronized(lock) {
                // A completed deferred cannot take a new value, so the old binder's recipient is
                // unlinked and the deferred dropped. Waiters already holding it keep the old
                // controller.
                if (mainCommunicateCtrlDeferred?.isCompleted == true) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::setMainCommunicateCtrl, mainCommunicateCtrlDeferred is completed", null, "unknown_file", "unknown_method", 0)
                    val oldBinder = runBlocking { mainCommunicateCtrlDeferred?.await()?.asBinder() }
                    RemoteCommunicateCtrl.deathRecipient?.run { oldBinder?.unlinkToDeath(this, 0) }
                    mainCommunicateCtrlDeferred = null
                }
                (mainCommunicateCtrlDeferred ?: CompletableDeferred()).also {
                    mainCommunicateCtrlDeferred = it
                }.complete(mainCommunicateCtrl)
                RemoteCommunicateCtrl.deathRecipient = deathRecipient
                // Linking under the lock keeps the stored recipient in step with the binder it is
                // linked to.
                mainCommunicateCtrl.asBinder().linkToDeath(deathRecipient, 0)
            }
            notifyConnectListeners()
        }
    }

    /**
     * Entry for the main process to request a binder from this process; the created binder, or
     * null, goes back through callback.
     */
    override fun createRemoteBinder(
        factoryClsName: String,
        params: Bundle?,
        callback: ICreateBinderCallback
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createRemoteBinder, factoryClsName = $factoryClsName", null, "unknown_file", "unknown_method", 0)
        createBinder(factoryClsName, params) { binder ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteCommunicateCtrl::createRemoteBinder, factoryClsName = $factoryClsName, binder = $binder", null, "unknown_file", "unknown_method", 0)
            callback.onBinderCreated(binder)
        }
    }

    /**
     * Connection state is read when the coroutine runs, not when this is called. All listeners get
     * the same call for that state.
     */
    fun notifyConnectListeners() = scope.launch(Dispatchers.Main) {
        if (isConnected()) {
            connectListeners.forEach { it.onConnected() }
        } else {
            connectListeners.forEach { it.onDisconnected() }
        }
    }

    /**
     * No duplicate check: a listener added twice is notified twice.
     */
    fun registerConnectListener(connectListener: ConnectListener) {
        connectListeners.offer(connectListener)
    }

    /** the controller itself, for callers that reach it as RemoteCommunicateCtrl.instance */
    @JvmStatic
    val instance: RemoteCommunicateCtrl
        get() = this
}
