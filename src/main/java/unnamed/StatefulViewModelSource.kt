package unnamed

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

/** Where the meeting app-level view model comes from; one shared instance unless a factory is set. */
object StatefulViewModelSource {
    private val appViewModel by lazy { StatefulViewModel(0) }
    private var factory: () -> Any = { appViewModel }

    @JvmStatic
    fun getViewModelFactory(): () -> Any = factory

    @JvmStatic
    fun setViewModelFactory(f: () -> Any) {
        factory = f
    }
}
