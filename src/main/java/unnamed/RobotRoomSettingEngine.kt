/*
 * Works out robot and auto-reply state for the conversation named by conversationId, and switches
 * the robot assistant on or off. The read paths look up the conversation item each time and check
 * CRM support, customer-service ability and robot members. setRobotAssistantEnabled starts an
 * asynchronous chain: it either sets the group switch directly or first invites the bot and sets
 * the switch on success. Each chain ends in a handler that shows a toast on a non-zero code and
 * posts the code to the callback 500 ms later. Set conversationId before calling any instance
 * member.
 */
package unnamed

import android.content.Context

import com.tencent.wework.foundation.model.pb.LocalJNI
import com.tencent.wework.foundation.model.pb.RobotProfileProtocol
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.ConversationUtil
import com.tencent.wework.msg.model.GroupSettingEngine
import com.tencent.wework.msg.model.KTConversationEngine
import com.tencent.weworklocal.foundation.callback.ISuccessCallback
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.model.User

abstract class RobotRoomSettingEngine {

    /**
     * Every instance member reads this to look up the conversation item. The default -1 names no
     * conversation set by a caller.
     */
    open var conversationId: Long = -1L

    /**
     * 获取一个机器人信息。
     *
     * 实现要点：
     * - 优先取 GroupSettingEngine 返回列表中的第一个；
     * - 否则取 KTConversationEngine 机器人列表中第一个的 profile。
     *
     * 两处都取不到时返回 null。
     */
    fun getRobotProfile(): RobotProfileProtocol.RobotProfile? {
        val pushProfileList = GroupSettingEngine.getInstance2().getRobotProfileList()
        if (pushProfileList != null && pushProfileList.isNotEmpty()) {
            // Only the first element is checked. If it is null, the conversation engine list is
            // used, even when later push entries are non-null.
            if (pushProfileList[0] != null) {
                return pushProfileList[0]
            }
        }
        val convEngine = ConversationEngine.getInstance()
        val profileList = convEngine.getGroupAssistantRobotList(false)
        // The list's elements are cast to GetRobotItem to read the profile of the first one.
        if (profileList == null || profileList.isNotEmpty() == false) {
            return null
        }
        return (profileList[0] as WwOpenapi.GetRobotItem).profile
    }

    /**
     * 获取当前群聊中的机器人列表。
     *
     * 过滤条件：
     * - 仅保留 robotType == 1 的机器人。
     *
     * 会话为空、成员为空或群成员全部为机器人时返回空列表。
     */
    fun getRobotProfiles(): List<RobotProfileProtocol.RobotProfile> {
        val robotProfileList = ArrayList<RobotProfileProtocol.RobotProfile>()
        val convItem = ConversationEngine.getInstance().getConversationItem(conversationId)
        if (convItem != null) {
            val conversation = convItem.getConversation()
            if (conversation != null) {
                // The member scan runs only when these two counts differ. Equal counts return the
                // empty list.
                if (conversation.getMembersFilterGroupRobotCount() != conversation.getMemberCount()) {
                    val convMembers = conversation.getMembers()
                    if (convMembers != null) {
                        val convMemberList = ArrayList<WwConversation.ConvMember>()
                        // Group-robot members are collected first, then looked up one by one
                        // below.
                        for (convMember in convMembers) {
                            if (User.isGroupRobot(convMember.userRemoteId)) {
                                convMemberList.add(convMember)
                            }
                        }
                        for (convMember2 in convMemberList) {
                            // Each lookup passes a one-element id array, so there is one
                            // GetUserList call per robot member.
                            val users = conversation.GetUserList(longArrayOf(convMember2.userRemoteId))
                            if (users != null && users.isNotEmpty()) {
                                // 只保留 robotType == 1 的机器人
                                val filteredUsers = users.filter { user ->
                                    user?.getSaasInfo()?.extras?.robotProfile?.robotType == 1
                                }
                                // The non-null assertion relies on the filter above, which kept
                                // only users whose chain reached robotType 1.
                                val mappedProfiles = filteredUsers.map { user ->
                                    user?.getSaasInfo()?.extras?.robotProfile!!
                                }
                                robotProfileList.addAll(mappedProfiles)
                            }
                        }
                    }
                }
            }
        }
        return robotProfileList
    }

    /**
     * 计算群自动回复功能开关：
     * 1) 会话为空或没有 Saas 会话，则为 false；
     * 2) 开关值为 1 时为 false，为 2 时为 true；
     * 3) 其余情况由是否存在有效机器人决定。
     *
     * 返回值语义：true 为开启自动回复；false 为关闭或未知。
     */
    fun isAutoReplyEnabled(): Boolean {
        val convItem = ConversationEngine.getInstance().getConversationItem(conversationId)
        if (convItem == null) return false
        val conversation = convItem.getConversation()
        if (conversation == null) return false
        val saasData = conversation.hasSaasConversation()
        if (!saasData) return false


        // Switch value 1 forces off and 2 forces on. Any other value, such as 0, falls back to
        // hasActiveRobot.
        var rsp = conversation.getAutoReplySwitchOpen()
        when (rsp) {
            1 -> return false
            2 -> return true
        }
        return hasActiveRobot()
    }

    /**
     * Same 1/2 rule as isAutoReplyEnabled, but read from requestInfo extras and without the
     * hasSaasConversation check. Missing extras give 0, which defers to hasActiveRobot.
     */
    fun isAutoReplyEnabledByInfo(): Boolean {
        val convItem = ConversationEngine.getInstance().getConversationItem(conversationId)
        if (convItem == null) return false
        val conversation = convItem.getConversation()
        if (conversation == null) return false

        val saasConversation = conversation.requestInfo()
        if (saasConversation == null) return false
        val saasExtra = saasConversation.extras
        var autoReplyType = saasExtra?.autoReplyType ?:0
        when (autoReplyType) {
            1 -> return false
            2 -> return true
        }
        return hasActiveRobot()
    }

    /**
     * 判断群内是否存在满足业务条件的“机器人”。
     *
     * - 满足以下全部条件视为“存在有效机器人”：
     *   - 当前会话为客服 CRM 群（isCustomerServerRoom）
     *   - 会话存在且群成员中非全部为机器人
     *   - 存在成员匹配到 robotType == 1 的机器人
     * - 任一条件不满足时返回 false
     */
    fun hasActiveRobot(): Boolean {
        // The CRM room check comes first, so a non-CRM room never builds the robot list.
        if (!isCustomerServerRoom()) return false
        val convItem = ConversationEngine.getInstance().getConversationItem(conversationId)
        if (convItem == null) return false
        val conversation = convItem.getConversation()
        if (conversation == null) return false
        // Example: 10 members and a filtered count of 8 differ, so the result depends on
        // getRobotProfiles finding at least one robotType 1 robot. Equal counts give false without
        // the scan.
        val isKefujiqiren = conversation.getMembersFilterGroupRobotCount() != conversation.getMemberCount() && !getRobotProfiles().isEmpty()

        return isKefujiqiren
    }

    fun isCustomerServerRoom(): Boolean {
        return isCustomerServerCrmRoom(ConversationID.create(conversationId))
    }

    /**
     * 设置机器人助手开关。
     *
     * - 开启时：已存在有效机器人则直接设置群开关，
     *   否则先邀请机器人入群，成功后再设置群开关。
     * - 关闭时：直接设置群开关。
     *
     * 没有机器人配置时回调 1。
     */
    fun setRobotAssistantEnabled(
        context: Context?,
        enabled: Boolean,
        callback: ISuccessCallback?
    ) {
        // If no conversation item is found, the key keeps its defaults and is still passed to
        // inviteGroupBot below.
        val conversationKey = LocalJNI.ConversationKey()
        val convItem = ConversationEngine.getInstance().getConversationItem(conversationId)
        if (convItem != null) {
            WwLog.logDebug("KTGroupSettingEngine", "setRobotAssistantEnabled ConversationItem", convItem.getConversationId())
            conversationKey.type = convItem.getConversationType()
            conversationKey.remoteId = convItem.getRemoteId()
            conversationKey.fwId = convItem.getConversationFlags()
        }

        // This reads GroupSettingEngine's single robot profile, not this class's getRobotProfile.
        // A null profile ends with result 1 on every path.
        val pushProfileList = GroupSettingEngine.getInstance2().getRobotProfile()
        if (pushProfileList != null) {
            if (enabled) {
                // With an active robot already present, the invite is skipped and only the group
                // switch is set.
                if (hasActiveRobot()) {
                    GroupSettingEngine.getInstance2().setHomeSchoolParentsOnly(enabled) { errorCode: Int, conversation: Conversation? ->
                        onRoomAutoReplySet(callback, errorCode, conversation)
                    }
                } else {
                    // Inviting the bot comes first. The group switch is set only after
                    // onRobotAssistantEnabledResult sees error code 0.
                    OpenApiEngine.inviteGroupBot(conversationKey, pushProfileList.robotId) { errorCode: Int, operateRoomRobotRsp: WwOpenapi.OperateRoomRobotRsp? ->
                        onRobotAssistantEnabledResult(enabled, callback, errorCode, operateRoomRobotRsp)
                    }
                }
            } else {
                // Turning off never removes the robot. It only sets the group switch and ends in
                // onAutoReplyFlagClosed.
                GroupSettingEngine.getInstance2().setHomeSchoolParentsOnly(enabled) { errorCode: Int, conversation: Conversation? ->
                    onAutoReplyFlagClosed(callback, errorCode, conversation)
                }
            }
        } else {
            // The fixed result is posted after 5 ms, so the callback never runs inside this call,
            // as on the other paths.
            ThreadUtil.postDelayed({
                notifyDefaultResult(callback)
            }, 5)
        }
    }

    companion object {

        fun canShowCustomerServerEntry(): Boolean {
            return ConversationUtil.isCustomerServerEnabled() && !CorpManager.getInstance().isCurrentPersonalModeCorp()
        }

        /// 验证会话是否支持 CRM 开关能力：
        /// - 功能开关开启且非个人版
        /// - 非空会话且创建者主体ID满足 CRM 规则
        fun isSupportedConversation(convItem: ConversationItem?): Boolean {
            // A null item short-circuits before canShowCustomerServerEntry and the creator check
            // run.
            return convItem != null && canShowCustomerServerEntry() && ContactInfo.isCrmCreator(convItem.getCreatorId())
        }

        /**
         * 判断指定会话是否为可开启机器人能力的 CRM 群。
         *
         * 条件（同时满足）：
         * 1) 会话存在且支持 CRM 能力（isSupportedConversation）；
         * 2) 会话为 WWA/WWB 外部 CRM 群；
         * 3) CrmRoomChecker 对该会话校验通过。
         *
         * 任一条件不满足时返回 false。
         */
        fun isCrmRoomWithRobotEnabled(convID: ConversationID): Boolean {
            val convItem = ConversationEngine.getInstance().findConversationItem(convID) ?: return false
            if (!isSupportedConversation(convItem)) {
                return false
            }
            val conversation = convItem.getConversation() ?: return false
            // Either external CRM room type passes here. isCustomerServerCrmRoom accepts only the
            // WWA type.
            if (!conversation.IsExternalCRMRoomWWA() && !conversation.IsExternalCRMRoomWWB()) {
                return false
            }
            // The final decision comes from CrmRoomChecker, and only after the item, support and
            // room-type checks have passed.
            return CrmRoomChecker.isRobotSupported(convID)
        }

        /**
         * 判断是否为“CRM 客服群”且当前账号具备客服能力。
         *
         * 判定分两步：
         * 1) 会话支持 CRM：isSupportedConversation 为真。
         * 2) 会话为 WWA 对外客户群；AbilityManager.isSelfCustomerServer() 为真。
         *
         * 错误/边界：
         * - 会话为空或不满足任一条件返回 false。
         */
        fun isCustomerServerCrmRoom(convID: ConversationID): Boolean {
            val convItem = ConversationEngine.getInstance().findConversationItem(convID)
            if (convItem == null) return false
            if (!isSupportedConversation(convItem)) {
                return false
            }
            // The account's customer-service ability is checked before the conversation is read,
            // and does not depend on the conversation.
            if (!AbilityManager.getInstance().isSelfCustomerServer()) {
                return false
            }
            val conversation = convItem.getConversation()
            if (conversation == null) return false
            return conversation.IsExternalCRMRoomWWA()
        }



        /**
         * 将错误码回调给调用方。
         */
        fun notifyCallbackResult(callback: ISuccessCallback?, errorCode: Int) {
            // Each notify function forwards to onResult. All but notifyDefaultResult pass the
            // error code through unchanged, and they differ only in which handler calls them.
            callback?.onResult(errorCode)
        }

        /** 没有机器人配置时回调 1。 */
        fun notifyDefaultResult(callback: ISuccessCallback?) {
            callback?.onResult(1)
        }

        /**
         * 邀请机器人接口失败的出口。
         */
        fun notifyRobotSetError(callback: ISuccessCallback?, errorCode: Int) {
            callback?.onResult(errorCode)
        }

        /**
         * 关闭自动回复后的回调出口。
         */
        fun notifyRoomCloseResult(callback: ISuccessCallback?, errorCode: Int) {
            callback?.onResult(errorCode)
        }

        /**
         * 邀请机器人成功并设置群开关后的回调出口。
         */
        fun notifyRoomSetResult(callback: ISuccessCallback?, errorCode: Int) {
            callback?.onResult(errorCode)
        }

        /**
         * 关闭群开关的结果处理：失败时提示，延迟 500ms 回调。
         */
        fun onAutoReplyFlagClosed(
            callback: ISuccessCallback?,
            errorCode: Int,
            conversation: Conversation?
        ) {
            WwLog.logWarnDev("KTGroupSettingEngine", "setAutoReplyFlagForRoom close back", errorCode)
            // Any non-zero code shows the same failure toast. The callback gets the raw code
            // either way.
            if (errorCode != 0) {
                ToastUtil.showResourceToast(StringRes10.operationFailed)
            }
            ThreadUtil.postDelayed({
                notifyRoomCloseResult(callback, errorCode)
            }, 500)
        }

        /**
         * 邀请机器人成功后设置群开关的结果处理：失败时提示，延迟 500ms 回调。
         */
        fun onAutoReplyFlagUpdated(
            callback: ISuccessCallback?,
            errorCode: Int,
            conversation: Conversation?
        ) {
            WwLog.logWarnDev("KTGroupSettingEngine", "setAutoReplyFlagForRoom back", errorCode)
            if (errorCode != 0) {
                ToastUtil.showResourceToast(StringRes10.operationFailed)
            }
            ThreadUtil.postDelayed({
                notifyRoomSetResult(callback, errorCode)
            }, 500)
        }

        /**
         * 机器人邀请接口回调。
         *
         * 入口特征：在 OpenApiEngine.inviteGroupBot 返回后调用。
         *
         * 成功时继续设置群开关；失败时提示并延迟 500ms 回调该错误码。
         */
        fun onRobotAssistantEnabledResult(
            enabled: Boolean,
            callback: ISuccessCallback?,
            errorCode: Int,
            operateRoomRobotRsp: WwOpenapi.OperateRoomRobotRsp?
        ) {
            WwLog.logDebug("KTGroupSettingEngine", "setRobotAssistantEnabled onResult errorCode", errorCode)
            if (errorCode == 0) {
                // Inside this lambda, errorCode is the switch result, which hides the invite's
                // code. By this point the invite's code was 0.
                GroupSettingEngine.getInstance2().setHomeSchoolParentsOnly(enabled) { errorCode: Int, conversation: Conversation? ->
                    onAutoReplyFlagUpdated(callback, errorCode, conversation)
                }
            } else {
                ToastUtil.showResourceToast(StringRes10.operationFailed)
                // An invite failure never reaches the group switch. The callback gets the invite's
                // error code after 500 ms.
                ThreadUtil.postDelayed({
                    notifyRobotSetError(callback, errorCode)
                }, 500)
            }
        }

        /**
         * 已有有效机器人时设置群开关的结果处理：失败时提示，延迟 500ms 回调。
         *
         * 入口特征：在 GroupSettingEngine.setHomeSchoolParentsOnly 回调中调用。
         */
        fun onRoomAutoReplySet(
            callback: ISuccessCallback?,
            errorCode: Int,
            conversation: Conversation?
        ) {
            WwLog.logWarnDev("KTGroupSettingEngine", "setAutoReplyFlagForRoom back", errorCode)
            if (errorCode != 0) {
                ToastUtil.showResourceToast(StringRes10.operationFailed)
            }
            ThreadUtil.postDelayed({
                notifyCallbackResult(callback, errorCode)
            }, 500)
        }

        /** The group auto reply (robot) can be offered: as the customer-server entry. */
        fun isAutoReplyAvailable(): Boolean {
            // Gives the same answer as canShowCustomerServerEntry, with no per-conversation check.
            return canShowCustomerServerEntry()
        }
    }
}
