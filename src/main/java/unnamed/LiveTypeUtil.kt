package unnamed

import com.tencent.wework.trtc.TrtcManager

/**
 * The kind of the living in the anchor's room (isAnchor) or in the viewer's player: by its category (a lesson, a school
 * lesson, a training, an event) and by its type (a live of a meeting).
 */
object LiveTypeUtil {
    /** liveType of a live held from a meeting (0 is a live started at once, 1 a booked one). */
    const val LIVE_TYPE_MEETING = 2

    private fun config(isAnchor: Boolean) =
        if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig

    @JvmStatic
    fun isClassLive(isAnchor: Boolean): Boolean = AbilityChecker.isClassMode(isAnchor)

    /** A lesson of a school. */
    @JvmStatic
    fun isEduLive(isAnchor: Boolean): Boolean = AbilityChecker.isSchoolMode(isAnchor)

    @JvmStatic
    fun isTrainingLive(isAnchor: Boolean): Boolean = AbilityChecker.isTrainingScene(isAnchor)

    @JvmStatic
    fun isMeetingLive(isAnchor: Boolean): Boolean = config(isAnchor)?.liveType == LIVE_TYPE_MEETING

    /** A live of the anchor's camera (not one of a meeting's screen). */
    @JvmStatic
    fun isVideoLive(isAnchor: Boolean): Boolean = !isMeetingLive(isAnchor)

    @JvmStatic
    fun isActivityCategory(liveCategory: Int): Boolean = liveCategory == AbilityChecker.CATEGORY_EVENT
}
