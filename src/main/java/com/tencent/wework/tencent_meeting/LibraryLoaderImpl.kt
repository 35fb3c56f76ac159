package com.tencent.wework.tencent_meeting

import com.tencent.wemeet.sdk.libraryloader.ReLinkerLibraryLoader
import unnamed.ListenerProxy

/** How the meeting processes load the SDK's native libraries (registered with TMSDK.registerListener). */
class LibraryLoaderImpl : ListenerProxy {
    override fun getListenerType(): Int = TYPE

    /** Loads the library; false when it is not present. */
    fun loadLibrary(name: String): Boolean = ReLinkerLibraryLoader.load(name)

    companion object {
        const val TYPE = 1
    }
}
