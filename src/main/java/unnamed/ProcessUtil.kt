package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.os.getCurrentProcessName
import com.tencent.wemeet.sdk.os.isMainProcessAlive
import com.tencent.wemeet.tmsdk.ipc.WeMeetService

/**
 * Which process code runs in, and guards for code that must run in one kind of process or off
 * the main thread. A failed guard is a programming error and throws IllegalStateException.
 */
object ProcessUtil {
    private val app: Context
        get() = AppGlobals.application

    @JvmStatic
    fun isMainProcess(): Boolean = app.getCurrentProcessName() == app.packageName

    @JvmStatic
    fun checkMainProcess(caller: String) {
        check(isMainProcess()) { "$caller must run in the main process, not ${app.getCurrentProcessName()}" }
    }

    @JvmStatic
    fun checkRemoteProcess(caller: String) {
        check(!isMainProcess()) { "$caller must run in a child process" }
    }

    @JvmStatic
    fun checkWorkerThread(caller: String) {
        check(Looper.myLooper() != Looper.getMainLooper()) { "$caller must not run on the main thread" }
    }

    @JvmStatic
    fun isMainProcessAlive(): Boolean = isMainProcessAlive(app)

    /** The service that lives in child process remoteId; starting it starts that process. */
    @JvmStatic
    fun getRemoteServiceClass(remoteId: Int): Class<*> = when (remoteId) {
        1 -> WeMeetService::class.java
        else -> throw IllegalArgumentException("unknown remote process $remoteId")
    }

    @JvmStatic
    fun runningProcessNames(): List<String> {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return emptyList()
        return am.runningAppProcesses?.map { it.processName } ?: emptyList()
    }

    /** Ends this process at once (the app restarts from scratch on its next start). */
    @JvmStatic
    fun killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
