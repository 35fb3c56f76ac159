package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import stubs.engine.Engine
import stubs.engine.EngineStore

/**
 * The customer groups a mass message was sent to, as the engine keeps its send record: each group's
 * conversation, only the groups of the member the param names (0: every member's). The loaded list is
 * also handed to the opener's callback.
 */
class SendDetailViewModel : EasyViewModel<RefreshParam, ListData2>() {
    override fun initEaysRepository(): BaseRepository<RefreshParam, ListData2> = object : BaseRepository<RefreshParam, ListData2>() {
        override fun requestData(param: RefreshParam, callback: (ListData2) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            val store = EngineStore.get()
            val msg = store.find<WwCustomer.GroupMsgListData>(CustomerServiceToolService.TABLE_MASS_MSG, param.msgId)
            if (msg == null) {
                Engine.post { errorCallback(CustomerServiceToolService.ERR_NOT_FOUND, null) }
                return
            }
            // only a message to customer groups (conversation type 1) keeps room ids as its targets
            val roomIds = if (msg.conversationType != 1) LongArray(0)
                else store.find<LongArray>(CustomerServiceToolService.TABLE_MASS_TARGET, param.msgId) ?: LongArray(0)
            val list = ArrayList<ConversationItem2?>()
            for (roomId in roomIds) {
                val room = store.find<WwCrmRoom.ServiceRoomData>(CrmRoomService.TABLE_ROOM, roomId)
                if (param.customerId == 0L || room?.ownerVid == param.customerId) {
                    list.add(ConversationManager.getInstance().getConversationItemByRemoteId(roomId))
                }
            }
            Engine.post {
                param.intentCallback?.onCallback(null, list)
                callback(ListData2(list))
            }
        }
    }
}
