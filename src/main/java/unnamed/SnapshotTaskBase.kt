package unnamed

import android.util.Size

/** Finds a document's native snapshot of a size. */
abstract class SnapshotTaskBase<T> {
    abstract fun findSnapshot(documentUrlMeta: DocUrlInfo, size: Size, metricParams: Map<String, Any>): T?

    abstract fun release()
}
