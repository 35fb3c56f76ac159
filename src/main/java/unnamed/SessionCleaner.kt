package unnamed

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.database.OfflineDatabase

/** Clears what a signed-out session leaves: the document pages' storage databases. */
object SessionCleaner {
    fun store(): OfflineDatabase = OfflineDatabase

    fun getDatabase(): OfflineDatabase = OfflineDatabase

    fun clearExpiredSessions() {
        val context = OfflineSDK.applicationContext
        context.databaseList().filter { it.startsWith(DatabaseProvider.PREFIX) }.forEach { context.deleteDatabase(it) }
    }
}
