package unnamed

import com.tencent.wework.common.utils.WwUtil

/**
 * The short notices a call screen shows over the video (entered the room, a member's change), kept
 * as timed messages: each lives three seconds; the queue's listener hears it become active and empty.
 */
class ToastManager {
    private val queue = TimedMessage.TimedMessageQueue()

    fun queue(): TimedMessage.TimedMessageQueue = queue

    private fun post(what: Int, text: CharSequence?) {
        val msg = TimedMessage()
        msg.what = what
        msg.message = text
        msg.delayMs = 3000
        queue.enqueue(msg)
    }

    /** The account has entered the room. */
    fun notifyEnterRoom() {
        post(WHAT_ENTER_ROOM, WwUtil.getStringRes(ErrorCodes.meetingEntered))
    }

    /** A meeting event: its code becomes the notice's kind, its object (a member's vid) the notice's argument. */
    fun dispatchEvent(topic: String?, code: Int, arg1: Int, arg2: Int, obj: Any?) {
        val msg = TimedMessage()
        msg.what = code
        msg.tag = topic
        msg.arg1 = arg1
        msg.message = obj?.toString()
        msg.delayMs = 3000
        queue.enqueue(msg)
    }

    companion object {
        const val WHAT_ENTER_ROOM = 1000
    }
}
