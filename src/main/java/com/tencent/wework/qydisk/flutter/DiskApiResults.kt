package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.resumeSafely
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi
import java.io.File
import kotlin.coroutines.Continuation
import unnamed.ActivityInterceptor
import unnamed.Router
import unnamed.WwLog

/** Hands an interceptor's answer back to the disk page's waiting call. */
class ResultCallback(private val continuation: Continuation<EnterpriseDiskAndDocBridgeApi.BoolResult>) : ActivityInterceptor.Callback {
    override fun onResult(allow: Boolean) {
        continuation.resumeSafely(EnterpriseDiskAndDocBridgeApi.BoolResult().also { it.result = allow })
    }
}

/** The document screen's end: made (RESULT_OK) or backed out of. */
class OfficeResultHandler(private val continuation: Continuation<EnterpriseDiskAndDocBridgeApi.CommonSimpleResult>) : ActivityNavigator.ActivityResultCallback {
    override fun onResult(resultCode: Int, data: Intent?) {
        val ok = resultCode == Activity.RESULT_OK
        continuation.resumeSafely(simpleResult(ok))
    }
}

/** The space creation screen's end: a space made (RESULT_OK) or backed out of. */
class SpaceCreateCallback(private val continuation: Continuation<EnterpriseDiskAndDocBridgeApi.CommonSimpleResult>) : ActivityNavigator.ActivityResultCallback {
    override fun onResult(resultCode: Int, data: Intent?) {
        val ok = resultCode == Activity.RESULT_OK
        continuation.resumeSafely(simpleResult(ok))
    }
}

private fun simpleResult(ok: Boolean) = EnterpriseDiskAndDocBridgeApi.CommonSimpleResult().also {
    it.isCanceled = !ok
    it.success = ok
}

/** Logs whether the import program opened; the import reports its own result. */
class ImportResultObserver : Router.LaunchObserver {
    override fun onLaunchResult(launched: Boolean) {
        WwLog.logInfo("ImportResultObserver", "import launched: $launched")
    }
}

/** Writes the page's bytes under their name in the app's storage folder; the result says whether they were written. */
fun saveDataJob(request: EnterpriseDiskAndDocBridgeApi.SaveData, result: EnterpriseDiskAndDocBridgeApi.CommonSimpleResult) {
    val name = File(request.fileName).name
    if (name.isEmpty()) {
        result.success = false
        return
    }
    val dir = File(FileUtil.getStorageDir())
    dir.mkdirs()
    result.success = FileUtil.writeFile(File(dir, name), request.data, false)
    result.isCanceled = false
}
