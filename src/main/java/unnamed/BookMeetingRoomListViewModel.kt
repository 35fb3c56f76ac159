/*
 * Loads the meeting room list page by page from RoomBookingService. A fresh load starts at lastid
 * 0, and a load-more resumes after the id passed as offset. Both go through load, which turns the
 * engine's reply into either the success or the error callback.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.RoomBooking

/** The room list's pages: the engine's rooms under the filter, the next page after the last room id. */
class BookMeetingRoomListViewModel : EasyViewModel<RoomBooking.MeetingRoomFilter, RoomBooking.GetMeetingRoomListRsp>() {
    override fun initEaysRepository(): BaseRepository<RoomBooking.MeetingRoomFilter, RoomBooking.GetMeetingRoomListRsp> =
        object : BaseRepository<RoomBooking.MeetingRoomFilter, RoomBooking.GetMeetingRoomListRsp>() {
            override fun requestData(param: RoomBooking.MeetingRoomFilter, callback: (RoomBooking.GetMeetingRoomListRsp) -> Unit,
                                     errorCallback: (Int, Any?) -> Unit) {
                // Zero asks for the first page; the caller's filter object itself is changed.
                param.lastid = 0
                load(param, callback, errorCallback)
            }

            override fun loadMoreData(param: RoomBooking.MeetingRoomFilter?, offset: Any?, callback: (RoomBooking.GetMeetingRoomListRsp) -> Unit,
                                      errorCallback: (Int, Any?) -> Unit) {
                // With no filter given, the shared current filter is used and changed in place.
                val filter = param ?: RoomFilterUtil.getCurrentFilter()
                // An offset that is not a Long, such as null or an Int, becomes 0 and loads the
                // first page again.
                filter.lastid = offset as? Long ?: 0L
                load(filter, callback, errorCallback)
            }

            private fun load(filter: RoomBooking.MeetingRoomFilter, callback: (RoomBooking.GetMeetingRoomListRsp) -> Unit,
                             errorCallback: (Int, Any?) -> Unit) {
                // Only code 0 with a reply counts as success; a null code is reported as -1.
                RoomBookingService.getService().GetMeetingRoomList(filter) { code, msg, rsp ->
                    if (code == 0 && rsp != null) callback(rsp) else errorCallback(code ?: -1, msg)
                }
            }
        }
}
