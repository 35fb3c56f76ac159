package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCalendar

/** The text of a shared schedule's card: its title with the part that the notice marks in the link colour. */
object CalShareTextFormatter {
    /** The view shows at most maxLines lines, ending in an ellipsis; a mark outside the title marks what of it lies inside. */
    fun formatTitle(textView: TextView, title: String, markInfo: WwCalendar.MarkInfo?, maxLines: Int): CharSequence {
        textView.maxLines = maxLines
        textView.ellipsize = TextUtils.TruncateAt.END
        val text = SpannableStringBuilder(title)
        val begin = (markInfo?.begin ?: 0).coerceIn(0, title.length)
        val end = (markInfo?.end ?: 0).coerceIn(begin, title.length)
        if (end > begin) {
            text.setSpan(ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.linkColor)), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
