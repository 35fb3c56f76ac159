/*
 * Declares how listeners are registered and removed for a table's record changes.
 */
package unnamed

interface DataChangeRegistry {
    fun addListener(tableName: String, listener: DataChangeListener)

    fun removeListener(tableName: String, listener: DataChangeListener?)
}
