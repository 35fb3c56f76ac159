package unnamed

import android.content.Context
import com.tencent.wework.common.utils.WwUtil

/** The context to start a screen from: the screen on top, else the application. */
class ContextHolder private constructor() {
    fun currentContext(): Context = WwUtil.getTopActivity() ?: WwUtil.appContext

    companion object {
        @JvmStatic
        val instance = ContextHolder()
    }
}
