package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.msg.model.ConversationEngine

/**
 * A request for the chats a mass message may go to: a search word, the filter's keywords, and groups or single chats;
 * with otherGroupsOnly, only the external groups that are not kept as customer groups.
 */
open class SendableConvListParam(val keyword: String, val filterKeywords: WwCrmRoom.CRMRoomFilterKeywordList, val groupMode: Boolean) {
    open val otherGroupsOnly: Boolean get() = false
}

/** The chats a mass message may go to. */
class SendableConvListData(val conversationList: List<ConversationItem2?>)

/**
 * The user's chats with customers, from the engine's conversations: external groups in group mode, else
 * single chats with people outside the corp; those whose name holds the search word and, when the filter
 * names keywords, one of them.
 */
class SendableConvListViewModel : EasyViewModel<SendableConvListParam, SendableConvListData>() {
    override fun initEaysRepository(): BaseRepository<SendableConvListParam, SendableConvListData> =
        object : BaseRepository<SendableConvListParam, SendableConvListData>() {
            override fun requestData(param: SendableConvListParam, callback: (SendableConvListData) -> Unit,
                                     errorCallback: (Int, Any?) -> Unit) {
                if (!param.otherGroupsOnly) {
                    callback(SendableConvListData(load(param)))
                    return
                }
                CrmRoomServiceManagerHelper.getInstance().getCrmRoomList { code, rsp ->
                    val kept = rsp?.roomdata?.datas?.map { it.roomid }?.toSet() ?: emptySet()
                    if (code != 0) errorCallback(code, null)
                    else callback(SendableConvListData(load(param).filter { it.remoteId !in kept }))
                }
            }
        }

    private fun load(param: SendableConvListParam): List<ConversationItem2> {
        val keywords = param.filterKeywords.keywordList.map { String(it, Charsets.UTF_8) }.filter { it.isNotEmpty() }
        return ConversationEngine.getInstance().getConversationItems().mapNotNull { item ->
            ConversationManager.getService().getConversationItem(item.getId())
        }.filter { conv ->
            val name = conv.displayName ?: ""
            (if (param.groupMode) conv.isExternalGroup else conv.isSingleChat && conv.isOutWework) &&
                name.contains(param.keyword, ignoreCase = true) &&
                (keywords.isEmpty() || keywords.any { name.contains(it, ignoreCase = true) })
        }
    }
}
