package unnamed

import com.tencent.weworklocal.foundation.model.Message
import com.tencent.weworklocal.foundation.observer.IMessageObserver

/** Tells its listener the message's state each time the engine changes the message. */
class MessageStatusObserver(private val listener: StatusListener) : IMessageObserver {

    interface StatusListener {
        fun onChange(msgStatus: Int)
    }

    override fun onMessageStateChange(msg: Message?, oldState: Int) {
        msg?.let { listener.onChange(it.info.state) }
    }

    override fun onSendProgress(msg: Message?, finished: Long, total: Long) {
    }

    override fun onMsgUpdate(msg: Message?) {
        msg?.let { listener.onChange(it.info.state) }
    }
}
