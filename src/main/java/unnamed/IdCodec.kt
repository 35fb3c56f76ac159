package unnamed

/** The calendar's ids, kept as UTF-8 bytes in its messages. */
object IdCodec {
    @JvmStatic
    fun bytesToString(bytes: ByteArray?): String = StringUtil2.bytesToString(bytes) ?: ""
}
