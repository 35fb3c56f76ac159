package unnamed

import com.tencent.wework.trtc.TrtcManager

/** Whether the living's extra abilities are on, for the anchor's room or the viewer's player (abilityFlag not 0). */
object AbilityChecker {
    @JvmStatic
    fun check(isAnchor: Boolean): Boolean {
        val config = if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig
        return (config?.abilityFlag ?: 0) != 0
    }

    /** abilityFlag bits: members may be invited to the mic from outside, with audio, with video. */
    const val ABILITY_EXTERNAL_MIC = 1
    const val ABILITY_AUDIO = 2
    const val ABILITY_VIDEO = 4

    private fun flag(isAnchor: Boolean): Int =
        (if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig)?.abilityFlag ?: 0

    @JvmStatic
    fun hasExternalLiveMic(abilityFlag: Int): Boolean = abilityFlag and ABILITY_EXTERNAL_MIC != 0

    @JvmStatic
    fun canInviteAudio(isAnchor: Boolean): Boolean = flag(isAnchor) and ABILITY_AUDIO != 0

    @JvmStatic
    fun canInviteVideo(isAnchor: Boolean): Boolean = flag(isAnchor) and ABILITY_VIDEO != 0

    @JvmStatic
    fun canInviteLinkMic(isAnchor: Boolean): Boolean = canInviteAudio(isAnchor) || canInviteVideo(isAnchor)

    /** Removing a watcher from a video live (the video wording of the kick). */
    @JvmStatic
    fun canKickWatcher(isAnchor: Boolean): Boolean = canInviteVideo(isAnchor)

    /** Whether the room may operate its watchers' audio, video and big screen. */
    @JvmStatic
    fun canOperateWatcher(isAnchor: Boolean): Boolean = hasExternalLiveMic(flag(isAnchor))

    /** The same as [check]: whether the living's extra abilities are on. */
    @JvmStatic
    fun isEnabled(isAnchor: Boolean): Boolean = check(isAnchor)

    /** Whether the account presents in a living another member created (a guest speaker, not its anchor). */
    @JvmStatic
    fun isPresenter(isAnchor: Boolean): Boolean {
        val config = if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig
        return isAnchor && config != null && config.vid != AccountManager3.getInstance().vid
    }

    /** Whether a living's abilities let members onto the mic (with audio or video). */
    @JvmStatic
    fun hasAbility(abilityFlag: Int): Boolean = abilityFlag and (ABILITY_AUDIO or ABILITY_VIDEO) != 0

    /** Whether a living of that category is a class. */
    @JvmStatic
    fun isClassCategory(liveCategory: Int): Boolean = liveCategory == ClassWordFormatter.CATEGORY_CLASS

    /** The kinds of living (liveCategory): general, lesson, training, event. */
    const val CATEGORY_GENERAL = 0
    const val CATEGORY_LESSON = 1
    const val CATEGORY_TRAINING = 2
    const val CATEGORY_EVENT = 3

    private fun category(isAnchor: Boolean): Int =
        (if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig)?.liveCategory ?: CATEGORY_GENERAL

    /** Whether the living is a lesson (its texts speak of a class, a teacher, students). */
    @JvmStatic
    fun isClassMode(isAnchor: Boolean): Boolean = category(isAnchor) == CATEGORY_LESSON

    @JvmStatic
    fun isClassScene(isAnchor: Boolean): Boolean = isClassMode(isAnchor)

    @JvmStatic
    fun isCourseMode(isAnchor: Boolean): Boolean = isClassMode(isAnchor)

    @JvmStatic
    fun isEducationMode(isAnchor: Boolean): Boolean = isClassMode(isAnchor)

    @JvmStatic
    fun isCourseCategory(liveCategory: Int): Boolean = liveCategory == CATEGORY_LESSON

    /** Whether the living is a training. */
    @JvmStatic
    fun isTrainingScene(isAnchor: Boolean): Boolean = category(isAnchor) == CATEGORY_TRAINING

    /** Whether the account created the living. */
    @JvmStatic
    fun isOwner(isAnchor: Boolean): Boolean {
        val config = if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig
        return config != null && config.vid == AccountManager3.getInstance().vid
    }

    /** Whether the viewer is on the living's mic now (the anchor's room: whether the account is). */
    @JvmStatic
    fun isOnMic(isAnchor: Boolean): Boolean =
        if (isAnchor) TrtcManager.getInstance().isUserOnMic(AccountManager3.getInstance().vid)
        else LivePlayerManager.getInstance().micStatus == com.tencent.wework.foundation.logic.GroupLiveService.MIC_ON

    /** Whether a living with these abilities lets its viewers onto the mic. */
    @JvmStatic
    fun canLinkMic(abilityFlag: Int): Boolean = hasAbility(abilityFlag)

    /** Whether the room may turn its members' mics on and off (and so asks them to). */
    @JvmStatic
    fun canControlMic(abilityFlag: Int): Boolean = hasExternalLiveMic(abilityFlag)

    @JvmStatic
    fun isMicControlEnabled(abilityFlag: Int): Boolean = canControlMic(abilityFlag)

    /** Whether members on the mic may be shown big (the living allows video). */
    @JvmStatic
    fun isBigVideoEnabled(abilityFlag: Int): Boolean = abilityFlag and ABILITY_VIDEO != 0

    /** The same as [check]: whether the living's extra abilities are on. */
    @JvmStatic
    fun isAbilityEnabled(isAnchor: Boolean): Boolean = check(isAnchor)

    @JvmStatic
    fun isFeatureEnabled(isAnchor: Boolean): Boolean = check(isAnchor)

    /** A small class: a lesson whose pupils may come on the mic with video. */
    @JvmStatic
    fun isSmallClassMode(isAnchor: Boolean): Boolean = isClassMode(isAnchor) && canInviteVideo(isAnchor)

    /** A lesson's pause page speaks of the class. */
    @JvmStatic
    fun isPausedMode(isAnchor: Boolean): Boolean = isClassMode(isAnchor)

    /** Whether the viewer's mic and camera changes are told to the room (the room controls its members' mics). */
    @JvmStatic
    fun needReportMicStatus(isAnchor: Boolean): Boolean = canControlMic(flag(isAnchor))

    /** Whether the account runs the living: its owner or its presenter. */
    @JvmStatic
    fun isAdmin(isAnchor: Boolean): Boolean = isOwner(isAnchor) || isPresenter(isAnchor)

    /** A small class shows the link-mic entry as its own button, with its own texts. */
    @JvmStatic
    fun useAltLinkMicStyle(isAnchor: Boolean): Boolean = isSmallClassMode(isAnchor)

    /** A small class opens comments from an icon instead of the input line. */
    @JvmStatic
    fun useCommentIcon(isAnchor: Boolean): Boolean = isSmallClassMode(isAnchor)

    /** A lesson words the mic request with the class's words. */
    @JvmStatic
    fun useFormattedApplyText(isAnchor: Boolean): Boolean = isClassMode(isAnchor)

    /** A lesson words the mic invitation with the class's words. */
    @JvmStatic
    fun useFormattedInviteText(isAnchor: Boolean): Boolean = isClassMode(isAnchor)

    /** A training words the mic invitation as a training's. */
    @JvmStatic
    fun useAltInviteText(isAnchor: Boolean): Boolean = isTrainingScene(isAnchor)

    private val warnings = java.util.concurrent.ConcurrentHashMap<Long, Int>()

    private fun livingId(isAnchor: Boolean): Long =
        (if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig)?.livingId ?: 0L

    /**
     * Whether the living was warned before this warning: each call counts one warning of the living, so the first
     * warning answers false (the warning page shows) and later ones true (only its hint changes).
     */
    @JvmStatic
    fun hasWarning(isAnchor: Boolean): Boolean = warnings.merge(livingId(isAnchor), 1) { a, b -> a + b }!! > 1

    /** A living warned three times or more is warned severely. */
    @JvmStatic
    fun isSevereWarning(isAnchor: Boolean): Boolean = (warnings[livingId(isAnchor)] ?: 0) >= 3

    /** Whether the living is a lesson of a school (a class living of an education corp). */
    @JvmStatic
    fun isSchoolMode(isAnchor: Boolean): Boolean = isClassMode(isAnchor) && CorpManager.get().isCurrentCorpEducationIndustry()

    /** The same as [isTrainingScene]: whether the living is a training. */
    @JvmStatic
    fun isTrainingMode(isAnchor: Boolean): Boolean = isTrainingScene(isAnchor)
}
