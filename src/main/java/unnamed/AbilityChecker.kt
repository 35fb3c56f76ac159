package unnamed

import com.tencent.wework.trtc.TrtcManager

/** Whether the living's extra abilities are on, for the anchor's room or the viewer's player (abilityFlag not 0). */
object AbilityChecker {
    @JvmStatic
    fun check(isAnchor: Boolean): Boolean {
        val config = if (isAnchor) TrtcManager.getInstance().livingConfig else LivePlayerManager.getInstance().livingConfig
        return (config?.abilityFlag ?: 0) != 0
    }
}
