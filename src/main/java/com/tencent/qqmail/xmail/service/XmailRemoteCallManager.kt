/*
 * Binds to the app's XMailRemoteCallService and reports, as a Boolean observable, whether the bind
 * produced a binder. callRemote starts with observeService, which calls bindRemoteService.
 * RemoteServiceConnection fills in the shared RemoteService holder and emits it once the service
 * connects. The flatMap step then checks the binder and unbinds using the connection kept on that
 * same holder.
 */
package com.tencent.qqmail.xmail.service

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.common.utils.WwUtil
import unnamed.MailEmitter
import unnamed.SchedulerProvider
import unnamed.TaskObservable

object XmailRemoteCallManager {

    fun forceRefreshSid(accountId: Int) = callRemote("remoteForceRefreshSid", accountId)

    fun callRemote(type: String, accountId: Int): TaskObservable<Boolean> {
        QMLog.log(4, "XMailRemoteCallManager", "callRemote, type: $type, accountId: $accountId")
        return observeService()
            .observeOn(SchedulerProvider.scheduler())
            .flatMap { remoteService ->
                // Reports whether the bound remote service handed back a binder
                TaskObservable.create<Boolean> { emitter ->
                    emitter.onNext(remoteService.binder != null)
                    // Unbinding happens only after the result is emitted, through the connection
                    // stored on the holder. Nothing is unbound if it is null.
                    remoteService.connection?.let { WwUtil.appContext.unbindService(it) }
                }
            }
            .doOnError { throwable ->
                QMLog.log(6, "XMailRemoteCallManager", "callRemote error, type: $type, accountId: $accountId, error: $throwable")
            }
    }

    fun observeService() = TaskObservable.create<RemoteService> { emitter ->
        XmailRemoteCallManager.bindRemoteService(emitter)
    }

    private fun bindRemoteService(emitter: MailEmitter<RemoteService>) {
        val remoteService = RemoteService()
        val connection = RemoteServiceConnection(remoteService, emitter)
        // Kept on the holder so callRemote can later unbind this exact connection.
        remoteService.connection = connection
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running.
        WwUtil.appContext.bindService(
            Intent(WwUtil.appContext, XMailRemoteCallService::class.java),
            connection, 1
        )
    }

    class RemoteServiceConnection(
        private val remoteService: RemoteService,
        private val emitter: MailEmitter<RemoteService>
    ) : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            remoteService.binder = service
            emitter.onNext(remoteService)
        }

        /**
         * A disconnect neither clears the binder nor signals the emitter.
         */
        override fun onServiceDisconnected(arg0: ComponentName) {
        }
    }

    class RemoteService {
        var binder: IBinder? = null
        var connection: ServiceConnection? = null
    }
}
