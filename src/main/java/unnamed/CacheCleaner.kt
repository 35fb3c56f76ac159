package unnamed

import com.tencent.tdocsdk.snapshot.WebSnapShotManager
import java.io.File

/** Drops the snapshot resource caches' journals (their entries are read again from the files). */
object CacheCleaner {
    fun clearJournalFile() {
        File(WebSnapShotManager.HTMLSnapshotTask.resourceDir).walkTopDown()
            .filter { it.isFile && it.name.startsWith("journal") }
            .forEach { it.delete() }
    }
}
