package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a waiting caller with the schedule fetched (null when the fetch fails or its data doesn't parse). */
class ScheduleDetailCallback(private val continuation: Continuation<CalendarCgi.ScheduleDetail?>) : ICommonResultDataCallback {
    override fun onResult(errorCode: Int, data: ByteArray?) {
        val detail = if (errorCode == 0 && data != null) {
            try {
                CalendarCgi.ScheduleDetail.parseFrom(data)
            } catch (e: Exception) {
                WwLog.logWarnDev("ScheduleDetailCallback", e)
                null
            }
        } else null
        continuation.resume(detail)
    }
}
