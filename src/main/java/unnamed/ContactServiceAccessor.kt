package unnamed

/** The contacts as the calendar asks them: whether a member is the signed-in account. */
class ContactServiceAccessor {
    fun isSelf(vid: Long): Boolean = vid != 0L && vid == AccountManager3.get().vid

    companion object {
        private val instance = ContactServiceAccessor()

        @JvmStatic
        fun get() = instance
    }
}
