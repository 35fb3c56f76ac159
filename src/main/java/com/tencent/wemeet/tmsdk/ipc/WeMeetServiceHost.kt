/*
 * Manages the client side of the connection to the WeMeet service, which runs in its own process.
 * It starts and binds that service, initializes it with InitParams once both the binder and the
 * params exist, and relays calls through the invoker handler. Calls made before init wait in
 * pendingTasks and are replayed after initWithParams marks the host ready. Binding, connecting and
 * teardown run under the object's monitor, while connectLock and connectedCondition let a thread
 * in remoteService() wait for onServiceConnected.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.content.ComponentName
import android.content.Context.BIND_AUTO_CREATE
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.meeting.inmeeting.WeworkProcInMeetingForegroundService
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter
import com.tencent.wemeet.tmsdk.proxy.CommonServiceProxy
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.runBlocking
import unnamed.HandlerThreadExecutor
import unnamed.IRemoteService
import unnamed.InternalService
import unnamed.MeetingState
import unnamed.PrefsStore
import unnamed.ServiceController
import unnamed.ServiceRegistry
import unnamed.StartupTimer

object WeMeetServiceHost : ServiceConnection, ServiceController {
    /**
     * Set only by initWithParams and cleared on teardown, disconnect or a missing binder. It is
     * read from other threads through isReady and callRemote.
     */
    @Volatile
    private var ready = false
    /**
     * Records that the binder connected before InitParams arrived, so setInitParams must finish
     * initialization.
     */
    private var initPending = false
    /**
     * While true, onServiceDisconnected skips daemon.onServiceDied.
     */
    @Volatile
    private var stopping = false
    private var bound: Boolean = false

    @Volatile
    private var remoteService: IRemoteService? = null

    @Volatile
    private var initParams: InitParams? = null
    private var shutdownReceiver: ShutdownReceiver? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    // Reports a connection without a binder, which releases threads waiting on connectedCondition.
    @JvmStatic
    fun simulateConnected() {
        SDKLogUtils.info { "startAndBindService: simulate onServiceConnected" }
        WeMeetServiceHost.onServiceConnected(
            ComponentName(AppGlobals.application, "com.tencent.wemeet.tmsdk.ipc.WeMeetService"),
            null
        )
    }

    @JvmStatic
    val connectLock = ReentrantLock()

    @JvmStatic
    val connectedCondition = connectLock.newCondition()

    /**
     * Holds tasks sent while the host is neither ready nor holding InitParams; initWithParams
     * drains it oldest first.
     */
    private val pendingTasks: ConcurrentLinkedDeque<RemoteTask> = ConcurrentLinkedDeque()

    /**
     * Pid returned by initClient; it stays Int.MIN_VALUE until the first initialization.
     */
    @Volatile
    @JvmStatic
    var servicePid: Int = Int.MIN_VALUE
        private set

    @JvmStatic
    private val daemon = WeMeetServiceDeamon(this)

    /**
     * Every RemoteTask is posted to this executor's one Handler, so tasks run in posting order on
     * its looper thread.
     */
    @JvmStatic
    private val invokerExecutor = HandlerThreadExecutor("Wemeet.Service.Invoker", true, 0)

    /**
     * Fire-and-forget call. remoteService() may block the invoker thread while rebinding, for up
     * to 20 s per wait. Errors are only logged, and a dead binder also tears down the connection.
     */
    class RemoteTask(
        val serviceType: Int,
        val cmd: Int,
        val params: Bundle?
    ) : Runnable {
        override fun run() {
            try {
                WeMeetServiceHost.remoteService()?.call(serviceType, cmd, params)
            } catch (e: DeadObjectException) {
                WeMeetServiceHost.stopAndUnbindService()
                SDKLogUtils.e(e)
            } catch (e: RemoteException) {
                SDKLogUtils.e(e)
            }
        }
    }

    /**
     * Starts the service, then binds it; it returns true as well when already bound. If binding
     * fails, the started service is stopped and a connection with no binder is simulated 200 ms
     * later. That releases threads waiting on connectedCondition instead of leaving them until
     * their timeout.
     */
    override fun startAndBindService(): Boolean {
        synchronized(this) {
            if (!bound) {
                startService2()
                if (!bindService2()) {
                    SDKLogUtils.info { "startAndBindService: bind service failed" }
                    stopService2()
                    mainHandler.postDelayed({ WeMeetServiceHost.simulateConnected() }, 200L)
                    return false
                }
                bound = true
            } else {
                SDKLogUtils.warn { "startAndBindService: already bound" }
            }
            return true
        }
    }

    /**
     * Clears ready first so sync calls fail fast. If unbindService throws, the exception is logged
     * and stopService2 is not reached.
     */
    override fun stopAndUnbindService() {
        synchronized(this) {
            ready = false
            try {
                SDKLogUtils.warn { "stopAndUnbindService" }
                bound = false
                AppGlobals.application.unbindService(this)
                stopService2()
            } catch (e: Exception) {
                SDKLogUtils.e(e)
            }
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE and, if the system refuses, retries once after 100 ms; the retry
     * passes 1, the same value as BIND_AUTO_CREATE.
     */
    fun bindService2(): Boolean {
        val intent = Intent()
        intent.component =
            ComponentName(AppGlobals.application, "com.tencent.wemeet.tmsdk.ipc.WeMeetService")
        val bindService = AppGlobals.application.bindService(
            intent,
            this,
            BIND_AUTO_CREATE
        )
        if (bindService) {
            return true
        }
        SDKLogUtils.info { "bindService failed, retrying" }
        try {
            Thread.sleep(100L)
        } catch (e: InterruptedException) {
        }
        return AppGlobals.application.bindService(intent, this, 1)
    }

    /**
     * Once params are set, a task is posted even before a binder exists, and its remoteService()
     * call rebinds if needed.
     */
    fun callRemote(serviceType: Int, cmd: Int, params: Bundle?) {
        if (WeMeetServiceHost.ready || WeMeetServiceHost.initParams != null) {
            postTask(RemoteTask(serviceType, cmd, params))
        } else {
            SDKLogUtils.debug { "callRemote: not initialized, task queued" }
            // offer adds at the tail of the deque, so queued tasks are replayed oldest first.
            WeMeetServiceHost.pendingTasks.offer(RemoteTask(serviceType, cmd, params))
        }
    }

    /**
     * Unregisters any earlier receiver first, so repeated connections do not stack registrations.
     * The IllegalArgumentException for a receiver that is no longer registered is ignored.
     */
    fun initShutdownReceiver() {
        SDKLogUtils.debug { "initShutdownReceiver" }
        shutdownReceiver?.let {
            try {
                AppGlobals.application.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
            }
        }
        shutdownReceiver = ShutdownReceiver()
        val intentFilter = IntentFilter("android.intent.action.ACTION_SHUTDOWN")
        AppGlobals.application.registerReceiver(shutdownReceiver, intentFilter)
    }

    /**
     * Does nothing without a binder. Otherwise it sends the params as "ipc.client.info", stores
     * the returned pid, registers the message center and marks ready before replaying queued
     * tasks. Remote errors propagate to the caller, and both callers tear the connection down.
     */
    @Throws(RemoteException::class)
    fun initWithParams() {
        val service = WeMeetServiceHost.remoteService
        if (service != null) {
            val bundle = Bundle()
            SDKLogUtils.debug { "initWithParams: start" }
            bundle.putParcelable("ipc.client.info", WeMeetServiceHost.initParams)
            servicePid = service.initClient(bundle)
            service.registerMessageCenter(SDKMessageCenter.instance)
            SDKLogUtils.info { "initWithParams: client initialized" }
            SDKLogUtils.info { "initWithParams: done" }
            WeMeetServiceHost.ready = true
            SdkFileLogger.flush()
            // ready was set first, so new callRemote tasks go to the invoker instead of this deque
            // while the loop empties it.
            val it = pendingTasks.iterator()
            while (it.hasNext()) {
                postTask(it.next())
                it.remove()
            }
            initPending = false
            val internalService = ServiceRegistry.instance.getService(0)
            (internalService as InternalService).afterInit()
        }
    }

    /**
     * Params are stored and persisted before taking the monitor. If a connection is waiting on
     * them, initialization runs now, and any failure tears the connection down.
     */
    fun setInitParams(initParams: InitParams) {
        WeMeetServiceHost.initParams = initParams
        PrefsStore.saveInitParams(initParams)
        synchronized(this) {
            if (initPending) {
                try {
                    initWithParams()
                } catch (e: Exception) {
                    SDKLogUtils.e(e)
                    stopAndUnbindService()
                }
            }
        }
    }

    /**
     * Runs on the main thread, both for real connections and from simulateConnected. A null binder
     * leaves remoteService null, so only the finally block has effect.
     */
    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        synchronized(this) {
            try {
                SDKLogUtils.debug { "onServiceConnected: $iBinder" }
                if (bound) {
                    bound = false
                }
                remoteService = IRemoteService.Stub.asInterface(iBinder)
                val service = remoteService
                if (service != null) {
                    // A remote that reports not ready is unbound and stopped instead of
                    // initialized.
                    if (service.isRemoteReady) {
                        // Time from markStart in startService2 to this connection. For example, a
                        // start at 1000 ms uptime and a connection at 1450 ms gives 450.
                        StartupTimer.instance.setElapsed(SystemClock.uptimeMillis() - StartupTimer.instance.startTime)
                        SDKLogUtils.info { "onServiceConnected: remote ready" }
                        initShutdownReceiver()
                        if (WeMeetServiceHost.initParams != null) {
                            initWithParams()
                        } else {
                            initPending = true
                        }
                    } else {
                        SDKLogUtils.warn { "onServiceConnected: remote not ready" }
                        stopAndUnbindService()
                    }
                }
            } catch (e: Exception) {
                SDKLogUtils.e(e)
                stopAndUnbindService()
            } finally {
                // Reached even on error or a null binder, so a waiter in remoteService() wakes.
                // await releases connectLock, so tryLock can succeed; signalling is skipped only
                // if another thread holds the lock.
                if (connectLock.tryLock()) {
                    connectedCondition.signalAll()
                    connectLock.unlock()
                }
            }
        }
    }

    /**
     * Removes the receiver, stops the service and kills its process, stops the in-meeting
     * foreground service, then reports the death. A daemon restart follows unless stopping is set.
     */
    override fun onServiceDisconnected(componentName: ComponentName?) {
        SDKLogUtils.debug { "onServiceDisconnected: $componentName" }
        removeShutdownReceiver()
        synchronized(this) {
            stopService2()
            AppGlobals.application.stopService(
                Intent(
                    AppGlobals.application,
                    WeworkProcInMeetingForegroundService::class.java
                )
            )
            ready = false
            onChildProcessDied()
            if (!stopping) {
                daemon.onServiceDied()
            }
        }
    }

    /**
     * Returns the current binder. If there is none, it marks the host not ready and asks the
     * daemon to rebind. The callback waits up to 20000 ms for onServiceConnected after a
     * successful bind, or sleeps 1 s after a failed one, and reports whether a binder now exists.
     * The calling thread blocks throughout.
     */
    fun remoteService(): IRemoteService? {
        var disconnected = remoteService == null
        if (disconnected) {
            ready = false
            val currentTimeMillis = System.currentTimeMillis()
            SDKLogUtils.info { "remoteService: not connected, rebinding" }
            val daemonStaus = daemon.bindWithCallback { bindReturn: Boolean ->
                if (bindReturn) {
                    if (connectLock.tryLock()) {
                        try {
                            // Wait until onServiceConnected signals the connection.
                            connectedCondition.await(
                                20000,
                                TimeUnit.MILLISECONDS
                            )
                        } catch (e: InterruptedException) {
                        } finally {
                            connectLock.unlock()
                        }
                    }
                } else {
                    SystemClock.sleep(1000)
                }
                getRemoteService() != null
            }

            // Whole seconds, truncated: 2500 ms gives 2.
            val costTime = (System.currentTimeMillis() - currentTimeMillis) / 1000
            SDKLogUtils.info { "remoteService: bindSuccess=$daemonStaus, cost=${costTime}s" }
        }
        return remoteService
    }

    fun removeShutdownReceiver() {
        SDKLogUtils.debug { "removeShutdownReceiver" }
        AppGlobals.application.unregisterReceiver(shutdownReceiver)
    }

    /**
     * Reports the loss through the common message handler and resets meeting state. Both
     * stopService2 and onServiceDisconnected call it.
     */
    fun onChildProcessDied() {
        (TMSDK.getCommonService() as CommonServiceProxy).commonMessageHandler.report(
            6,
            -1020,
            " child process die ",
            null
        )
        MeetingState.Instance.reset()
    }


    /**
     * Marks the start time read back in onServiceConnected. Start failures are logged rather than
     * thrown, so binding is still attempted.
     */
    fun startService2() {
        try {
            StartupTimer.instance.markStart((SystemClock.uptimeMillis()))
            val intent = Intent()
            intent.putExtra("start_source", 0)
            intent.component =
                ComponentName(AppGlobals.application, "com.tencent.wemeet.tmsdk.ipc.WeMeetService")
            val start = AppGlobals.application.startService(intent)
            SDKLogUtils.info { "startService: $start, $intent" }
        } catch (e: Exception) {
            SDKLogUtils.error(e) { "startService failed: ${e.message}" }
        }
    }

    /**
     * Besides stopping the service, it kills the process at servicePid and clears remoteService
     * and initParams. The next connection then sets initPending and waits for setInitParams.
     */
    fun stopService2() {
        try {
            val intent = Intent()
            intent.component =
                ComponentName(AppGlobals.application, "com.tencent.wemeet.tmsdk.ipc.WeMeetService")
            AppGlobals.application.stopService(intent)
        } catch (e: Exception) {
            SDKLogUtils.error(e) { "stopService failed" }
        }
        SDKLogUtils.warn { "stopService" }
        Process.killProcess(servicePid)
        onChildProcessDied()
        remoteService = null
        initParams = null
    }

    fun postTask(remoteTask: RemoteTask) {
        invokerExecutor.handler.post(remoteTask)
    }

    /**
     * Blocks the caller with runBlocking until the remote answers. The result is cast to R
     * unchecked, and failures arrive as SyncCallException.
     */
    @Throws(SyncCallException::class)
    fun <R> callRemoteSync(serviceType: Int, cmd: Int, params: Bundle?): R =
        runBlocking { remoteSyncCall(serviceType, cmd, params) } as R

    fun getRemoteService(): IRemoteService? {
        return remoteService
    }

    val isReady: Boolean
        get() = ready

    /**
     * Posts straight to the invoker, bypassing the pendingTasks check in callRemote.
     */
    fun postHeartbeat() {
        postTask(RemoteTask(1, 11, null))
    }

    fun setStopping(value: Boolean) {
        WeMeetServiceHost.stopping = value
    }

    /** the host itself, for callers that reach it as WeMeetServiceHost.instance */
    @JvmStatic
    val instance: WeMeetServiceHost
        get() = this
}
