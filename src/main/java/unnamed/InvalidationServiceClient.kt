/*
 * Links a local InvalidationTracker to a remote InvalidationService through a bound service, so
 * table invalidations flow both ways. Binding starts in init. On connect, the callback is
 * registered on the executor, which returns a version, and an observer is added that broadcasts
 * local invalidations tagged with that version. Remote invalidations arrive through the callback
 * and are replayed to the tracker on the executor. stop tears everything down once, and after that
 * the observer broadcasts nothing.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class InvalidationServiceClient(context: Context, name: String, serviceIntent: Intent, invalidationTracker: InvalidationTracker, executor: Executor) {
    /**
     * The version returned by registerCallback is sent with each broadcast and used again to
     * unregister.
     */
    var version: Int = 0
        private set
    lateinit var observer: InvalidationTracker.InvalidationObserver
    var service: InvalidationService? = null
    private val serviceName: String = name
    val invalidationTracker: InvalidationTracker = invalidationTracker
    val executor: Executor = executor
    private val context: Context = context.applicationContext
    private val callback: InvalidationCallback = object : InvalidationCallback.InvalidationCallbackStub() {
        override fun onInvalidation(tables: Array<String>) {
            this@InvalidationServiceClient.executor.execute {
                this@InvalidationServiceClient.invalidationTracker.notifyObserversByTableNames(*tables)
            }
        }
    }
    val stopped: AtomicBoolean = AtomicBoolean(false)
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            service = InvalidationService.InvalidationServiceStub.asInterface(iBinder)
            // Registration runs on the executor rather than on the connection callback thread.
            this@InvalidationServiceClient.executor.execute(registerRunnable)
        }

        // On disconnect only the observer is removed; a later reconnect registers again and
        // replaces the version.
        override fun onServiceDisconnected(componentName: ComponentName) {
            this@InvalidationServiceClient.executor.execute(unregisterRunnable)
            service = null
        }
    }
    val registerRunnable: Runnable = Runnable {
        try {
            val currentService = service
            if (currentService != null) {
                version = currentService.registerCallback(callback, serviceName)
                this@InvalidationServiceClient.invalidationTracker.addObserver(observer)
            }
        } catch (e: RemoteException) {
        }
    }
    val unregisterRunnable: Runnable = Runnable {
        this@InvalidationServiceClient.invalidationTracker.removeObserver(observer)
    }

    init {
        // The observer covers every table in the tracker's lookup.
        val tableNames = invalidationTracker.getTableIdLookup().keys.toTypedArray()
        // Forwards local invalidations of the tracked tables to the remote service.
        observer = object : InvalidationTracker.InvalidationObserver(tableNames) {
            override fun isRemote(): Boolean {
                return true
            }

            override fun onInvalidated(tables: Set<String>) {
                if (stopped.get()) {
                    return
                }
                try {
                    val currentService = service
                    if (currentService != null) {
                        currentService.broadcastInvalidation(version, tables.toTypedArray())
                    }
                } catch (e: RemoteException) {
                }
            }
        }
        // Flag value 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
        // running.
        this.context.bindService(serviceIntent, serviceConnection, 1)
    }

    fun stop() {
        // compareAndSet makes the teardown run once even when stop is called repeatedly or from
        // several threads.
        if (stopped.compareAndSet(false, true)) {
            invalidationTracker.removeObserver(observer)
            try {
                service?.unregisterCallback(callback, version)
            } catch (e: RemoteException) {
            }
            context.unbindService(serviceConnection)
            service = null
        }
    }
}
