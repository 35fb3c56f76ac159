// Stand-in for the meeting SDK's session state.
package com.tencent.wemeet.sdk

object WemeetSession {
    /** true once the SDK's common core is loaded (never here: the core is not part of this build) */
    @JvmStatic
    @Volatile
    var appCommonLoaded: Boolean = false
}
