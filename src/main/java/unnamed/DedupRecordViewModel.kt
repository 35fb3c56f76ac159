package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CrmRoomService

/** What the deduplication records are asked for with: the time range (null: any), the members who ran them, the kind (2: both). */
class DedupRecordState(
    val timeRange: WwCustomer.TimeRange?,
    val usersAndParties: WwCustomer.UsersAndPartiesData,
    val scopeType: Int,
)

/** A page of deduplication records, newest first. */
class DedupRecordAction(val records: List<WwCrmRoom.RoomDeduplicationItem>)

/** The deduplication records of customer groups, asked for with a DedupRecordState. */
class DedupRecordViewModel : EasyViewModel<DedupRecordState, DedupRecordAction>() {
    override fun initEaysRepository(): BaseRepository<DedupRecordState, DedupRecordAction> = Repository()

    class Repository : BaseRepository<DedupRecordState, DedupRecordAction>() {
        override fun requestData(param: DedupRecordState, callback: (DedupRecordAction) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            CrmRoomService.getService().GetRoomDeduplicationRecordList(param.timeRange, param.usersAndParties, param.scopeType) { errorCode, records ->
                if (errorCode == 0) callback(DedupRecordAction(records)) else errorCallback(errorCode, null)
            }
        }
    }
}
