package unnamed

import android.os.Handler
import android.os.Looper

/** The documents' main-thread work, and whether the corp has document discussions (setting "tcntdoc.discussion"). */
object HandlerContainer {
    private val main = Handler(Looper.getMainLooper())

    fun post(task: () -> Unit) {
        main.post(task)
    }

    fun isDiscussionEnabled(): Boolean = stubs.engine.EngineStore.get().getBool("tcntdoc.discussion", false)
}
