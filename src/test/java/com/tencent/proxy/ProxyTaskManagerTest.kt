package com.tencent.proxy

import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowWebView
import stubs.engine.EngineStore
import unnamed.MeetingSettings
import unnamed.ProxyManager
import unnamed.ProxyManager2

/**
 * The web views go behind the engine's local proxy only once it is open: then the ready core (X5, served by the system
 * web view here) gets 127.0.0.1:port, and the core version that took it is kept; XWeb has no kernel here and fails.
 */
@RunWith(RobolectricTestRunner::class)
class ProxyTaskManagerTest {
    @Test
    fun proxyIsSetOnTheReadyCoreOnceTheLocalProxyIsOpen() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview"; versionName = "120.0" })
        EngineStore.get().putSetting("proxy.all_web", "false")
        ProxyManager.get().tryInitProxyTask()
        assertNull(ProxyManager2.x5Proxy)
        assertNull(ProxyManager2.localProxy)

        EngineStore.get().putSetting("proxy.all_web", "true")
        EngineStore.get().putSetting("proxy.port", "8899")
        ProxyManager.get().tryInitProxyTask()
        assertEquals("127.0.0.1:8899", ProxyManager2.x5Proxy)
        assertEquals("127.0.0.1:8899", ProxyManager2.localProxy)
        assertEquals("120.0", MeetingSettings.getInstance().getPreferences("com.tencent.pb.common", false)
            .getString("webview_tbs_last_set_proxy_success_v", ""))
        assertNull(ProxyManager2.xwebProxy)
        assertEquals(ProxyManager.ProxyStatus.XWEB_INIT_FAILED, ProxyManager.get().currentProxyStatus)

        ProxyTaskManager.clear()
        assertNull(ProxyManager2.x5Proxy)
    }
}
