package unnamed

import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.views.TopMultiMessageBarView

/** The pinned-message bar's taps: a pin jumps to its message, a pin's unpin asks the banner to unpin it. */
class TopMessageBarClickListener(private val banner: TopMessageBanner) : TopMultiMessageBarView.OnBarClickListener {
    override fun onItemClick(item: MessageItem<*>?) {
        TopMessageBanner.runJumpToOldMessage(banner, item)
    }

    override fun onUnpinClick(item: MessageItem<*>?) {
        TopMessageBanner.runToggleTopMessage(banner, item)
    }
}
