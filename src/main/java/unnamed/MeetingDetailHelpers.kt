package unnamed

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
        val every = if (rule.interval > 1) "Every ${rule.interval} " else "Every "
        val unit = when (rule.type) {
            1 -> if (rule.interval > 1) "days" else "day"
            2 -> if (rule.interval > 1) "weeks" else "week"
            3 -> if (rule.interval > 1) "months" else "month"
            else -> return ""
        }
        val until = if (withUntil && rule.untilTime > 0) ", until " + DateTimeUtil.format("yyyy-MM-dd", rule.untilTime * 1000) else ""
        return every + unit + until
    }
}
