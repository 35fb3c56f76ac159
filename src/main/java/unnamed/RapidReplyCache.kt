package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCustomer.MergedRapidReplyGroupList
import com.tencent.wework.foundation.model.pb.WwCustomer.RapidReplyGroupInfo
import com.tencent.wework.foundation.model.pb.WwCustomer.SetRapidReplyOrderReq
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import java.util.Collections
import stubs.engine.EngineStore

/**
 * The quick-reply groups the screens share: the member's own groups of the last personal fetch (the create
 * screen offers the first as the default), the reply-type mapping, and the fetches that retry once with a forced
 * initialisation when the service answers -22102.
 */
object RapidReplyCache {

    /** The service's answer when its reply list is not initialised yet. */
    const val ERR_NOT_INITIALISED = -22102

    /** Only reply-type-1 groups of the last personal fetch; empty while a fetch is in flight or after one fails. */
    private val personalGroups = mutableListOf<RapidReplyGroupInfo>()

    private val kfPersonalGroups = mutableListOf<RapidReplyGroupInfo>()

    @JvmField
    val loader = Loader()

    @JvmStatic
    fun getPersonalGroups(): List<RapidReplyGroupInfo> = Collections.unmodifiableList(personalGroups)

    @JvmStatic
    fun getKfPersonalGroups(): List<RapidReplyGroupInfo> = Collections.unmodifiableList(kfPersonalGroups)

    @JvmStatic
    fun clearCaches() {
        personalGroups.clear()
        kfPersonalGroups.clear()
    }

    /** The personal groups (own groups first, then the corp's), from the service. */
    @JvmStatic
    fun fetchGroups(ignoreFetchLimit: Boolean, callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
        loader.fetchPersonalList(ignoreFetchLimit, false, callback)
    }

    /** The corp's groups. */
    @JvmStatic
    fun fetchLocalGroups(callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
        loader.fetchManagerList(false, callback)
    }

    @JvmStatic
    fun fetchManagerList(callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
        loader.fetchManagerRapidReplyList(callback)
    }

    /** The desk's (KF) corp groups. */
    @JvmStatic
    fun fetchManagerListWithLimit(
        ignoreFetchLimit: Boolean,
        callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?
    ) {
        loader.fetchKfManagerList(false, callback)
    }

    @JvmStatic
    fun getBusinessGroupId(replyType: Int, isWxkf: Boolean): Long = loader.getFetchLimit(replyType, isWxkf)

    @JvmStatic
    fun getFetchLimit(replyType: Int, isWxkf: Boolean): Long = loader.getFetchLimit(replyType, isWxkf)

    @JvmStatic
    fun getReplyType(replyType: Int): Int = loader.resolveReplyType(replyType)

    @JvmStatic
    fun resolveReplyType(replyType: Int): Int = loader.resolveReplyType(replyType)

    @JvmStatic
    fun setDefaultGroup(defaultGroupInfo: RapidReplyGroupInfo?) {
        loader.saveDefaultGroup(defaultGroupInfo)
    }

    @JvmStatic
    fun setReplyOrder(req: SetRapidReplyOrderReq, defaultGroupInfo: RapidReplyGroupInfo?, showFailToast: Boolean) {
        loader.setReplyOrder(req, defaultGroupInfo, showFailToast)
    }

    /** Each fetch retries at most once: the retry passes forceInit = true, which allows no further retry. */
    class Loader internal constructor() {

        fun fetchManagerRapidReplyList(callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
            fetchManagerList(false, callback)
        }

        fun fetchManagerRapidReplyList(
            ignoreFetchLimit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?
        ) {
            fetchManagerList(false, callback)
        }

        /** The desk's (KF) corp groups. */
        fun fetchLocalReplyList(callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
            fetchKfManagerList(false, callback)
        }

        fun fetchReplyList(
            ignoreFetchLimit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?
        ) {
            fetchKfPersonalList(ignoreFetchLimit, false, callback)
        }

        /** The desk's (KF) groups of the member, own groups first; caches the own ones as [getKfPersonalGroups]. */
        fun fetchKfPersonalList(
            ignoreFetchLimit: Boolean,
            forceInit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?
        ) {
            kfPersonalGroups.clear()
            CustomerServiceToolService.getService().KFFetchPersonalMergedRapidReplyList(true, ignoreFetchLimit, forceInit) { code, errMsg, groups ->
                if (code == 0 && groups != null) {
                    kfPersonalGroups.clear()
                    cachePersonal(kfPersonalGroups, groups)
                }
                if (code == ERR_NOT_INITIALISED && !forceInit) {
                    fetchKfPersonalList(ignoreFetchLimit, true, callback)
                    return@KFFetchPersonalMergedRapidReplyList
                }
                callback?.onResult(code, errMsg, groups)
            }
        }

        fun fetchManagerList(forceInit: Boolean, callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
            CustomerServiceToolService.getService().FetchManagerRapidReplyList(forceInit) { code, errMsg, groups ->
                if (code == ERR_NOT_INITIALISED && !forceInit) {
                    fetchManagerList(true, callback)
                    return@FetchManagerRapidReplyList
                }
                callback?.onResult(code, errMsg, groups)
            }
        }

        fun fetchKfManagerList(forceInit: Boolean, callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
            CustomerServiceToolService.getService().KFFetchManagerRapidReplyList(forceInit) { code, errMsg, groups ->
                if (code == ERR_NOT_INITIALISED && !forceInit) {
                    fetchKfManagerList(true, callback)
                    return@KFFetchManagerRapidReplyList
                }
                callback?.onResult(code, errMsg, groups)
            }
        }

        fun fetchPersonalList(
            ignoreFetchLimit: Boolean,
            forceInit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?
        ) {
            // Cleared before the request, so readers see an empty list until the answer refills it.
            personalGroups.clear()
            CustomerServiceToolService.getService().FetchPersonalMergedRapidReplyList(true, ignoreFetchLimit, forceInit) { code, errMsg, groups ->
                if (code == 0 && groups != null) {
                    personalGroups.clear()
                    cachePersonal(personalGroups, groups)
                }
                if (code == ERR_NOT_INITIALISED && !forceInit) {
                    fetchPersonalList(ignoreFetchLimit, true, callback)
                    return@FetchPersonalMergedRapidReplyList
                }
                // The callback gets the whole answer, not only the cached groups.
                callback?.onResult(code, errMsg, groups)
            }
        }

        private fun cachePersonal(cache: MutableList<RapidReplyGroupInfo>, groups: MergedRapidReplyGroupList) {
            for (merged in groups.groupList.orEmpty()) {
                val group = merged?.groupInfo ?: continue
                if (group.replyType == 1) {
                    cache += group
                }
            }
        }

        /**
         * The business group a new group or reply belongs to: the member's vid for personal replies; for corp
         * replies (type 1 here) the corp id when the member is an enterprise admin (or may manage the desk's),
         * otherwise the service group the member owns.
         */
        fun getFetchLimit(replyType: Int, isWxkf: Boolean): Long {
            val store = EngineStore.get()
            if (replyType != 1) {
                return store.accountVid()
            }
            if (CorpManager.getInstance().isCurrentEnterpriseAdmin() ||
                (isWxkf && MessageHelper.getInstance().isMiniServiceManagableForMember())
            ) {
                return store.accountCorpId()
            }
            return CustomerServiceToolService.getService().DefaultOwnerAdminGroup()?.groupId ?: 0L
        }

        /** Screen type 1 (corp) maps to 2 for an enterprise admin and 3 for anyone else; any other type to 1. */
        fun resolveReplyType(replyType: Int): Int {
            return if (replyType == 1) {
                if (CorpManager.getInstance().isCurrentEnterpriseAdmin()) 2 else 3
            } else {
                1
            }
        }

        fun replyTypeOf(replyType: Int): Int = resolveReplyType(replyType)

        /** The default group is posted whatever the answer; the toast shows only on failure and when asked. */
        fun setReplyOrder(req: SetRapidReplyOrderReq, defaultGroupInfo: RapidReplyGroupInfo?, showFailToast: Boolean) {
            CustomerServiceToolService.getService().SetRapidReplyOrder(req) { code, _, _ ->
                saveDefaultGroup(defaultGroupInfo)
                if (code != 0 && showFailToast) {
                    ToastUtil.showResourceToast(StringRes9.set_rapid_reply_order_failed)
                }
            }
        }

        fun saveDefaultGroup(defaultGroupInfo: RapidReplyGroupInfo?) {
            WwUtil.getEventCenter().post("quick_reply", 101, 0, 0, defaultGroupInfo)
        }
    }
}
