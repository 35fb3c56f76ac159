package unnamed

import com.tencent.wework.foundation.model.pb.WwCustomer

/**
 * Which list the mass-message assistant loads: the admin's messages not sent yet (a further page follows
 * [groupMsgListData]), or else the company's messages waiting for the member's confirmation.
 */
class MassMessageListParam(
    private val adminUnsendList: Boolean,
    private val groupMsgListData: WwCustomer.GroupMsgListData? = null
) {
    fun isAdminUnsendList(): Boolean = adminUnsendList

    fun getGroupMsgListData(): WwCustomer.GroupMsgListData? = groupMsgListData
}

/** One page of the assistant's list: the engine's code, the messages, and whether more follow. */
class MassMessageListResult(
    val errorCode: Int,
    val items: List<WwCustomer.GroupMsgListData>,
    val hasMore: Boolean
)

/** The assistant's view model names the same list request and page so. */
typealias MassMessageAssistantRequest = MassMessageListParam
typealias MassMessageAssistantResult = MassMessageListResult
