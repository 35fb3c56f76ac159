package unnamed

/** The accounts each red point's tips were handled for, kept per signed-in account in the settings. */
class TipsStore {
    /** Each account of the import results, with whether the key's tips were handled for it. */
    fun loadStatus(key: TipsKey, succeedList: List<String>, failedList: List<String>): Map<String, TipsItem> {
        val handled = load(key)
        val status = LinkedHashMap<String, TipsItem>()
        for (account in succeedList + failedList) {
            status[account] = TipsItem(account, handled.contains(account))
        }
        return status
    }

    fun save(key: TipsKey, accounts: Set<String>) {
        MeetingSettings.getInstance().commonConfig.putStringSet(prefKey(key), accounts)
    }

    private fun load(key: TipsKey): Set<String> =
        MeetingSettings.getInstance().commonConfig.getStringSet(prefKey(key), HashSet<String>())

    private fun prefKey(key: TipsKey) = "tips." + key.name + AccountManager3.getInstance().vid

    companion object {
        val instance = TipsStore()
    }
}
