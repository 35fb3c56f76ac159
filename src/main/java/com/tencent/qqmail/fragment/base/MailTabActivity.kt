package com.tencent.qqmail.fragment.base

import android.os.Bundle
import android.view.View
import com.tencent.wecomponent.MK
import com.tencent.wework.mailplugin.api.IMailPlugin

/**
 * The mail tab as a screen of its own: it shows the mail plug-in's page that the module API hands out. Another app
 * shares files to it (SEND, SEND_MULTIPLE): they wait in SendMailInterAppsManager, and the mail list asks what to do
 * with them.
 */
class MailTabActivity : BaseFragmentActivity() {
    private val containerId = unnamed.IdRes3.fragment_container

    override fun getContainerId(): Int = containerId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        takeHandedFiles(intent)
        if (savedInstanceState == null) {
            val page = MK.service(IMailPlugin::class.java)?.getMailPluginFragment(this) ?: return
            supportFragmentManager.beginTransaction().replace(containerId, page).commitNow()
        }
    }

    /** The plug-in hears when its tab comes to the front and when it leaves. */
    override fun onResume() {
        super.onResume()
        MK.service(IMailPlugin::class.java)?.willEnterMailPlugin()
    }

    override fun onPause() {
        MK.service(IMailPlugin::class.java)?.willLeaveMailPlugin()
        super.onPause()
    }

    /** The files of a share from another app, by their paths on the device; a share without files keeps none. */
    private fun takeHandedFiles(intent: android.content.Intent) {
        if (!com.tencent.wework.launch.AppInteractHelper.isSendIntent(intent)) return
        val uris = if (com.tencent.wework.launch.AppInteractHelper.isSendMultipleIntent(intent)) {
            intent.getParcelableArrayListExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM) ?: arrayListOf()
        } else {
            listOfNotNull(intent.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM))
        }
        val files = uris.mapNotNull { uri ->
            val path = if (uri.scheme == "file") uri.path?.takeIf { !isInPrivateStorage(it) } else com.tencent.wework.launch.AppInteractHelper.getRealSharePath(uri)
            path?.let { com.tencent.qqmail.model.FileInfo(java.io.File(it).name, it) }
        }
        com.tencent.qqmail.model.uidomain.SendMailInterAppsManager.getInstance().setFileInfos(files, true)
    }

    /** Whether a path, once resolved, lies in this app's own data directory; a path that cannot be resolved counts as such. */
    private fun isInPrivateStorage(path: String): Boolean = runCatching {
        val dataDir = java.io.File(applicationInfo.dataDir).canonicalPath + java.io.File.separator
        (java.io.File(path).canonicalPath + java.io.File.separator).startsWith(dataDir)
    }.getOrDefault(true)
}
