package unnamed

import android.util.Log
import com.tencent.wework.permissionutil.IPermission

/** Routes the permission module's log lines into the app log. */
class LogAdapter : IPermission.LogProxy {
    override fun log(priority: Int, tag: String, msg: String) {
        when (priority) {
            Log.VERBOSE, Log.DEBUG -> WwLog.logDebug(tag, msg)
            Log.INFO -> WwLog.logInfo(tag, msg)
            else -> WwLog.logWarn(tag, msg)
        }
    }
}
