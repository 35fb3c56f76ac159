package unnamed

import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback3
import stubs.engine.EngineStore

/** The documents the member keeps among the favourites (setting "tcntdoc.collection": their ids, one a line). */
object DocCollectionHelper {
    /** Adds the document (its disk file id, else its document id); one with neither is refused (-1). */
    fun addToCollection(fileId: String, docId: String, callback: ICommonBooleanCallback3?) {
        val id = fileId.ifEmpty { docId }
        if (id.isEmpty()) {
            callback?.onResult(-1, "no document", false, true)
            return
        }
        val kept = EngineStore.get().getSetting("tcntdoc.collection", "").split("\n").filter { it.isNotEmpty() }
        if (id !in kept) EngineStore.get().putSetting("tcntdoc.collection", (kept + id).joinToString("\n"))
        callback?.onResult(0, "", true, true)
    }
}
