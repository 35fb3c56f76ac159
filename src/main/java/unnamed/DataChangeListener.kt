package unnamed

import org.json.JSONObject

/** Hears records written to a page table. */
interface DataChangeListener {
    fun onInsert(tableName: String, record: JSONObject)

    fun onUpdate(tableName: String, record: JSONObject)
}
