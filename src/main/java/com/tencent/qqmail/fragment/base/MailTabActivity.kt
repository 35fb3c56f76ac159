package com.tencent.qqmail.fragment.base

import android.os.Bundle
import android.view.View
import com.tencent.wecomponent.MK
import com.tencent.wework.mailplugin.api.IMailPlugin

/** The mail tab as a screen of its own: it shows the mail plug-in's page that the module API hands out. */
class MailTabActivity : BaseFragmentActivity() {
    private val containerId = unnamed.IdRes3.fragment_container

    override fun getContainerId(): Int = containerId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
}
