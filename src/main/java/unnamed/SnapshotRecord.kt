package unnamed

import androidx.compose.runtime.snapshots.C

/**
 * Records form a singly linked chain through next. Subclasses copy state with assign and make
 * fresh instances with create.
 */
internal abstract class SnapshotRecord {
    var snapshotId: Int = C().f()

    var next: SnapshotRecord? = null

    abstract fun assign(value: SnapshotRecord)

    abstract fun create(): SnapshotRecord
}
