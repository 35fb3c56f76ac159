package unnamed

import com.tencent.wecomponent.MK
import com.tencent.wework.mailplugin.api.IMailPlugin

/** The mail plug-in's module API, as the app registered it. */
object PluginManagerProvider {
    @JvmStatic
    fun manager(): IMailPlugin = MK.service(IMailPlugin::class.java)
}
