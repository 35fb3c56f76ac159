package unnamed

import android.os.Bundle

/** Handles one kind of message sent back by the meeting service. */
interface MessageHandler {
    fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?)
}
