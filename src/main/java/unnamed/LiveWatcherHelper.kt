/*
 * Helpers for a live stream: merging the pulled watcher list with pushed watcher changes, and
 * choosing the live level. getLiveLevel() reads the anchor's or the player's living config, and
 * getShareAvatarRes() maps its result to a drawable.
 */
package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.Gap
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.trtc.TrtcManager

object LiveWatcherHelper {
    private const val TAG = "LiveCommonHelper"

    /**
     * 推送和拉取到的人数进行合并
     *
     * @param resp    拉取的人数列表
     * @param message 推送的数据
     */
    fun mergeWatchers(resp: GroupliveCgi.GetLivingOnlineRsp,
                      message: Gap.LiveNotifyMessage): Array<GroupliveCgi.Watcher>? {
        // Stays null, and is returned as null, for any notify type other than 2 and 3.
        var changes: Array<GroupliveCgi.Watcher>? = null
        val watchers = ArrayList<GroupliveCgi.Watcher>()
        // 先拉取的人数列表
        watchers.addAll(resp.watchers)
        val newWatchers = ArrayList<GroupliveCgi.Watcher>()
        // 再推送的人数列表
        try {
            // A parse failure is ignored and leaves the pushed list empty, so types 2 and 3 then
            // return the pulled list unchanged.
            val watcherList = GroupliveCgi.LiveWatcherList.parseFrom(message.data)
            newWatchers.addAll(watcherList.watchers)
        } catch (ignored: Exception) {
        }

        LiveLogger.log(TAG,
                "getWatchers", message.notifyType, WwUtil.getArraySize(resp.watchers),
                newWatchers.size, if (newWatchers.size > 0) newWatchers[0].id else null)
        // 若人数有变化，进行改变前和改变后的合并
        when (message.notifyType) {
            // 人数增加，推送的人数在前、原人数在后
            2 -> {
                // Example: pulled ids [1, 2, 3] and pushed [4] give [4, 1, 2, 3].
                watchers.addAll(0, newWatchers)
                changes = watchers.toTypedArray()
            }
            // 人数减少，移除推送的人数
            3 -> {
                // Removal matches by id, so pulled [1, 2, 3] with pushed [2] gives [1, 3].
                val watchersIds = ArrayList<Long>()
                for (watcher in newWatchers) {
                    watchersIds.add(watcher.id)
                }
                val watchersTemp = ArrayList<GroupliveCgi.Watcher>()
                for (watcher in watchers) {
                    if (!watchersIds.contains(watcher.id)) {
                        watchersTemp.add(watcher)
                    }
                }
                changes = watchersTemp.toTypedArray()
            }
        }
        return changes
    }


    fun getLiveLevel(isAnchor: Boolean): Int {
        val config = if (isAnchor) TrtcManager.getInstance().getLivingConfig() else LivePlayerManager.getInstance().getLivingConfig()
        var liveLevel = ButtonIconRes.defaultLevel
        // The sales check wins over the ability check; when neither passes, the default level is
        // kept.
        if (SalesCheck.check(config)) {
            liveLevel = ButtonIconRes.configLevel
        } else {
            if (AbilityChecker.check(isAnchor)) {
                liveLevel = ButtonIconRes.abilityLevel
            }
        }
        return liveLevel
    }

    /** The picture on the live's share card: the anchor's avatar of the live's level (plain, with abilities, selling). */
    fun getShareAvatarRes(isAnchor: Boolean): Int = when (getLiveLevel(isAnchor)) {
        ButtonIconRes.configLevel -> com.tencent.wework.R.drawable.anchor_share_avatar_sales
        ButtonIconRes.abilityLevel -> com.tencent.wework.R.drawable.anchor_share_avatar_ability
        else -> com.tencent.wework.R.drawable.anchor_share_avatar
    }
}
