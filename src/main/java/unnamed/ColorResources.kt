/*
 * Holds resource ids as Kotlin object properties: one calendar colour and the cloud disk's
 * drawables. The drawables are corp and user icons, folder-screen action icons, empty-state
 * pictures and a link text background. Despite the object's name, every property after the first
 * is an R.drawable id, so each must go to a drawable loader, not a colour one.
 */
package unnamed

/** Colour ids of the calendar's lists. */
object ColorResources {
    val scheduleListBackground = com.tencent.wework.R.color.calendar_day_background

    /** The cloud disk's icons: a corp folder (special or plain), the corp space, a user. */
    @JvmField val CORP_SPECIAL_ICON = com.tencent.wework.R.drawable.cdisk_corp_special_icon
    @JvmField val CORP_DIR_ICON = com.tencent.wework.R.drawable.cdisk_corp_dir_icon
    @JvmField val CORP_ICON = com.tencent.wework.R.drawable.cdisk_corp_icon
    @JvmField val USER_ICON = com.tencent.wework.R.drawable.cdisk_user_icon

    /** The folder screen's icons and empty-view pictures. */
    @JvmField val ic_back = com.tencent.wework.R.drawable.cdisk_ic_back
    @JvmField val ic_delete = com.tencent.wework.R.drawable.cdisk_ic_delete
    @JvmField val ic_done = com.tencent.wework.R.drawable.cdisk_ic_done
    @JvmField val ic_more = com.tencent.wework.R.drawable.cdisk_ic_more
    @JvmField val ic_new_folder = com.tencent.wework.R.drawable.cdisk_ic_new_folder
    @JvmField val ic_perm_manage = com.tencent.wework.R.drawable.cdisk_ic_perm_manage
    @JvmField val ic_perm_view = com.tencent.wework.R.drawable.cdisk_ic_perm_view
    @JvmField val ic_rename = com.tencent.wework.R.drawable.cdisk_ic_rename
    @JvmField val ic_search = com.tencent.wework.R.drawable.cdisk_ic_search
    @JvmField val ic_toast_error = com.tencent.wework.R.drawable.cdisk_ic_toast_error
    @JvmField val ic_upload = com.tencent.wework.R.drawable.cdisk_ic_upload
    @JvmField val img_empty_folder = com.tencent.wework.R.drawable.cdisk_img_empty_folder
    @JvmField val img_empty_root = com.tencent.wework.R.drawable.cdisk_img_empty_root
    @JvmField val img_empty_search = com.tencent.wework.R.drawable.cdisk_img_empty_search
    /**
     * The only background drawable here; the rest are icons or pictures.
     */
    @JvmField val bg_link_text = com.tencent.wework.R.drawable.cdisk_bg_link_text
}
