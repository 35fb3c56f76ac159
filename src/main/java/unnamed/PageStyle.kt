package unnamed

/** How a Compose page is laid out: with or without its top bar. */
class PageStyle(val showTopBar: Boolean) {
    companion object {
        /** The usual page: top bar, then the content. */
        @JvmStatic
        fun normal(): PageStyle = PageStyle(true)
    }
}
