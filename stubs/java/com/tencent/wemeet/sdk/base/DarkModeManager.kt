// Stand-in for the meeting SDK's dark-mode setting, read from the host app's choice.
package com.tencent.wemeet.sdk.base

import androidx.appcompat.app.AppCompatDelegate

object DarkModeManager {
    /** the host's night mode as an AppCompatDelegate mode; follows the system unless set */
    @JvmStatic
    var darkModeFromWW: Int = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
}
