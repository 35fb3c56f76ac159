/*
 * Stores JSON records in SQLite tables. Each row keeps the whole record as text in a data column,
 * plus a key field and any configured index fields copied into their own columns so SQL can filter
 * and sort on them. parseConfigs builds the table schemas and returns a TableConfig map; the write
 * and query methods then take those configs. Queries push conditions and orders on existing
 * columns into WHERE, ORDER BY and LIMIT, and apply the rest in memory over the decoded records.
 * Inserts and updates tell the listeners registered for the table, and a JSON field name becomes a
 * column name by doubling each underscore.
 */
package com.tencent.tdocsdk.preload

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.os.SystemClock
import android.text.TextUtils
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.database.DatabaseConnection
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DataChangeListener
import unnamed.DataChangeRegistry
import unnamed.LogTagProvider
import unnamed.TableConfig
import unnamed.TableSchema
import java.util.Collections

class WebNativeStorageEntityManager(databaseConnection: DatabaseConnection) : DataChangeRegistry {
    /**
     * Supplies the readable and writable databases and answers hasTable/hasColumn. Every column
     * this class adds is also passed to addColumn, and every dropped table to removeTable.
     */
    val connection: DatabaseConnection = databaseConnection
    /**
     * Listener sets keyed by table name. A set is created on the first addListener for a table and
     * is never removed, even when it becomes empty.
     */
    private val listenersByTable: MutableMap<String, MutableSet<DataChangeListener>> = HashMap()

    /**
     * Listeners are kept in a HashSet, so adding the same listener twice for one table registers
     * it once.
     */
    override fun addListener(tableName: String, listener: DataChangeListener) {
        var listeners = listenersByTable[tableName]
        if (listeners == null) {
            listeners = HashSet<DataChangeListener>()
            listenersByTable[tableName] = listeners
        }
        listeners.add(listener)
    }

    /**
     * An unknown table name or an unregistered listener leaves the map unchanged.
     */
    override fun removeListener(tableName: String, listener: DataChangeListener?) {
        val listeners = listenersByTable[tableName]
        listeners?.remove(listener)
    }

    /**
     * Each array entry must hold tableName and keyName; getString throws JSONException on a
     * missing one, which stops the loop with earlier tables already created. The "indexs" array is
     * optional. If two entries share a tableName, the later config replaces the earlier one in the
     * returned map.
     */
    @Synchronized
    fun parseConfigs(config: JSONArray): Map<String, TableConfig> {
        val tables: MutableMap<String, TableConfig> = HashMap()
        for (i in 0 until config.length()) {
            val jsonObject = config.optJSONObject(i)
            val tableName = jsonObject.getString("tableName")
            val keyName = jsonObject.getString("keyName")
            val indexes = jsonObject.optJSONArray("indexs")
            val tc = TableConfig(tableName, keyName, indexes)
            // Schema work happens while parsing, so every table in the returned map has already
            // been through ensureTable before any write uses it.
            ensureTable(tc.tableName(), tc.keyColumn(), tc.indexes())
            tables[tc.tableName()] = tc
        }
        return tables
    }

    /**
     * Runs in three steps: create the table if missing, add and backfill the key column if
     * missing, then add each index column. The key is a column name, so a JSON field "doc_id"
     * arrives here as "doc__id".
     */
    fun ensureTable(tableName: String, key: String, indexes: JSONArray?) {
        val db = connection.writableDb()
        if (!connection.hasTable(tableName)) {
            OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), "$tableName 不存在，创建")
            val schema = TableSchema(tableName)
            // The table SQL comes from TableSchema, and its data column is reported to the
            // connection right away so the following column checks see it.
            db.execSQL(schema.createTableSql())
            connection.addColumn(tableName, TableSchema.dataColumnName(), "")
        }
        if (!connection.hasColumn(tableName, key)) {
            OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), "$tableName key: $key 不存在，创建")
            // stays true unless filling the new column for an existing row fails
            var oldDataEnd = true
            // ALTER, backfill and unique index run as one transaction. If the success mark is
            // never set, the new column is rolled back along with the row updates.
            db.beginTransaction()
            try {
                val alterSql = String.format("ALTER table %s add column %s", quoteIdentifier(tableName), quoteIdentifier(key))
                db.execSQL(alterSql)
                var c: Cursor? = db.query(tableName, null, null, null, null, null, null)
                try {
                    if (c?.moveToFirst() == true) {
                        do {
                            // Existing rows are addressed by _id because the new key column is
                            // still empty for all of them.
                            val dbPrimaryKey = c.getInt(c.getColumnIndex("_id"))
                            val rawValue = c.getString(c.getColumnIndex(TableSchema.dataColumnName()))
                            val dataJson = JSONObject(rawValue)
                            val cv = newContentValues()
                            // The column name is turned back into the JSON field name, so
                            // "doc__id" reads "doc_id". JSONObject.get throws when a stored record
                            // lacks the field, which leaves ensureTable with the transaction ended
                            // uncommitted.
                            putValue(key, dataJson[key.replace("__", "_")], cv)
                            val where = "_id=?"
                            if (db.update(tableName, cv, where, arrayOf(dbPrimaryKey.toString())) == -1) {
                                val err = "" + tableName + "" + key + ""
                                OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), err)
                                oldDataEnd = false
                                break
                            }
                        } while (c.moveToNext())
                    }
                } finally {
                    c?.close()
                }
                if (oldDataEnd) {
                    // The index is UNIQUE. Two stored records with the same key value make this
                    // statement throw, and the whole key-column step rolls back.
                    val indexSql = String.format("CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s(%s)", quoteIdentifier("idx_" + tableName + "_" + key), quoteIdentifier(tableName), quoteIdentifier(key))
                    db.execSQL(indexSql)
                    // The key column is reported only after the index exists, so a rolled-back
                    // attempt leaves hasColumn false and the next call retries.
                    connection.addColumn(tableName, key, "")
                    db.setTransactionSuccessful()
                }
            } finally {
                db.endTransaction()
            }
            // A failed backfill skips the index columns entirely, since their backfill matches
            // rows by the key column.
            if (!oldDataEnd) return
        }
        // Each index field is handled on its own. A failure for one is logged and the remaining
        // fields are still processed.
        if (indexes != null) {
            for (i in 0 until indexes.length()) {
                val indexKey = indexes.optString(i)
                try {
                    createIndex(tableName, key, indexKey, connection.readableDb(), connection.writableDb())
                } catch (t: Throwable) {
                    try {
                        OfflineSDK.logger.printErrStackTrace("" + LogTagProvider.tagOf(this), t, "parse index failed")
                    } catch (ignore: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Adds one non-unique index column for a JSON field and fills it from every stored record. The
     * field name is escaped, so "last_edit" becomes column "last__edit". If the column already
     * exists the method returns at once, so repeating it for the same field does nothing.
     */
    fun createIndex(tableName: String, key: String, index: String, readDb: SQLiteDatabase, writeDb: SQLiteDatabase) {
        val escapedColumn = index.replace("_", "__")
        if (connection.hasColumn(tableName, escapedColumn)) {
            return
        }
        val db = connection.writableDb()
        // The transaction is opened on connection.writableDb(), while rows are read through readDb
        // and written through writeDb.
        db.beginTransaction()
        try {
            val alterSql = String.format("ALTER table %s add column %s", quoteIdentifier(tableName), quoteIdentifier(escapedColumn))
            db.execSQL(alterSql)
            // Only the key column and the data column are read, which is all the backfill needs to
            // locate and fill each row.
            var c: Cursor? = readDb.query(tableName, arrayOf(key, TableSchema.dataColumnName()), null, null, null, null, null)
            // stays true unless filling the new column for an existing row fails
            var oldDataEnd = true
            try {
                if (c?.moveToFirst() == true) {
                    do {
                        val rawValue = c.getString(c.getColumnIndex(TableSchema.dataColumnName()))
                        val dataJson = JSONObject(rawValue)
                        val cv = newContentValues()
                        // opt returns null for a record without the field, so putValue stores NULL
                        // for that row.
                        putValue(escapedColumn, dataJson.opt(index), cv)
                        // a number key is bound as text, so it is compared as a number again
                        val where = " " + key + (if (c.getType(c.getColumnIndex(key)) == Cursor.FIELD_TYPE_STRING) "=? " else "=CAST(? AS NUMERIC) ")
                        // Rows are matched by the key column value, which ensureTable made unique,
                        // so each update reaches one record.
                        if (writeDb.update(tableName, cv, where, arrayOf(c.getString(c.getColumnIndex(key)))) == -1) {
                            val err = "" + tableName + "" + escapedColumn + ""
                            OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), err)
                            oldDataEnd = false
                            break
                        }
                    } while (c.moveToNext())
                }
            } finally {
                c?.close()
            }
            if (oldDataEnd) {
                // Plain index rather than UNIQUE, because many records may share a value of an
                // index field.
                val indexSql = String.format("CREATE INDEX IF NOT EXISTS %s ON %s(%s)", quoteIdentifier("idx_" + tableName + "_" + escapedColumn), quoteIdentifier(tableName), quoteIdentifier(escapedColumn))
                db.execSQL(indexSql)
                connection.addColumn(tableName, escapedColumn, "")
                db.setTransactionSuccessful()
            }
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns the new row id narrowed to Int, or -1 when the insert fails, for example when the
     * unique key index already holds this key value. Listeners get onInsert with the caller's JSON
     * only after a successful insert, and a throwing listener is logged without stopping the
     * others.
     */
    fun insertRecord(config: TableConfig, recordData: JSONObject): Int {
        OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), "")
        val db = connection.writableDb()
        val cv = buildContentValues(config, recordData)
        val res = db.insert(config.tableName(), null, cv).toInt()
        if (res != -1) {
            val listeners = listenersByTable[config.tableName()]
            if (listeners != null) {
                for (listener in listeners) {
                    try {
                        listener.onInsert(config.tableName(), recordData)
                    } catch (t: Throwable) {
                        try {
                            OfflineSDK.logger.printErrStackTrace("" + LogTagProvider.tagOf(this), t, "")
                        } catch (ignore: Throwable) {
                        }
                    }
                }
            }
        }
        return res
    }

    /**
     * Uses replace (INSERT OR REPLACE): a row with the same unique key value is replaced,
     * otherwise a new row is added. Listeners receive onUpdate in both cases, including for
     * records that did not exist before.
     */
    fun updateRecord(config: TableConfig, recordData: JSONObject): Int {
        OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), "web_db_helper  数据库update 开始")
        val db = connection.writableDb()
        val cv = buildContentValues(config, recordData)
        val res = db.replace(config.tableName(), null, cv).toInt()
        if (res != -1) {
            val listeners = listenersByTable[config.tableName()]
            if (listeners != null) {
                for (listener in listeners) {
                    try {
                        listener.onUpdate(config.tableName(), recordData)
                    } catch (t: Throwable) {
                        try {
                            OfflineSDK.logger.printErrStackTrace("" + LogTagProvider.tagOf(this), t, "")
                        } catch (ignore: Throwable) {
                        }
                    }
                }
            }
        }
        return res
    }

    /**
     * Each array element must be {tableName, data}, and all writes share one transaction. The
     * result is the number of elements written, or -1 when a table has no config or a replace
     * fails.
     */
    fun updateMultipleData(config: Map<String, TableConfig>, multipleData: JSONArray): Long {
        OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), "web_db_helper  数据库updateMultipleData 开始")
        val db = connection.writableDb()
        var res = 0
        db.beginTransaction()
        try {
            for (i in 0 until multipleData.length()) {
                val multipleDataTmp = multipleData.getJSONObject(i)
                val tableConfig = config[multipleDataTmp.getString("tableName")]
                if (tableConfig == null) {
                    OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), "" + multipleDataTmp.optString("tableName"))
                    // Returning inside try runs the finally without setTransactionSuccessful, so
                    // every replace made earlier in this call is rolled back. Listeners for those
                    // earlier elements have already been told.
                    return (-1).toLong()
                }
                val key = tableConfig.keyColumn()
                val data = multipleDataTmp.getJSONObject("data")
                val cntVal = db.replace(tableConfig.tableName(), null, buildContentValues(tableConfig, data))
                if (cntVal == -1L) {
                    val err = "updateMultipleData failed, key=$key"
                    OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), err)
                    return cntVal
                } else {
                    val listeners = listenersByTable[tableConfig.tableName()]
                    if (listeners != null) {
                        for (listener in listeners) {
                            try {
                                listener.onUpdate(tableConfig.tableName(), data)
                            } catch (t: Throwable) {
                                try {
                                    OfflineSDK.logger.printErrStackTrace("" + LogTagProvider.tagOf(this), t, "")
                                } catch (ignore: Throwable) {
                                }
                            }
                        }
                    }
                }
                // Counted only after the replace and its notifications, so the final count equals
                // the array length on success.
                res++
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return res.toLong()
    }

    /**
     * Finds the records matching queryCondition, copies every field of recordData onto each, and
     * writes them back by key in one transaction. ignoreOrder skips sorting, but _offsetCount and
     * _limitCount still apply, so only that page of matches is changed. Returns the merged
     * records, or null when any update fails.
     */
    fun updateFields(config: TableConfig, recordData: JSONObject, queryCondition: JSONObject): List<JSONObject>? {
        val db = connection.writableDb()
        val qL = queryRecords(config.tableName(), queryCondition, true)
        if (qL == null) {
            OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), "" + config.tableName())
            return null
        }
        val res = ArrayList<JSONObject>()
        db.beginTransaction()
        try {
            val key = config.keyColumn()
            val size = qL.size
            for (i in 0 until size) {
                val recordDataTmp = qL[i]
                // The key value is read before the merge. If recordData changes the key field, the
                // WHERE clause still finds the row by its old key while the key column receives
                // the new value.
                val primaryKey = recordDataTmp[config.keyName()]
                val primaryId = primaryKey.toString()
                val it = recordData.keys()
                while (it.hasNext()) {
                    val k = it.next()
                    val v = recordData[k]
                    recordDataTmp.put(k, v)
                }
                res.add(recordDataTmp)
                val cv = buildContentValues(config, recordDataTmp)
                // a number key is bound as text, so it is compared as a number again
                val where = " " + key + (if (primaryKey is Number) "=CAST(? AS NUMERIC) " else "=? ")
                if (db.update(config.tableName(), cv, where, arrayOf(primaryId)) == -1) {
                    val err = "updateField failed, key=$key"
                    OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), err)
                    // Returning here skips the success mark, so updates already made in this loop
                    // are rolled back.
                    return null
                }
                val listeners = listenersByTable[config.tableName()]
                if (listeners != null) {
                    for (listener in listeners) {
                        try {
                            // Listeners receive the partial recordData that was applied, not the
                            // merged record.
                            listener.onUpdate(config.tableName(), recordData)
                        } catch (t: Throwable) {
                            try {
                                OfflineSDK.logger.printErrStackTrace("" + LogTagProvider.tagOf(this), t, "")
                            } catch (ignore: Throwable) {
                            }
                        }
                    }
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return res
    }

    /**
     * Finds matching records first, then deletes by their key values in one statement. For two
     * matches with keys 7 and "a" the clause is " doc__id IN (CAST(? AS NUMERIC),?) ". Returns the
     * number of rows deleted. Listeners are not notified of deletions.
     */
    fun deleteRecords(config: TableConfig, queryCondition: JSONObject): Int {
        val recordDataList = queryRecords(config.tableName(), queryCondition, true)
        if (recordDataList == null) {
            OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), "" + config.tableName())
            return -1
        }
        val args: MutableList<String> = ArrayList()
        val sb = StringBuilder()
        sb.append(" ").append(config.keyColumn()).append(" IN (")
        for (recordData in recordDataList) {
            args.add(recordData[config.keyName()].toString())
            sb.append(if (recordData[config.keyName()] is Number) "CAST(? AS NUMERIC)," else "?,")
        }
        // Drops the trailing comma. With no matches nothing is removed, and the clause keeps an
        // empty IN list.
        if (recordDataList.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        sb.append(") ")
        val where = sb.toString()
        val db = connection.writableDb()
        return db.delete(config.tableName(), where, args.toTypedArray())
    }

    /**
     * Deletes the records matching queryCondition and writes each element of recordData through
     * updateRecord, all inside a transaction on the writable database. Returns the number of
     * deleted rows on success, or -1 after rolling back when the delete or any write fails.
     */
    fun replaceRecords(config: TableConfig, queryCondition: JSONObject, recordData: JSONArray): Int {
        val db = connection.writableDb()
        db.beginTransaction()
        try {
            val delNum = deleteRecords(config, queryCondition)
            if (delNum == -1) {
                OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), "" + config.tableName())
                return delNum
            }
            for (i in 0 until recordData.length()) {
                val cv = recordData.getJSONObject(i)
                // updateRecord uses replace, so records whose key already survives the delete are
                // overwritten rather than rejected, and each write fires onUpdate.
                if (updateRecord(config, cv) == -1) {
                    OfflineSDK.logger.e("" + LogTagProvider.tagOf(this), "" + config.tableName())
                    return -1
                }
            }
            db.setTransactionSuccessful()
            // The result counts deleted rows, not the records written.
            return delNum
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Runs the SQL part of the query, decodes each data column into JSON, then filters, sorts and
     * pages in memory for whatever SQL could not handle. Sorting is skipped when ignoreOrder is
     * true. _offsetCount and _limitCount must both be present because getInt throws without them.
     */
    fun queryRecords(tableName: String, queryCondition: JSONObject, ignoreOrder: Boolean): List<JSONObject> {
        val notCreatedIndexes = JSONArray()
        val dbSelection = buildWhereClause(tableName, queryCondition, notCreatedIndexes)
        val jsonList = ArrayList<JSONObject>()
        var dbOrder: String? = null
        // -1 means every order key has a column and SQL sorts everything.
        var aftForIndex = -1
        if (!ignoreOrder) {
            dbOrder = buildOrderClause(tableName, queryCondition)
            // a trailing digit marks the first order key that has no column and must be sorted by hand
            if (dbOrder != null && dbOrder.lastIndexOf('C') != dbOrder.length - 1) {
                // Only the last character is read. "a__b ASC,1" gives aftForIndex 1 and dbOrder
                // "a__b ASC", while "0" gives aftForIndex 0 and no ORDER BY.
                aftForIndex = Character.getNumericValue(dbOrder[dbOrder.length - 1])
                dbOrder = if (dbOrder.length > 1) {
                    dbOrder.substring(0, dbOrder.length - 2)
                } else {
                    null
                }
            }
        }
        val queryDb = connection.readableDb()
        var limitStr: String? = null
        // SQL may apply the page only when it also decides the full filter and order. Otherwise
        // paging a partial result would drop rows that the in-memory steps still need.
        if (aftForIndex == -1 && notCreatedIndexes.length() == 0) {
            val offsetCount: Int = queryCondition.getInt("_offsetCount")
            val limitCount: Int = queryCondition.getInt("_limitCount")
            // SQLite reads "offset, count", so "20, 10" skips 20 rows and returns the next 10.
            limitStr = "$offsetCount, $limitCount"
        }
        val sql = SQLiteQueryBuilder.buildQueryString(
                false, tableName, arrayOf(TableSchema.dataColumnName()),
                dbSelection, null, null, dbOrder, limitStr)
        OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), "get $sql")
        // Condition values are inlined as literals by buildWhereClause, so no bind arguments are
        // passed.
        val c = queryDb.rawQuery(sql, arrayOf())
        c.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val r = cursor.getString(cursor.getColumnIndex(TableSchema.dataColumnName()))
                    val recordData = JSONObject(r)
                    jsonList.add(recordData)
                } while (cursor.moveToNext())
            }
        }
        val queryCostStart = SystemClock.uptimeMillis()
        // Returns jsonList itself when every condition ran in SQL.
        var filterData = filterByConditions(notCreatedIndexes, jsonList)
        if (notCreatedIndexes.length() > 0 && jsonList.size > 0) {
            val msg = "PERFORMANCE-手动过滤结果 tableName：" + tableName +
                    "" + jsonList.size +
                    "" + notCreatedIndexes.length() +
                    "" + ((SystemClock.uptimeMillis() - queryCostStart) / 1e6) + ""
            OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), msg)
        }
        val queryOrder = queryCondition.optJSONArray("_orders")
        // The comparator looks only at order keys from aftForIndex on. Collections.sort is stable,
        // so rows tied on those keys keep the order SQL returned.
        if (!ignoreOrder && aftForIndex != -1 && queryOrder != null) {
            val start = SystemClock.uptimeMillis()
            // The sort lambda captures this val copy of the split position.
            val recordDataCopy = aftForIndex
            Collections.sort(filterData) { o1: JSONObject, o2: JSONObject -> compareForOrder(this, queryOrder, recordDataCopy, o1, o2) }
            val msg = "PERFORMANCE-手动排序 tableName：" + tableName +
                    "" + filterData.size +
                    "" +
                    (queryOrder.length() - aftForIndex) +
                    "" + (SystemClock.uptimeMillis() - start) + ""
            OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), msg)
        }
        // Manual paging, used when SQL returned the unpaged rows. With 25 rows, offset 20 and
        // limit 10, subList(20, 25) returns 5 rows. An offset of 30 returns an empty list, and a
        // negative offset is raised to 0.
        if (limitStr == null) {
            val start = SystemClock.uptimeMillis()
            val offsetCount: Int = queryCondition.getInt("_offsetCount")
            val limitCount: Int = queryCondition.getInt("_limitCount")
            if (offsetCount > filterData.size) {
                filterData = ArrayList()
                return filterData
            }
            val offset = 0.coerceAtLeast(offsetCount)
            // subList returns a view backed by the filtered list rather than a new list.
            filterData = filterData.subList(offset, (offset + limitCount).coerceAtMost(filterData.size))
            if (filterData.isNotEmpty()) {
                val msg = String.format("PERFORMANCE-手动limit tableName：%s 数据量：%s 耗时：%sms",
                        tableName, filterData.size, SystemClock.uptimeMillis() - start)
                OfflineSDK.logger.d("" + LogTagProvider.tagOf(this), msg)
            }
        }
        return filterData
    }

    /**
     * Builds the WHERE text with values inlined. Conditions on columns that do not exist go into
     * notCreatedIndexes instead, and no _conditions gives "", meaning no filter. For column "a_b",
     * type 3, lower 1 closed and upper 5 open, the result is " a__b>=1 AND a__b<5 ".
     */
    fun buildWhereClause(
            tableName: String, queryCondition: JSONObject, notCreatedIndexes: JSONArray): String {

        val sb = StringBuilder()
        val and = "AND"
        val conditions = queryCondition.optJSONArray("_conditions") ?: return ""

        for (i in 0 until conditions.length()) {
            val condition = conditions.getJSONObject(i)
            val column = condition.getString("column")
            val key = column.replace("_", "__")
            val checkType = condition.getInt("type")
            val type = QueryConditionType.fromType(checkType)

            // conditions on columns that do not exist yet are filtered by hand after the query
            if (!connection.hasColumn(tableName, key)) {
                notCreatedIndexes.put(condition)
                continue
            }
            // Each clause begins and ends with a space, so the bare "AND" joins them into valid
            // SQL.
            if (sb.isNotEmpty()) {
                sb.append(and)
            }
            when (type) {
                // Both list forms share one branch; NOT_IN only adds " NOT" before IN.
                QueryConditionType.IN, QueryConditionType.NOT_IN -> {
                    val targetArray = condition.getJSONArray("value")
                    sb.append(" ").append(key)
                    if (type == QueryConditionType.NOT_IN) {
                        sb.append(" NOT")
                    }
                    sb.append(" IN (")
                    for (j in 0 until targetArray.length()) {
                        val element = targetArray.get(j)
                        appendSqlValue(sb, element)
                        sb.append(",")
                    }
                    if (targetArray.length() > 0) {
                        sb.deleteCharAt(sb.length - 1)
                    }
                    sb.append(") ")
                }
                QueryConditionType.LOWER_BOUND -> {
                    val valueArray = condition.getJSONObject("value")
                    sb.append(" ").append(key).append(">")
                    // open true keeps the bound strict (">"); closed adds "=" to make ">=".
                    if (!valueArray.getBoolean("open")) {
                        sb.append("=")
                    }
                    val lower = valueArray.get("lower")
                    appendSqlValue(sb, lower)
                    sb.append(" ")
                }
                QueryConditionType.UPPER_BOUND -> {
                    val valueArray = condition.getJSONObject("value")
                    sb.append(" ").append(key).append("<")
                    if (!valueArray.getBoolean("open")) {
                        sb.append("=")
                    }
                    val upper = valueArray.get("upper")
                    appendSqlValue(sb, upper)
                    sb.append(" ")
                }
                QueryConditionType.BOUND -> {
                    val valueArray = condition.getJSONObject("value")
                    val lowerOpen = valueArray.getBoolean("lowerOpen")
                    val upperOpen = valueArray.getBoolean("upperOpen")

                    sb.append(" ").append(key).append(">")
                    if (!lowerOpen) {
                        sb.append("=")
                    }
                    val lower = valueArray.get("lower")
                    appendSqlValue(sb, lower)

                    sb.append(" AND").append(" ").append(key).append("<")
                    if (!upperOpen) {
                        sb.append("=")
                    }
                    val upper = valueArray.get("upper")
                    appendSqlValue(sb, upper)
                    sb.append(" ")
                }
                // Exact match on one value, written as key=literal.
                QueryConditionType.ONLY -> {
                    val value = condition.get("value")
                    sb.append(" ").append(key).append("=")
                    appendSqlValue(sb, value)
                    sb.append(" ")
                }
                // A type number outside the enum adds no clause for that condition.
                null -> {
                }
            }
        }

        return sb.toString()
    }

    /**
     * Numbers are written as their plain text. Everything else goes through
     * DatabaseUtils.appendValueToSql, which writes a quoted SQL literal, so a string such as it's
     * becomes 'it''s'.
     */
    fun appendSqlValue(sb: StringBuilder, value: Any) {
        if (value is Number) {
            sb.append(value)
        } else {
            DatabaseUtils.appendValueToSql(sb, value)
        }
    }

    /**
     * Keeps only records that pass every leftover condition, checking them in order and stopping
     * at the first failure. Fields are read by the condition's unescaped column name, so "a_b"
     * reads the JSON field "a_b". An unknown type throws IllegalArgumentException.
     */
    fun filterByConditions(
            notCreatedIndexes: JSONArray, queryData: List<JSONObject>): List<JSONObject> {
        if (notCreatedIndexes.length() == 0) return queryData
        val filterData: MutableList<JSONObject> = ArrayList()
        for (element in queryData) {
            val ret = element
            var isValid = true
            for (i in 0 until notCreatedIndexes.length()) {
                val checkObj = notCreatedIndexes.getJSONObject(i)
                val column = checkObj.getString("column")
                val selection = ret.opt(column)
                val checkType = checkObj.getInt("type")
                val type = QueryConditionType.fromType(checkType)
                        ?: throw IllegalArgumentException("Invalid condition type")
                when (type) {
                    QueryConditionType.IN, QueryConditionType.NOT_IN -> {
                        // IN starts invalid and becomes valid on a match; NOT_IN starts valid and
                        // becomes invalid on a match. Values are compared with ==, which calls
                        // equals on the JSON values.
                        if (type == QueryConditionType.IN) {
                            isValid = false
                        }
                        val valueArray = checkObj.getJSONArray("value")
                        for (j in 0 until valueArray.length()) {
                            if (valueArray.get(j) == selection) {
                                isValid = !isValid
                                break
                            }
                        }
                    }
                    QueryConditionType.LOWER_BOUND -> {
                        // A record without the field fails every bound check.
                        if (selection == null) {
                            isValid = false
                        } else {
                            val valueArray = checkObj.getJSONObject("value")
                            // compareValues(lower, value, closed) is true when the value falls
                            // below the bound. With lower 5 closed, a value of 5 passes; with the
                            // bound open, 5 fails.
                            isValid = !compareValues(valueArray.get("lower"), selection, !valueArray.getBoolean("open"))
                        }
                    }
                    QueryConditionType.UPPER_BOUND -> {
                        if (selection == null) {
                            isValid = false
                        } else {
                            val valueArray = checkObj.getJSONObject("value")
                            isValid = !compareValues(selection, valueArray.get("upper"), !valueArray.getBoolean("open"))
                        }
                    }
                    QueryConditionType.BOUND -> {
                        if (selection == null) {
                            isValid = false
                        } else {
                            val valueArray = checkObj.getJSONObject("value")
                            // The upper bound is checked first, and the lower bound only when the
                            // upper one passes.
                            isValid = if (compareValues(selection, valueArray.get("upper"), !valueArray.getBoolean("upperOpen"))) {
                                false
                            } else {
                                !compareValues(valueArray.get("lower"), selection, !valueArray.getBoolean("lowerOpen"))
                            }
                        }
                    }
                    // Equality with the stored value; a missing field yields null from opt and so
                    // fails any non-null value.
                    QueryConditionType.ONLY -> isValid = checkObj.get("value") == selection
                }
                if (!isValid) {
                    break
                }
            }
            if (isValid) {
                filterData.add(element)
            }
        }
        return filterData
    }

    /**
     * Builds ORDER BY text, or null when there are no orders. Types 0 and 2 give ASC, 1 and 3 give
     * DESC, and any other type adds no direction. For [{key "a_b", type 1}, {key "c", type 0}] the
     * result is "a__b DESC,c ASC". If "c" has no column, the result is "a__b DESC,1", marking
     * position 1 for queryRecords to split.
     */
    fun buildOrderClause(tableName: String, queryCondition: JSONObject): String? {
        val sb = StringBuilder()
        val queryOrder = queryCondition.optJSONArray("_orders")
        if (queryOrder == null || queryOrder.length() == 0) return null
        for (i in 0 until queryOrder.length()) {
            val order = queryOrder.getJSONObject(i)
            val column = order.getString("key")
            val key = column.replace("_", "__")
            val type = order.getInt("type")

            // the position of the first key without a column ends the clause
            if (!connection.hasColumn(tableName, key)) {
                sb.append(i)
                break
            }
            sb.append(key).append(" ")
            if (type == 0 || type == 2) {
                sb.append("ASC")
            }
            if (type == 1 || type == 3) {
                sb.append("DESC")
            }
            if (i < queryOrder.length() - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    /**
     * The data column holds the whole record as JSON text, and the key column takes cv[keyName].
     * JSONObject.get throws when the record lacks the key field. Index fields are copied into
     * their escaped columns.
     */
    fun buildContentValues(config: TableConfig, cv: JSONObject): ContentValues {
        val schema = TableSchema(config.tableName())
        schema.putData(cv.toString())
        val contentValues = schema.fillContentValues(newContentValues())
        putValue(config.keyColumn(), cv[config.keyName()], contentValues)

        val indexes = config.indexes()
        if (indexes != null) {
            for (i in 0 until indexes.length()) {
                val indexKey = indexes.getString(i)
                // Index fields absent from the record are left out of the values rather than set
                // to NULL.
                if (!cv.has(indexKey)) continue
                val value = cv[indexKey]
                putValue(indexKey.replace("_", "__"), value, contentValues)
            }
        }
        return contentValues
    }

    /**
     * Maps a JSON value to a typed ContentValues entry. Null becomes NULL. Any type not listed,
     * such as JSONObject, JSONArray or JSONObject.NULL, adds nothing, so that column is left out
     * of the write.
     */
    fun putValue(key: String, value: Any?, cv: ContentValues) {
        if (value == null) cv.putNull(key)
        else when (value) {
            is String -> cv.put(key, value)
            is Byte -> cv.put(key, value)
            is Short -> cv.put(key, value)
            is Int -> cv.put(key, value)
            is Long -> cv.put(key, value)
            is Float -> cv.put(key, value)
            is Double -> cv.put(key, value)
            is Boolean -> cv.put(key, value)
            is ByteArray -> cv.put(key, value)
        }
    }

    /**
     * Compares two records by the order keys from pos on, after normalizeValue. The first key
     * whose values differ decides the result. Any exception thrown during the comparison is
     * swallowed, and the records then count as equal (0).
     */
    private fun compareForOrder(
            manager: WebNativeStorageEntityManager, order: JSONArray, pos: Int, lhs: JSONObject, rhs: JSONObject): Int {
        try {
            for (i in pos until order.length()) {
                val key = order.getJSONObject(i)
                val keyStr = key.getString("key")
                val lhsValue = lhs.opt(keyStr)
                val rhsValue = rhs.opt(keyStr)
                var sqlLhsValue = manager.normalizeValue(lhsValue)
                var sqlRhsValue = manager.normalizeValue(rhsValue)
                val orderType = key.getInt("type")
                if (sqlLhsValue !is Comparable<*> || !sqlLhsValue::class.java.isInstance(sqlRhsValue)) {
                    // values of different types are compared as strings
                    sqlLhsValue = sqlLhsValue?.toString() ?: JSONObject.NULL.toString()
                    sqlRhsValue = sqlRhsValue?.toString() ?: JSONObject.NULL.toString()
                    val err = "" + sqlLhsValue + sqlRhsValue + " ，类型不同：" +
                            (if (lhs.has(keyStr)) lhs[keyStr].javaClass.canonicalName else null).toString() +
                            ',' +
                            (if (rhs.has(keyStr)) rhs[keyStr].javaClass.canonicalName else null).toString() + ""
                    OfflineSDK.logger.w("" + LogTagProvider.tagOf(manager), err)
                }
                // Equal values move on to the next key. A type other than 0–3 also skips the key,
                // even when the values differ.
                if (sqlLhsValue != sqlRhsValue) {
                    when (orderType) {
                        0, 2 -> {
                            return (sqlLhsValue as Comparable<Any?>).compareTo(sqlRhsValue)
                        }
                        1, 3 -> {
                            return (sqlRhsValue as Comparable<Any?>).compareTo(sqlLhsValue)
                        }
                    }
                }
            }
        } catch (ignore: Throwable) {
        }
        return 0
    }

    /**
     * Returns whether lV > rV when beIncluded is true, or lV >= rV when it is false, after
     * normalizing both. compareValues(5, 5, true) is false and compareValues(5, 5, false) is true.
     * "10" against 9 compares 10.0 with 9.0. Values of different types, such as "abc" and 3.0,
     * fall back to comparing their strings "abc" and "3.0".
     */
    fun compareValues(lV: Any?, rV: Any?, beIncluded: Boolean): Boolean {
        var lValue = normalizeValue(lV)
        var rValue = normalizeValue(rV)
        val result: Int
        if (lValue !is Comparable<*> || !lValue::class.java.isInstance(rValue)) {
            val lStr = lValue?.toString() ?: JSONObject.NULL.toString()
            val rStr = rValue?.toString() ?: JSONObject.NULL.toString()
            result = lStr.compareTo(rStr)
            val err = "" + lValue + rValue + "，类型不同：" + lValue?.javaClass?.canonicalName + ',' +
                    rValue?.javaClass?.canonicalName + ""
            OfflineSDK.logger.w("" + LogTagProvider.tagOf(this), err)
        } else {
            result = (lValue as Comparable<Any?>).compareTo(rValue)
        }
        return if (beIncluded) {
            result > 0
        } else {
            result >= 0
        }
    }

    /**
     * Puts values on one numeric scale: 3 becomes 3.0, true becomes 1.0, "12" becomes 12.0, while
     * "x" and non-scalar values are returned unchanged.
     */
    fun normalizeValue(value: Any?): Any? {
        return when (value) {
            is Number -> {
                value.toDouble()
            }
            is Boolean -> {
                if (value) 1.0 else 0.0
            }
            is String -> {
                try {
                    value.toDouble()
                } catch (e: Throwable) {
                    try {
                        OfflineSDK.logger.printErrStackTrace("" + LogTagProvider.tagOf(this), e, "字符串类型不是数字")
                    } catch (ignore: Throwable) {
                    }
                    // a string that is not a number is compared as the string itself
                    value
                }
            }
            else -> {
                value
            }
        }
    }

    /**
     * Does nothing and returns 0 when OfflineSDK.isProduction is true. An empty name drops every
     * table the connection lists except android_metadata and sqlite_sequence. Returns the number
     * of tables dropped.
     */
    fun dropTables(tableName: String): Int {
        if (OfflineSDK.isProduction) {
            return 0
        }
        val db = connection.writableDb()
        var delNum = 0
        val tables = if (!TextUtils.isEmpty(tableName)) {
            arrayOf(tableName)
        } else {
            connection.tableNames()
        }

        for (table in tables) {
            if ("android_metadata" == table || "sqlite_sequence" == table) {
                continue
            }
            // The table is reported as removed before the DROP runs.
            connection.removeTable(table)
            db.execSQL("DROP TABLE " + quoteIdentifier(table))
            delNum++
        }
        return delNum
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, so my"t becomes "my""t".
     */
    private fun quoteIdentifier(name: String): String {
        return "\"" + name.replace("\"", "\"\"") + "\""
    }

    /**
     * Every ContentValues built in this class comes from here.
     */
    fun newContentValues(): ContentValues {
        return ContentValues()
    }

    /**
     * The position of each constant is the wire number of a condition type: 0 IN, 1 LOWER_BOUND, 2
     * UPPER_BOUND, 3 BOUND, 4 ONLY, 5 NOT_IN. Reordering the constants changes what stored queries
     * mean.
     */
    enum class QueryConditionType {
        IN,
        LOWER_BOUND,
        UPPER_BOUND,
        BOUND,
        ONLY,
        NOT_IN;

        companion object {
            /**
             * Maps a number to the constant at that position, so 5 gives NOT_IN, while 6 or -1
             * gives null.
             */
            fun fromType(type: Int): QueryConditionType? {
                if (type in 0..QueryConditionType.values().size - 1) {
                    return QueryConditionType.values()[type]
                }
                return null
            }
        }
    }

    companion object
}
