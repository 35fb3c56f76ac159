package unnamed

/** The UTF-8 text of the bytes ("" for none). */
fun ByteArray?.toText(): String = if (this == null) "" else String(this, Charsets.UTF_8)

/** The UTF-8 text of the bytes ("" for none), as the schedule code names it. */
fun ByteArray?.toUtf8String(): String = toText()

fun ByteArray?.bytesToString(): String = toText()
