/*
 * Read-only string query parameters. All three companion factories wrap the given map in
 * MapQueryParams in the same way.
 */
package unnamed

interface QueryParams {
    companion object {
        fun create(map: Map<String, String>): QueryParams {
            return MapQueryParams(map)
        }

        fun fromMap(map: Map<String, String>): QueryParams = MapQueryParams(map)

        fun of(map: Map<String, String>): QueryParams = MapQueryParams(map)
    }

    fun get(name: String): String?

    val params: Map<String, String>
}
