/*
 * Base for linked state records, each stamped with the current snapshot's id when created.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

internal abstract class SnapshotRecord {
    var snapshotId: Int = Snapshot.current.id

    var next: SnapshotRecord? = null

    abstract fun assign(value: SnapshotRecord)

    abstract fun create(): SnapshotRecord
}
