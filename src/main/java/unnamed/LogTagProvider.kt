package unnamed

/** Log tags of objects: the simple name of their class (an anonymous or nested class keeps its binary name's last part). */
object LogTagProvider {
    @JvmStatic
    fun tagOf(obj: Any?): String {
        if (obj == null) return "null"
        val cls = if (obj is Class<*>) obj else obj.javaClass
        return cls.simpleName.ifEmpty { cls.name.substringAfterLast('.') }
    }

    @JvmStatic
    fun getTag(obj: Any?): String = tagOf(obj)

    @JvmStatic
    fun generate(obj: Any?): String = tagOf(obj)
}

/** This object's log tag. */
fun Any.logTag(): String = LogTagProvider.tagOf(this)

/** This object's log tag, as a property. */
val Any.logTag: String
    get() = LogTagProvider.tagOf(this)
