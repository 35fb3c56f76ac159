/*
 * Keeps a binding from a remote process to MainCommunicateService in the main process and tracks
 * it in one shared atomic Status. connectMainProcess moves Disconnected to Connecting and binds.
 * ServiceConnectionListener then hands the binder to onConnected, which moves Connecting to
 * Initing. A coroutine on the Default dispatcher finishes with Connected. onDisconnected resets
 * the status from any state. connectMainProcess first runs the remote-process and worker-thread
 * checks, while startRemoteProcess runs the main-process check and starts a remote service.
 */
package com.tencent.wemeet.ipc

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.MainProcessMonitor
import unnamed.ProcessUtil

/**
 * Callers reach it through instance, and all instances share the companion's status and scope.
 */
class RemoteManager {

    companion object {
        @JvmStatic
        val instance: RemoteManager = RemoteManager()

        /**
         * Compare-and-set moves on this reference let only one caller bind at a time and drop
         * binder callbacks that arrive in an unexpected state.
         */
        @JvmStatic
        private val status = AtomicReference(Status.Disconnected)

        /**
         * Runs the step that finishes the Initing state, so onConnected returns to the binder
         * callback without waiting for it.
         */
        @JvmStatic
        private val scope = CoroutineScope(Dispatchers.Default)

    }

    enum class Status {
        Disconnected, Connecting, Initing, Connected
    }

    /**
     * Returns only whether bindService accepted the request; the binder itself arrives later
     * through the new ServiceConnectionListener, and each call registers a fresh listener.
     */
    private fun doConnectMainProcess(): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::doConnectMainProcess", null, "unknown_file", "unknown_method", 0)
        val context: Context = AppGlobals.application
        val intent = Intent(context, MainCommunicateService::class.java)
        // Keeps the intent inside this app's own package.
        intent.setPackage(context.packageName)
        val result = context.bindService(intent, ServiceConnectionListener(), Context.BIND_AUTO_CREATE)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::doConnectMainProcess, bindService result = $result", null, "unknown_file", "unknown_method", 0)
        return result
    }

    // Binds to the main process, retrying up to two more times on failure.
    private fun connectWithRetry(retry: Int): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::doConnectMainProcess, retryCount = $retry", null, "unknown_file", "unknown_method", 0)
        val success = doConnectMainProcess()
        if (success) {
            return true
        }
        LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::doConnectMainProcess, retryCount = $retry, failed", null, "unknown_file", "unknown_method", 0)
        // Starting from 0, attempts run with retry 0, 1 and 2; after the third failure retry is 2
        // and false is returned.
        if (retry < 2) {
            return connectWithRetry(retry + 1)
        }
        return false
    }

    private suspend fun onConnectedService(service: IBinder) {
        status.set(Status.Connected)
    }

    fun onConnected(service: IBinder) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected， service = ${service.toString()}, status = $status", null, "unknown_file", "unknown_method", 0)
        // Only a callback that arrives while a bind is in progress is accepted; one in any other
        // state, such as a duplicate, is logged and dropped.
        if (!status.compareAndSet(Status.Connecting, Status.Initing)) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected, illegal status, status = $status", null, "unknown_file", "unknown_method", 0)
            return
        }
        scope.launch {
            onConnectedService(service)
        }
    }

    fun onDisconnected(from: String) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::onDisconnected, from = $from, status = $status", null, "unknown_file", "unknown_method", 0)
        // getAndSet lets the teardown below run only when the previous state was Connected; a
        // disconnect during Connecting or Initing only resets the status.
        val statusBefor = status.getAndSet(Status.Disconnected)
        if (statusBefor == Status.Connected) {
            RemoteCommunicateCtrl.instance.setMainCommunicateCtrl(null)
            MainProcessMonitor.instance.onMainProcessDisconnected()
        }
    }

    suspend fun connectMainProcess(): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, status = $status", null, "unknown_file", "unknown_method", 0)
        ProcessUtil.checkRemoteProcess("RemoteManager::connectMainProcess")
        ProcessUtil.checkWorkerThread("RemoteManager::connectMainProcess")
        if (!ProcessUtil.isMainProcessAlive()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, main process is not alive", null, "unknown_file", "unknown_method", 0)
            return false
        }

        val remoteCtrl = RemoteCommunicateCtrl.instance
        // Returns early without touching status when the controller already reports a connection.
        if (remoteCtrl.isConnected()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, already connected", null, "unknown_file", "unknown_method", 0)
            return true
        }

        // Only the caller that wins this move binds; callers that find Connecting, Initing or
        // Connected skip straight to waiting for the controller below.
        if (status.compareAndSet(Status.Disconnected, Status.Connecting)) {
            if (!connectWithRetry(0)) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, connect failed, status = $status", null, "unknown_file", "unknown_method", 0)
                // Going back to Disconnected lets a later call try binding again.
                status.set(Status.Disconnected)
                return false
            }
        }

        // Passes 10 * 1000 = 10000 as the wait limit; a null controller gives false, otherwise
        // isRemoteCtrlAlive decides the result.
        val mainCtrl = remoteCtrl.getMainCommunicateCtrl(10 * 1000)
        val result = mainCtrl?.let { isRemoteCtrlAlive(it) } ?: false
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, result = $result", null, "unknown_file", "unknown_method", 0)
        return result
    }

    /**
     * ProcessUtil.getRemoteServiceClass picks the service class for meetProcessId, which defaults
     * to 1.
     */
    fun startRemoteProcess(meetProcessId: Int = 1) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remoteId = $meetProcessId", null, "unknown_file", "unknown_method", 0)
        ProcessUtil.checkMainProcess("RemoteManager::startRemoteProcess")
        val context: Context = AppGlobals.application
        val intent = android.content.Intent(context, ProcessUtil.getRemoteServiceClass(meetProcessId))
        // A startService failure is only logged, so callers get no signal that the remote process
        // did not start.
        try {
            context.startService(intent)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "start remote process failed.", null, "unknown_file", "unknown_method", 0)
        }
    }

}
