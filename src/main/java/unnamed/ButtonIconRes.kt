package unnamed

/** The levels of a live's button icons: the plain one, one for a living with abilities on, one for a sales living. */
object ButtonIconRes {
    const val defaultLevel = 0
    const val abilityLevel = 1
    const val configLevel = 2

    /** The mark beside the name of a member on the mic. */
    @JvmField
    val icon_on_mic = com.tencent.wework.R.drawable.live_icon_on_mic
}
