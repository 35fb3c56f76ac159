package unnamed

import org.json.JSONArray

/** A page's table: its name, the field of a record that is its key, and the fields it is indexed by. */
class TableConfig(private val tableName: String, private val keyName: String, private val indexes: JSONArray?) {
    fun tableName(): String = tableName

    fun keyName(): String = keyName

    /** The key's column ("_" doubled, as index columns are named). */
    fun keyColumn(): String = keyName.replace("_", "__")

    fun indexes(): JSONArray? = indexes
}
