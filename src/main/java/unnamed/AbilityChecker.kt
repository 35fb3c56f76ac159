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
        return config != null && config.vid != AccountManager3.getInstance().vid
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

    /** Whether the living is a lesson of a school (a class living of an education corp). */
    @JvmStatic
    fun isSchoolMode(isAnchor: Boolean): Boolean = isClassMode(isAnchor) && CorpManager.get().isCurrentCorpEducationIndustry()

    /** The same as [isTrainingScene]: whether the living is a training. */
    @JvmStatic
    fun isTrainingMode(isAnchor: Boolean): Boolean = isTrainingScene(isAnchor)
}
