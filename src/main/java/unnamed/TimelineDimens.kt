package unnamed

import com.tencent.wework.common.utils.WwUtil

/** Sizes of a day column of the three-day timeline; [zoom] stretches the hours (0 is the normal size). */
object TimelineDimens {
    @JvmField var zoom = 0.0
    @JvmField var scrollOffset = 0

    private const val DAYS = 3

    @JvmStatic fun dayHeight(): Int = (24 * WwUtil.dpToPxInt(56f) * (1 + zoom)).toInt()

    @JvmStatic fun gridMargin(): Int = WwUtil.dpToPxInt(2f)

    @JvmStatic fun lineHeight(): Int = maxOf(1, WwUtil.dpToPxInt(0.5f))

    /** One day's width: the screen less the hour axis, shared by the three days. */
    @JvmStatic fun fullWidth(): Int =
        (WwUtil.appContext.resources.displayMetrics.widthPixels - WwUtil.dpToPxInt(48f)) / DAYS

    @JvmStatic fun contentWidth(): Int = fullWidth() - 2 * gridMargin()
}
