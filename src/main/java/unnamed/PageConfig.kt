package unnamed

/**
 * A screen's page settings: as an annotation, the kind of page a screen is (1: a live room); and how many customer
 * groups one page of the group lists asks for.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageConfig(val value: Int) {
    companion object {
        private const val PAGE_SIZE = 20

        fun getPageSize(): Int = PAGE_SIZE
    }
}
