/*
 * Reads and writes boolean and string settings by key; getString falls back to empty when no
 * default is given.
 */
package unnamed

/** A small string/boolean settings store. */
interface PrefStore {
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun getString(key: String, defValue: String = ""): String
    fun putBoolean(key: String, value: Boolean)
    fun putString(key: String, value: String)
}
