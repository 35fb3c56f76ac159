package unnamed

/** Text of the engine's UTF-8 bytes. */
object Utf8StringUtil {
    @JvmStatic
    fun newUTF8String(bytes: ByteArray?): String = if (bytes == null) "" else String(bytes, Charsets.UTF_8)
}
