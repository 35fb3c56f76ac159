/*
 * Keeps the main process's side of a cross-process channel. Each child process, keyed by an
 * integer id, registers a ChannelListener proxy, and callers in this process wait on a per-id
 * CompletableDeferred for that proxy before asking it to build a remote binder. The deferred map
 * and the death-recipient map are shared companion state guarded by one lock. A lookup can create
 * a pending entry that a later registration completes, while a disconnection cancels and removes
 * it. Each connect or disconnect ends by posting the current state to ConnectListeners on the main
 * thread.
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
import unnamed.ClassLoadTracker
import unnamed.ICreateBinderCallback
import unnamed.MainCommunicateCtrl2

class MainCommunicateCtrl() : MainCommunicateCtrl2.MainCommunicateCtrlStub() {

    companion object {
        init {
            ClassLoadTracker.load("MainCommunicateCtrl")
        }

        // 单例
        val instance = MainCommunicateCtrl()

        // 标记App已经就绪
        private val appReady = CompletableDeferred<Boolean>()

        // 用于锁定对app子进程的连接请求
        private val lock = Any()

        // 各个子进程的交文管理类的Binder代理
        private val remoteCtrls = mutableMapOf<Int, CompletableDeferred<ChannelListener?>>()

        // 各个子进程的死亡监听
        private val deathRecipients = mutableMapOf<Int, IBinder.DeathRecipient>()

        // 协程作用域
        private val scope = CoroutineScope(Dispatchers.Default)

        // 远程进程连接状态监听器
        val listeners = ConcurrentLinkedQueue<ConnectListener>()
    }

    // 供其他子进程通信的Binder
    override fun createMainBinder(
        factoryClsName: String,
        params: Bundle?,
        callback: ICreateBinderCallback
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "factoryClsName = $factoryClsName", null, "unknown_file", "unknown_method", 0)
        createBinder(
            factoryClsName,
            params,
        ) { binder ->
            callback.onBinderCreated(binder)
        }
    }

    /** 子进程的交文管理类的Binder代理
     * @param remoteId 子进程ID
     * @param [remoteCommunicateCtrl] 子进程的交文管理类的Binder代理
     */
    override fun registerListener(remoteId: Int, remoteCommunicateCtrl: ChannelListener?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remoteId = $remoteId, remoteCommunicateCtrl = $remoteCommunicateCtrl", null, "unknown_file", "unknown_method", 0)
        // A null or invalid proxy is handled like a disconnect, so any entry for the id is
        // cancelled and listeners are notified.
        if (remoteCommunicateCtrl == null || !remoteCommunicateCtrl.isValid()) {
            onDisconnected(remoteId, "setNull")
            return
        }
        val deathRecipient = IBinder.DeathRecipient { onRemoteDeath(remoteId) }
        synchronized(lock) {
            remoteCtrls[remoteId].let {
                // A completed entry belongs to an earlier connection. Unlinking its recipient from
                // the old binder stops that binder's death from later tearing down the new
                // connection through onRemoteDeath.
                if (it?.isCompleted == true) {
                    // 之前已经连接成功了, 这里清理一下
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "remoteCommunicateCtrl is completed, remoteId = $remoteId", null, "unknown_file", "unknown_method", 0)
                    remoteCtrls.remove(remoteId)
                    deathRecipients.remove(remoteId)?.let { old ->
                        runCatching { it.getCompleted()?.asBinder()?.unlinkToDeath(old, 0) }
                    }
                }
            }
            (remoteCtrls[remoteId] ?: CompletableDeferred<ChannelListener?>().also {
                remoteCtrls[remoteId] = it
            }).apply {
                complete(remoteCommunicateCtrl)
            }
            deathRecipients[remoteId] = deathRecipient
            remoteCommunicateCtrl.asBinder().linkToDeath(deathRecipient, 0)
        }
        // The launched coroutine rechecks isConnected, so listeners see the state that holds when
        // it runs.
        notifyConnectListeners(remoteId)
    }

    override fun waitAppReady() {
        // Calls made before markAppReady keep this binder thread blocked until it runs.
        runBlocking {
            appReady.await()
        }
    }

    private fun onRemoteDeath(remoteId: Int) {
        onDisconnected(remoteId, "death")
    }

    fun createRemoteBinderBlock(remoteId: Int, factoryClsName: String, params: Bundle?): IBinder? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remoteId = $remoteId, factoryClsName = $factoryClsName", null, "unknown_file", "unknown_method", 0)
        return runBlocking {
            createRemoteBinderInternal(remoteId, factoryClsName, params, true)
        }
    }

    suspend fun createRemoteBinderInternal(
        remoteId: Int,
        factoryClsName: String,
        params: Bundle?,
        autoConnect: Boolean
    ): IBinder? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remoteId = $remoteId, factoryClsName = $factoryClsName, autoConnect = $autoConnect", null, "unknown_file", "unknown_method", 0)
        // isConnected uses a zero timeout, so it only reports an already registered, valid proxy
        // and never waits.
        val connected = isConnected(remoteId)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "connected = $connected", null, "unknown_file", "unknown_method", 0)
        if (!connected && autoConnect) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "auto connect remote process", null, "unknown_file", "unknown_method", 0)
            // Only the start is requested here. The wait for registration happens below with the
            // 10000 ms default, so with autoConnect false and no child the call waits the full 10
            // s and returns null.
            RemoteManager.instance.startRemoteProcess(remoteId)
        }
        val remoteCommunicateCtrl = getRemoteCommunicateCtrl(remoteId) ?: return null
        return createRemoteBinderSafely(remoteCommunicateCtrl, factoryClsName, params)
    }

    private suspend fun createRemoteBinderSafely(
        remoteCommunicateCtrl: ChannelListener,
        factoryClsName: String,
        params: Bundle?
    ): IBinder? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remoteCommunicateCtrl = $remoteCommunicateCtrl, factoryClsName = $factoryClsName", null, "unknown_file", "unknown_method", 0)
        val deferred = CompletableDeferred<IBinder?>()
        val callback = BinderCallback(deferred, factoryClsName)
        // crossCall yields null when the call could not be made. Completing the deferred with null
        // then lets the await below return null at once.
        remoteCommunicateCtrl.crossCall { it.createRemoteBinder(factoryClsName, params, callback) }
            ?: run {
                // 直接调用失败, 则直接从deferred取值, 此时会为null
                LoggerHolder.log(3, LogTag.DEFAULT.name, "crossCall failed, factoryClsName = $factoryClsName", null, "unknown_file", "unknown_method", 0)
                deferred.complete(null)
            }
        // No timeout applies here; on success, completion is left to BinderCallback.
        return deferred.await()
    }

    private suspend fun getRemoteCommunicateCtrl(
        remoteId: Int,
        timeoutMillis: Long = 10 * 1000L
    ): ChannelListener? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remoteId = $remoteId, timeoutMillis = $timeoutMillis", null, "unknown_file", "unknown_method", 0)
        // Creating the entry when it is absent lets a later registerListener complete the same
        // deferred. Zero-timeout checks create one too.
        val deferred = synchronized(lock) {
            (remoteCtrls[remoteId] ?: CompletableDeferred<ChannelListener?>().also {
                remoteCtrls[remoteId] = it
            })
        }
        var ret: ChannelListener? = null
        try {
            // A completed deferred is read directly, so a zero timeout still returns a registered
            // proxy. withTimeoutOrNull(0) on a pending one returns null without waiting.
            ret = if (deferred.isCompleted) {
                deferred.await()
            } else {
                withTimeoutOrNull(timeoutMillis) {
                    deferred.await()
                }
            }
        } catch (e: CancellationException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "CancellationException", null, "unknown_file", "unknown_method", 0)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ret = $ret, timeoutMillis = $timeoutMillis", null, "unknown_file", "unknown_method", 0)
        return ret
    }

    suspend fun isConnected(remoteId: Int): Boolean {
        val remoteCommunicateCtrl = getRemoteCommunicateCtrl(remoteId, 0)
        return remoteCommunicateCtrl != null && remoteCommunicateCtrl.isValid()
    }

    private fun onDisconnected(remoteId: Int, callFrom: String) {
        // With timeout 0 the binder is found only for a completed entry. A pending entry gives
        // null, and nothing is unlinked.
        val binder = runBlocking {
            getRemoteCommunicateCtrl(remoteId, 0)?.asBinder()
        }
        LoggerHolder.log(3, LogTag.DEFAULT.name, "remoteId = $remoteId, callFrom = $callFrom, binder = $binder", null, "unknown_file", "unknown_method", 0)
        synchronized(lock) {
            // cancel wakes waiters on a pending entry, which return null through the caught
            // CancellationException.
            remoteCtrls.remove(remoteId)?.cancel()
            deathRecipients.remove(remoteId)?.let {
                binder?.unlinkToDeath(it, 0)
            }
        }
        notifyConnectListeners(remoteId)
    }

    private fun notifyConnectListeners(remoteId: Int) =
        scope.launch(Dispatchers.Main) {
            // After a disconnect, this check inserts a fresh pending entry for the id, ready for
            // the next registerListener.
            val connected = isConnected(remoteId)
            listeners.forEach {
                if (connected) it.onConnected(remoteId) else it.onDisconnected(remoteId)
            }
        }

    fun addConnectListener(listener: ConnectListener) {
        listeners.offer(listener)
    }

    /** 标记app已就绪 */
    fun markAppReady() {
        // Only the first call completes appReady; after that, every waitAppReady call returns.
        appReady.complete(true)
    }

    interface ConnectListener {
        fun onConnected(remoteId: Int)
        fun onDisconnected(remoteId: Int)
    }
}
