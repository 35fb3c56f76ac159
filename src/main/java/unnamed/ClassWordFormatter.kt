package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.trtc.TrtcManager

/** The word a living's texts use for it: "class" for a class living, "live" for any other. */
object ClassWordFormatter {
    /** The liveCategory of a class living. */
    const val CATEGORY_CLASS = 1

    @JvmStatic
    fun getWord(isAnchor: Boolean): String {
        val config = if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig
        return WwUtil.getStringRes(
            if (config?.liveCategory == CATEGORY_CLASS) com.tencent.wework.R.string.live_word_class else com.tencent.wework.R.string.live_word_live
        )
    }

    /** The text of resId with the living's word in it. */
    @JvmStatic
    fun formatWord(isAnchor: Boolean, resId: Int): String = WwUtil.formatStringRes(resId, getWord(isAnchor))

    /** The same as [formatWord]. */
    @JvmStatic
    fun format(isAnchor: Boolean, resId: Int): String = formatWord(isAnchor, resId)

    /** The text of resId with the word of a living of that category in it. */
    @JvmStatic
    fun getClassWord(liveCategory: Int, resId: Int): String = WwUtil.formatStringRes(resId, wordOf(liveCategory))

    /** The same text, for the short labels of a list. */
    @JvmStatic
    fun getClassWordShort(liveCategory: Int, resId: Int): String = getClassWord(liveCategory, resId)

    private fun wordOf(liveCategory: Int): String = WwUtil.getStringRes(
        if (liveCategory == CATEGORY_CLASS) com.tencent.wework.R.string.live_word_class else com.tencent.wework.R.string.live_word_live
    )

    /** The word of the living in the room (the same as [getWord]). */
    @JvmStatic
    fun getClassWord(isAnchor: Boolean): String = getWord(isAnchor)

    /** The text of resId with the living's word in it, under the names of its labels (the same as [formatWord]). */
    @JvmStatic
    fun getString(isAnchor: Boolean, resId: Int): String = formatWord(isAnchor, resId)

    @JvmStatic
    fun formatString(isAnchor: Boolean, resId: Int): String = formatWord(isAnchor, resId)

    @JvmStatic
    fun formatLabel(isAnchor: Boolean, resId: Int): String = formatWord(isAnchor, resId)

    @JvmStatic
    fun formatCountLabel(isAnchor: Boolean, resId: Int): String = formatWord(isAnchor, resId)

    /** A title of the living's texts (resId) with the living's word in it (the same as [formatWord]). */
    @JvmStatic
    fun getTitle(isAnchor: Boolean, resId: Int): String = formatWord(isAnchor, resId)

    /** A description of the living's texts (resId) with the living's word in it (the same as [formatWord]). */
    @JvmStatic
    fun getDesc(isAnchor: Boolean, resId: Int): String = formatWord(isAnchor, resId)
}
