// Stand-in for the meeting SDK's platform paths.
package com.tencent.wemeet.sdk.wmp

import com.tencent.wemeet.sdk.app.AppGlobals
import java.io.File

object PlatformExt {
    /** where the meeting SDK writes its logs */
    @JvmStatic
    fun getLogDir(): String = File(AppGlobals.application.filesDir, "wemeet/log").absolutePath
}
