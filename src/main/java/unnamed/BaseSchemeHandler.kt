package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.wework.launch.scheme.task.SchemeHandlerResultInfo

/** Handles one kind of the app's scheme links (uri); true when it took the link. The callback hears the result. */
abstract class BaseSchemeHandler {
    abstract fun handle(context: Context?, uri: Uri?, callback: SchemeHandlerCallback?, intent: Intent?): Boolean
}

fun interface SchemeHandlerCallback {
    fun onHandleCallback(info: SchemeHandlerResultInfo)
}
