package unnamed

/** One report of the hot patch's progress: its type and the patch version (the patch file's md5). */
class ReportRequest(val type: Long, val version: Text) {

    class Text(val text: String)

    fun toByteArray(): ByteArray = "$type\n${version.text}".toByteArray(Charsets.UTF_8)

    companion object {
        /** Reads what toByteArray wrote; other bytes throw IllegalArgumentException. */
        @JvmStatic
        fun parse(bytes: ByteArray): ReportRequest {
            val parts = String(bytes, Charsets.UTF_8).split('\n', limit = 2)
            val type = parts[0].toLongOrNull()
            require(parts.size == 2 && type != null) { "not a patch report" }
            return ReportRequest(type, Text(parts[1]))
        }
    }
}
