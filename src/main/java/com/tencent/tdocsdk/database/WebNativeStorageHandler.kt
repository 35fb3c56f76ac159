/*
 * Routes each request to a WebNativeStorageEntityManager for its host, built on first use from the
 * provider's connection. A host first sends "declare" for its tables, and their parsed configs are
 * cached per host. insert, update, updateFields, delete and replace look up the named table's
 * config and fail if it was never declared; query and drop pass the table name straight through,
 * and updateMultiple gets every declared table of the host. Transaction ids go into a companion
 * set shared by all instances. Each outcome, success or thrown error, reaches the callback once
 * and synchronously.
 */
package com.tencent.tdocsdk.database

import android.os.SystemClock
import com.tencent.tdocsdk.preload.WebNativeStorageEntityManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DatabaseProvider
import unnamed.TableConfig

/**
 * Answers the pages' storage requests on their host's database. A request is a JSON object:
 * {"method": "declare"|"insert"|"update"|"updateMultiple"|"updateFields"|"delete"|"replace"|"query"|"drop",
 *  "tables": [{"tableName", "keyName", "indexs"}] (declare), "tableName", "data", "query", "transactionId", "commit"}.
 * The callback gets (result, time taken, error message or null, the method).
 */
class WebNativeStorageHandler(private val databaseProvider: DatabaseProvider) {
    /**
     * Maps each host to one entity manager, and so to one connection, for the life of this
     * handler.
     */
    private val managers = ConcurrentHashMap<String, WebNativeStorageEntityManager>()
    /**
     * Maps host to table name to declared config. It is filled only by "declare", and a later
     * declaration of the same name overwrites the earlier one.
     */
    private val tables = ConcurrentHashMap<String, MutableMap<String, TableConfig>>()

    private fun manager(host: String) = managers.getOrPut(host) { WebNativeStorageEntityManager(databaseProvider.connection(host)) }

    private fun config(host: String, request: JSONObject): TableConfig {
        val name = request.getString("tableName")
        // A missing host map and a missing table both end in the same DatabaseException, which
        // handleRequest passes on as the callback's error.
        return tables[host]?.get(name) ?: throw DatabaseException("table $name is not declared")
    }

    fun handleRequest(raw: String, request: JSONObject, host: String, callback: (Any?, TimeData?, String?, String?) -> Unit) {
        val start = SystemClock.uptimeMillis()
        val method = request.optString("method")
        val transactionId = request.optString("transactionId")
        // Tracking happens before the method runs and whether or not it succeeds. A request with
        // commit true removes its id, and any other request with an id adds it, where a duplicate
        // add does nothing. For example, "a" without commit and then "a" with commit leaves no ids
        // open.
        if (transactionId.isNotEmpty()) {
            if (request.optBoolean("commit")) openTransactions.remove(transactionId) else openTransactions.add(transactionId)
        }
        // Catches everything thrown below, including a JSONException from getString or
        // getJSONObject when a field is absent, so the caller always gets exactly one callback.
        val result = runCatching {
            val m = manager(host)
            when (method) {
                "declare" -> {
                    val declared = m.parseConfigs(request.getJSONArray("tables"))
                    tables.getOrPut(host) { ConcurrentHashMap() }.putAll(declared)
                    // The answer is the number of distinct table names parsed, for example 2 for
                    // two differently named entries in "tables".
                    declared.size
                }
                "insert" -> m.insertRecord(config(host, request), request.getJSONObject("data"))
                "update" -> m.updateRecord(config(host, request), request.getJSONObject("data"))
                "updateMultiple" -> m.updateMultipleData(tables[host] ?: emptyMap(), request.getJSONArray("data"))
                "updateFields" -> JSONArray(m.updateFields(config(host, request), request.getJSONObject("data"), request.getJSONObject("query")) ?: emptyList<JSONObject>())
                "delete" -> m.deleteRecords(config(host, request), request.getJSONObject("query"))
                "replace" -> m.replaceRecords(config(host, request), request.getJSONObject("query"), request.getJSONArray("data"))
                "query" -> JSONArray(m.queryRecords(request.getString("tableName"), request.getJSONObject("query"), false))
                "drop" -> m.dropTables(request.optString("tableName"))
                else -> throw DatabaseException("unknown storage method $method ($raw)")
            }
        }
        // The end time is taken after a failure as well, so the cost includes building the manager
        // and any time spent before the throw.
        val time = TimeData(start, SystemClock.uptimeMillis())
        // The error falls back to the exception's class name when it has no message, so the error
        // argument is non-null exactly when the request failed.
        result.onSuccess { callback(it, time, null, method) }
            .onFailure { callback(null, time, it.message ?: it.javaClass.name, method) }
    }

    fun handleRequest(request: JSONObject, domain: String, callback: (Any?, TimeData?, String?, String?) -> Unit) {
        // Serializes the object so the text can appear in an unknown-method error.
        handleRequest(request.toString(), request, domain, callback)
    }

    companion object {
        /**
         * Kept in the companion so that WebViewRuntimeResourceManager can list ids from every
         * handler. Copy-on-write lets toList take a consistent snapshot while requests add and
         * remove ids.
         */
        private val openTransactions = CopyOnWriteArraySet<String>()

        /** The storage handler of the app's own calls (CoreAPI.handleDatabaseRequest). */
        val instance: WebNativeStorageHandler by lazy { WebNativeStorageHandler(DatabaseProvider()) }

        /**
         * Returns a copy, so later requests do not change the returned list.
         */
        fun openTransactionIds(): List<String> = openTransactions.toList()
    }
}
