package unnamed

import android.content.Intent

/** The main screen's intents. */
object MainFrameIntents {
    /** The main screen on the tab of tabIndex. */
    @JvmStatic
    fun createSetParams(isRebootApp: Boolean, hasMsg: Boolean, tabIndex: Int): Intent =
        MailTipMessageBuilder.getMainActivityIntent(isRebootApp, hasMsg, tabIndex)
}
