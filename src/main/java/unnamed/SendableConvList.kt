package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.msg.model.ConversationEngine

/** A request for the chats a mass message may go to: a search word, the filter's keywords, and groups or single chats. */
class SendableConvListParam(val keyword: String, val filterKeywords: WwCrmRoom.CRMRoomFilterKeywordList, val groupMode: Boolean)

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
                callback(SendableConvListData(load(param)))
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
