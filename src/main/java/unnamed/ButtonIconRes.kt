/*
 * Gathers the drawable resource ids of the live room's buttons, icons and sign-in record page into
 * one Kotlin object, along with three level constants. Every field is exposed to Java as a plain
 * static, so Java and Kotlin code read the same ids without going through the object's instance.
 */
package unnamed

/** The levels of a live's button icons: the plain one, one for a living with abilities on, one for a sales living. */
object ButtonIconRes {
    /**
     * The levels are consecutive ints 0, 1 and 2. As const vals they are compile-time constants,
     * copied into each place that reads them.
     */
    const val defaultLevel = 0
    const val abilityLevel = 1
    const val configLevel = 2

    /** The mark beside the name of a member on the mic. */
    @JvmField
    val icon_on_mic = com.tencent.wework.R.drawable.live_icon_on_mic

    /** The live audience room's buttons and icons. */
    @JvmField
    val buttonNormalBg = com.tencent.wework.R.drawable.live_room_button_normal_bg
    @JvmField
    val buttonSelectedBg = com.tencent.wework.R.drawable.live_room_button_selected_bg
    @JvmField
    val linkMicIcon = com.tencent.wework.R.drawable.live_room_link_mic_icon
    @JvmField
    val mic_idle_icon = com.tencent.wework.R.drawable.live_room_mic_idle_icon
    @JvmField
    val mic_linking_icon = com.tencent.wework.R.drawable.live_room_mic_linking_icon
    @JvmField
    val mic_linking_icon_alt = com.tencent.wework.R.drawable.live_room_mic_linking_icon_alt
    @JvmField
    val moreIcon = com.tencent.wework.R.drawable.live_room_more_icon
    /**
     * The landscape and portrait icons form a pair, one for each orientation choice.
     */
    @JvmField
    val orientation_landscape_icon = com.tencent.wework.R.drawable.live_room_orientation_landscape_icon
    @JvmField
    val orientation_portrait_icon = com.tencent.wework.R.drawable.live_room_orientation_portrait_icon
    @JvmField
    val replayButtonBg = com.tencent.wework.R.drawable.live_room_replay_button_bg
    @JvmField
    val share_cloud_icon = com.tencent.wework.R.drawable.live_room_share_cloud_icon
    @JvmField
    val share_default_icon = com.tencent.wework.R.drawable.live_room_share_default_icon
    @JvmField
    val signInRecordArrow = com.tencent.wework.R.drawable.live_room_sign_in_record_arrow
    /**
     * The active and inactive top bar icons form a pair for the two states of one control.
     */
    @JvmField
    val topBarIconActive = com.tencent.wework.R.drawable.live_room_top_bar_icon_active
    @JvmField
    val topBarIconInactive = com.tencent.wework.R.drawable.live_room_top_bar_icon_inactive
    @JvmField
    val topbar_button16_icon = com.tencent.wework.R.drawable.live_room_topbar_button16_icon
    @JvmField
    val topbar_button1_icon = com.tencent.wework.R.drawable.live_room_topbar_button1_icon
    @JvmField
    val topbar_button8_icon = com.tencent.wework.R.drawable.live_room_topbar_button8_icon
    @JvmField
    val topbar_button_bg = com.tencent.wework.R.drawable.live_room_topbar_button_bg
    /**
     * This and replayIcon come from the live_sign_record_ drawables, not the live_room_ ones.
     */
    @JvmField
    val topBarBack = com.tencent.wework.R.drawable.live_sign_record_top_bar_back
    @JvmField
    val replayIcon = com.tencent.wework.R.drawable.live_sign_record_replay_icon
    /**
     * This refers to a general drawable outside the live-prefixed set, shared under its own name.
     */
    @JvmField
    val arrow_right = com.tencent.wework.R.drawable.arrow_right
}
