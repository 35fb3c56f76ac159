package unnamed

import android.content.Intent
import com.tencent.wework.common.utils.WeworkUtil2

/** The main screen's intent, opened at a tab. */
object MainIntentFactory {
    @JvmStatic
    fun createMainIntent(isRebootApp: Boolean, hasMsg: Boolean, tabIndex: Int): Intent =
        WeworkUtil2.createMainIntent(isRebootApp, hasMsg).putExtra("extra_key_main_tab_index", tabIndex)
}
