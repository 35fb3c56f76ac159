package unnamed

/** The xmtls switches of the mail module: ENABLE routes mail requests over xmtls (debug setting "xmtls_enable"). */
object XmtlsSettings {
    @JvmField
    val ENABLE = Switch("xmtls_enable", false)

    class Switch(key: String, default: Boolean) {
        private val flag = ConfigFlag(key, default, true)

        fun get(): Boolean = flag.getValue()
    }
}
