package unnamed

import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Starts a piece of work on a scope. */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}

/** Times as text in a given pattern ("HH:mm" …), in the phone's zone. */
object DateTimeUtil {
    @JvmStatic
    fun format(pattern: String, timeMillis: Long): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}

/** A recurring meeting's rule as text: every day, every N days, weeks or months. */
object PeriodRuleFormatter {
    @JvmStatic
    fun format(rule: TencentMeetingProtocol.PeriodMeetingRule?, withUntil: Boolean): String {
        rule ?: return ""
        val many = rule.interval > 1
        val res = when (rule.type) {
            1 -> if (many) R.string.meeting_detail_period_days else R.string.meeting_detail_period_day
            2 -> if (many) R.string.meeting_detail_period_weeks else R.string.meeting_detail_period_week
            3 -> if (many) R.string.meeting_detail_period_months else R.string.meeting_detail_period_month
            else -> return ""
        }
        val every = if (many) WwUtil.getString(res, rule.interval) else WwUtil.getString(res)
        if (!withUntil || rule.untilTime <= 0) return every
        return WwUtil.getString(R.string.meeting_detail_period_until, every, DateTimeUtil.format("yyyy-MM-dd", rule.untilTime * 1000))
    }
}
