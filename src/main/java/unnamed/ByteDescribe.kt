package unnamed

/** A byte field for the log: its length and its text. */
fun ByteArray?.describe(): String = if (this == null) "null" else "$size:${String(this, Charsets.UTF_8)}"
