package unnamed

/** Switches of the debug build that hide parts of a meeting card, to try how it shows without them; all off. */
object TestDebug {
    @JvmField var hidePhoneInfo = false
    @JvmField var hidePassword = false
    @JvmField var hideCode = false
}
