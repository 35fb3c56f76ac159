package unnamed

/** The folders files were last moved or saved to, newest first (at most 20), which the folder picker offers first. */
object RecentFolderStore {
    private const val MAX = 20
    private val folders = ArrayList<String>()

    @Synchronized
    fun addFolders(ids: List<String>) {
        for (id in ids) {
            if (id.isEmpty()) continue
            folders.remove(id)
            folders.add(0, id)
        }
        while (folders.size > MAX) folders.removeAt(folders.size - 1)
    }

    @Synchronized
    fun getFolders(): List<String> = ArrayList(folders)
}
