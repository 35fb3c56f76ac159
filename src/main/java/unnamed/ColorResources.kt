package unnamed

/** Colour ids of the calendar's lists. */
object ColorResources {
    val scheduleListBackground = com.tencent.wework.R.color.calendar_day_background

    /** The cloud disk's icons: a corp folder (special or plain), the corp space, a user. */
    @JvmField val CORP_SPECIAL_ICON = com.tencent.wework.R.drawable.cdisk_corp_special_icon
    @JvmField val CORP_DIR_ICON = com.tencent.wework.R.drawable.cdisk_corp_dir_icon
    @JvmField val CORP_ICON = com.tencent.wework.R.drawable.cdisk_corp_icon
    @JvmField val USER_ICON = com.tencent.wework.R.drawable.cdisk_user_icon
}
