package unnamed

/** The one repository that every moments item list shares (see MomentsItemViewModel). */
class MomentsItemRepository private constructor() : BaseRepository<MomentsItemBean, IMomentsItemVo?>() {
    companion object {
        private val instance by lazy { MomentsItemRepository() }

        @JvmStatic
        fun get(): MomentsItemRepository = instance
    }
}
