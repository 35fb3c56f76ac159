package unnamed

import com.tencent.wework.flutter.channels.PlatformApiServerImpl
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer
import io.flutter.plugin.common.BinaryMessenger

/** Registers the platform API on a page's engine; null drops it. */
object PlatformApiRegister {
    const val CHANNEL = "PlatformApi"

    @JvmStatic
    fun setup(messenger: BinaryMessenger, api: PlatformApiServerImpl?) =
        EnterpriseDiskAndDocBridgeApiServer.serve(messenger, CHANNEL, api?.let { lazyOf(it) })
}
