package unnamed

/** QueryParams over a fixed map of names to values. */
class MapQueryParams(map: Map<String, String>) : QueryParams {
    override val params: Map<String, String> = HashMap(map)

    override fun get(name: String): String? = params[name]
}
