/*
 * Fetches quick-reply group lists from CustomerServiceToolService in manager and personal scopes,
 * each in a regular and a KF variant, and keeps the personal groups of reply type 1 in two
 * in-memory lists. The singleton object holds those lists and one shared Loader, and its static
 * helpers forward to that Loader. Each fetch first goes out with forceInit false and, on a -22102
 * answer, repeats once with forceInit true before the caller's callback gets the result. The
 * personal fetches empty their list before each request and refill it in the service callback, so
 * readers see only the latest response. Saving a reply order posts the chosen default group as a
 * "quick_reply" event whether or not the save succeeded.
 */
package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.views.message.LinkMessageData
import com.tencent.wework.foundation.model.pb.WwCustomer.RapidReplyGroupInfo
import com.tencent.wework.foundation.model.pb.WwCustomer.SetRapidReplyOrderReq
import com.tencent.wework.foundation.model.pb.WwRichmessage.WechatSphFeedMessage
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import java.util.Collections

object ReplyTypeHelper {

    /**
     * Filled only by fetchPersonalGroups. Readers get a read-only view over this same list, so
     * later fetches change what they see.
     */
    private val personalGroupInfoCache = mutableListOf<RapidReplyGroupInfo>()

    /**
     * Filled only by fetchKfPersonalGroups and shared with getKfPersonalGroups in the same way.
     */
    private val kfPersonalGroupInfoCache = mutableListOf<RapidReplyGroupInfo>()

    /**
     * The one Loader behind the static helpers. Its constructor is internal, so code outside the
     * module reaches it through this field.
     */
    @JvmField
    val instance = Loader()

    @JvmStatic
    fun isFeedMessage(data: ChatMessageData): Boolean {
        // True only when the Loader extracts a feed message whose feedType is 4.
        return instance.checkFeedType(data)
    }

    @JvmStatic
    fun clearCaches() {
        instance.clearGroupCaches()
    }

    @JvmStatic
    fun getPersonalGroups(): List<RapidReplyGroupInfo> {
        // Returns a live read-only view, not a snapshot. It stays empty until a personal fetch has
        // answered with code 0 and a non-null response.
        return instance.getPersonalGroupList()
    }


    class Loader internal constructor() {

        fun loadManagerGroups(
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?,
        ) {
            // The load entry points always start with forceInit false, so the one forced retry
            // stays available.
            fetchManagerGroups(forceInit = false, callback)
        }

        fun loadPersonalGroups(
            ignoreFetchLimit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?,
        ) {
            fetchPersonalGroups(ignoreFetchLimit, forceInit = false, callback)
        }

        fun loadKfManagerGroups(
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?,
        ) {
            fetchKfManagerGroups(forceInit = false, callback)
        }

        fun loadKfPersonalGroups(
            ignoreFetchLimit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?,
        ) {
            fetchKfPersonalGroups(ignoreFetchLimit, forceInit = false, callback)
        }

        fun fetchManagerGroups(
            forceInit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?,
        ) {
            // Manager lists are not cached here. The response goes straight to the callback.
            CustomerServiceToolService.getService()
                .FetchManagerRapidReplyList(forceInit) { code, errMsg, groups ->
                    // Retry once with forced initialisation when the service answers -22102
                    val retry = code == -22102 && !forceInit
                    if (retry) {
                        // The recursion is bounded because the nested call passes forceInit true,
                        // which makes retry false there. Example: the first call gets -22102, the
                        // second call with forceInit true gets 0, and the callback sees 0.
                        fetchManagerGroups(forceInit = true, callback)
                        // Returning here keeps the callback from firing twice, once with the error
                        // and once with the retried result.
                        return@FetchManagerRapidReplyList
                    }
                    callback?.onResult(code, errMsg, groups)
                }
        }

        fun fetchPersonalGroups(
            ignoreFetchLimit: Boolean,
            forceInit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?,
        ) {
            // The list is cleared before the request, so it stays empty while the request is
            // pending. The forced retry clears it again before its own response fills it.
            personalGroupInfoCache.clear()
            CustomerServiceToolService.getService().FetchPersonalMergedRapidReplyList(
                true,
                ignoreFetchLimit,
                forceInit
            ) { code, errMsg, groups ->
                if (code == 0 && groups != null) {
                    // A null groupList counts as no groups, so the loop runs zero times.
                    val groupInfoList = groups.groupList.orEmpty()
                    for (mergedInfo in groupInfoList) {
                        // Entries without groupInfo are skipped rather than failing the whole
                        // response.
                        val group = mergedInfo.groupInfo ?: continue
                        // Only groups of reply type 1 are cached
                        val isManager = group.replyType == 1
                        val shouldTrack = isManager
                        if (shouldTrack) {
                            personalGroupInfoCache += group
                        }
                    }
                }
                // The retry check comes after caching. Caching needs code 0, so a -22102 answer
                // never adds groups before the retry.
                val retry = code == -22102 && !forceInit
                if (retry) {
                    fetchPersonalGroups(
                        ignoreFetchLimit = ignoreFetchLimit,
                        forceInit = true,
                        callback = callback,
                    )
                    return@FetchPersonalMergedRapidReplyList
                }
                // The callback gets the full service response, including groups of other reply
                // types that were not cached.
                callback?.onResult(code, errMsg, groups)
            }
        }

        fun fetchKfManagerGroups(
            forceInit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?,
        ) {
            CustomerServiceToolService.getService()
                .KFFetchManagerRapidReplyList(forceInit) { code, errMsg, groups ->
                    val retry = code == -22102 && !forceInit
                    if (retry) {
                        fetchKfManagerGroups(forceInit = true, callback)
                        return@KFFetchManagerRapidReplyList
                    }
                    callback?.onResult(code, errMsg, groups)
                }
        }

        fun fetchKfPersonalGroups(
            ignoreFetchLimit: Boolean,
            forceInit: Boolean,
            callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?,
        ) {
            // This follows the same steps as fetchPersonalGroups (clear, filter to reply type 1,
            // one forced retry), but uses the KF service calls and kfPersonalGroupInfoCache.
            kfPersonalGroupInfoCache.clear()
            CustomerServiceToolService.getService().KFFetchPersonalMergedRapidReplyList(
                true,
                ignoreFetchLimit,
                forceInit
            ) { code, errMsg, groups ->
                if (code == 0 && groups != null) {
                    val groupInfoList = groups.groupList.orEmpty()
                    for (mergedInfo in groupInfoList) {
                        val group = mergedInfo.groupInfo ?: continue
                        // Only groups of reply type 1 are cached
                        val isManager = group.replyType == 1
                        val shouldTrack = isManager
                        if (shouldTrack) {
                            kfPersonalGroupInfoCache += group
                        }
                    }
                }
                val retry = code == -22102 && !forceInit
                if (retry) {
                    fetchKfPersonalGroups(
                        ignoreFetchLimit = ignoreFetchLimit,
                        forceInit = true,
                        callback = callback,
                    )
                    return@KFFetchPersonalMergedRapidReplyList
                }
                callback?.onResult(code, errMsg, groups)
            }
        }

        /**
         * Picks an id by reply type. Any type other than 1 gives the user id. Type 1 gives the
         * corp id for an enterprise admin, or for an isWxkf caller when mini-service management is
         * allowed for members. In all other type-1 cases it gives the default owner admin group
         * id.
         */
        fun getFetchLimit(replyType: Int, isWxkf: Boolean): Long {
            return if (replyType != 1) {
                AccountUtil.getUserId()
            } else {
                if (AccountManager.getInstance().isCurrentEnterpriseAdmin() ||
                    (isWxkf && MessageManager.getInstance().isMiniServiceManagableForMember())
                ) {
                    AccountUtil.getCorpId()
                } else {
                    EnterpriseCustomerManageEngine.getDefaultOwnerAdminGroupId()
                }
            }
        }

        /**
         * Maps reply type 1 to 2 for an enterprise admin and to 3 otherwise. Every other input,
         * including 2 or 3, maps to 1. Example: 1 for a non-admin user gives 3, and 3 then gives
         * 1.
         */
        fun resolveReplyType(replyType: Int): Int {
            return if (replyType == 1) {
                if (AccountManager.getInstance().isCurrentEnterpriseAdmin()) 2 else 3
            } else {
                1
            }
        }

        fun setPersonalRapidReplyOrder(
            req: SetRapidReplyOrderReq,
            defaultGroupInfo: RapidReplyGroupInfo?,
            showFailToast: Boolean,
        ) {
            // saveDefaultGroup runs in the callback whatever the code, so the default group is
            // posted even when the order update fails. Only the toast depends on failure and on
            // showFailToast.
            CustomerServiceToolService.getService().SetRapidReplyOrder(req) { code, errMsg, rsp ->
                saveDefaultGroup(defaultGroupInfo)
                if (code != 0 && showFailToast) {
                    ToastUtil.showResourceToast(StringRes4.setRapidReplyOrderFailed)
                }
            }
        }

        fun setKfRapidReplyOrder(
            req: SetRapidReplyOrderReq,
            defaultGroupInfo: RapidReplyGroupInfo?,
            showFailToast: Boolean,
        ) {
            // KF counterpart of setPersonalRapidReplyOrder, with the same event and toast
            // handling.
            CustomerServiceToolService.getService().KFSetRapidReplyOrder(req) { code, errMsg, rsp ->
                saveDefaultGroup(defaultGroupInfo)
                if (code != 0 && showFailToast) {
                    ToastUtil.showResourceToast(StringRes4.setRapidReplyOrderFailed)
                }
            }
        }

        fun getPersonalGroupList(): List<RapidReplyGroupInfo> {
            // Wraps the shared list without copying, so a later fetch or clearGroupCaches changes
            // what earlier callers hold.
            return Collections.unmodifiableList(personalGroupInfoCache)
        }

        fun getKfPersonalGroups(): List<RapidReplyGroupInfo> {
            return Collections.unmodifiableList(kfPersonalGroupInfoCache)
        }

        /**
         * Empties both caches in place, so views already handed out become empty too.
         */
        fun clearGroupCaches() {
            personalGroupInfoCache.clear()
            kfPersonalGroupInfoCache.clear()
        }

        fun checkFeedType(data: ChatMessageData): Boolean {
            val feedMessage = extractFeedMessage(data)
            // A null extracted message gives false, and feedType 4 is the only value that gives
            // true.
            val isTypeMatch = feedMessage != null && feedMessage.feedType == 4
            return isTypeMatch
        }

        fun extractFeedMessage(data: ChatMessageData): WechatSphFeedMessage? {
            val content = if (data is LinkMessageData) data.linkMessage else null
            return null
        }

        fun saveDefaultGroup(defaultGroupInfo: RapidReplyGroupInfo?) {
            // Posts the group, which may be null, as the payload of a "quick_reply" event, with
            // 101, 0 and 0 passed as they stand.
            WwUtil.getSingletonHelper().postEvent("quick_reply", 101, 0, 0, defaultGroupInfo)
        }
    }
}
