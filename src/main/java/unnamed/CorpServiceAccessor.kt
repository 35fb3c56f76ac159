package unnamed

/** The signed-in account's corp, as the calendar asks it. */
object CorpServiceAccessor {
    @JvmStatic
    fun get(): CorpManager = CorpManager.getInstance()
}
