package unnamed

/** Version rules of the file migration. */
object FileWhitelistManager {
    /**
     * True when [version] is at least [from] and below [to]; versions compare segment by segment as numbers
     * ("2.6.20000" < "2.6.100000"), missing segments count as 0. An empty or non-numeric version is in no range.
     */
    @JvmStatic
    fun isVersionInRange(version: String?, from: String, to: String): Boolean {
        val v = parse(version) ?: return false
        val lo = parse(from) ?: return false
        val hi = parse(to) ?: return false
        return compare(v, lo) >= 0 && compare(v, hi) < 0
    }

    private fun parse(version: String?): List<Long>? {
        if (version.isNullOrEmpty()) return null
        return version.split('.').map { it.toLongOrNull() ?: return null }
    }

    private fun compare(a: List<Long>, b: List<Long>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = (a.getOrElse(i) { 0L }).compareTo(b.getOrElse(i) { 0L })
            if (c != 0) return c
        }
        return 0
    }

    /**
     * Names of files whose copy already in the new root is merged with the old one when the old
     * version's files are moved (FileMigrationController); any other existing file is kept as it is.
     * None is named.
     */
    @JvmField
    val whitelist: Set<String> = emptySet()
}
