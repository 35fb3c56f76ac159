package unnamed

import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil

/** The easy list's "no more" row, with its text, and the list's own click action. */
class NoMoreCell(onClick: () -> Unit) : CommonNoMoreCell(onClick) {
    init {
        data.text = WwUtil.getString(R.string.easy_list_no_more)
    }
}
