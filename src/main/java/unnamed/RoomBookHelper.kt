package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingInfoWrapper
import com.tencent.wework.enterprise.bookmeeting.utils.SelectInfo
import com.tencent.wework.foundation.logic.RoomBookingService

/** Books the picked slots of a room; the answer is the booking, or null with a toast when it is refused. */
object RoomBookHelper {
    @JvmStatic
    fun bookRoom(info: SelectInfo, withSchedule: Boolean, callback: (BookMeetingInfoWrapper?) -> Unit) {
        RoomBookingService.getService().BookMeetingRoom(RoomSelectUtil.buildBookReq(info, withSchedule)) { code, msg, booking ->
            if (code == 0 && booking != null) {
                callback(BookMeetingInfoWrapper.createNormal(booking))
            } else {
                ToastUtil.show(if (msg.isNullOrEmpty()) WwUtil.getStringRes(StringResources.bookFailed) else msg, 0)
                callback(null)
            }
        }
    }
}
