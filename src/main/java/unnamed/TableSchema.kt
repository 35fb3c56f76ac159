package unnamed

import android.content.ContentValues

/** A page table's own columns: the row id and the record as JSON text. */
class TableSchema(private val tableName: String) {
    private var data: String? = null

    fun createTableSql(): String =
        "CREATE TABLE IF NOT EXISTS \"${tableName.replace("\"", "\"\"")}\" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${dataColumnName()} TEXT)"

    fun putData(json: String) {
        data = json
    }

    fun fillContentValues(cv: ContentValues): ContentValues {
        cv.put(dataColumnName(), data)
        return cv
    }

    companion object {
        @JvmStatic
        fun dataColumnName(): String = "__data"
    }
}
