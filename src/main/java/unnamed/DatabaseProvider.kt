/*
 * Opens one DatabaseConnection per page host on first request and reuses it afterwards.
 */
package unnamed

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.database.DatabaseConnection
import java.util.concurrent.ConcurrentHashMap

/** The storage databases of the document pages, one a page host ("web_native_<host>.db"). */
class DatabaseProvider {
    private val connections = ConcurrentHashMap<String, DatabaseConnection>()

    fun connection(host: String): DatabaseConnection =
        connections.getOrPut(host) { DatabaseConnection(OfflineSDK.applicationContext, databaseName(host)) }

    companion object {
        const val PREFIX = "web_native_"

        /**
         * Each character other than ASCII letters, digits and dots becomes "_", so "a-b:8080"
         * gives "web_native_a_b_8080.db".
         */
        fun databaseName(host: String): String = PREFIX + host.replace(Regex("[^A-Za-z0-9.]"), "_") + ".db"
    }
}
