package com.tencent.tdocsdk.core

import android.content.Context
import com.tencent.smtt.sdk.CookieManager

/** The signed-in user's web identity: the user agent and the cookies the document pages are opened with. */
class UserInfoManager(applicationContext: Context) : Manager(applicationContext) {
    @Volatile
    private var defaultUA = ""
    @Volatile
    private var defaultCookies: List<Map<String, String>> = emptyList()

    fun setDefaultUA(ua: String) {
        defaultUA = ua
    }

    fun getDefaultUA(): String = defaultUA

    fun setDefaultCookies(cookies: List<Map<String, String>>) {
        defaultCookies = cookies
        writeCookies(cookies)
    }

    fun getDefaultCookies(): List<Map<String, String>> = defaultCookies

    /** New cookies replace the kept ones and go into the web views' cookie store. */
    fun syncCookie(cookies: List<Map<String, String>>) {
        setDefaultCookies(cookies)
    }

    /** Each map holds one name=value pair besides its "DOMAIN" and "PATH". */
    private fun writeCookies(cookies: List<Map<String, String>>) {
        val manager = CookieManager.getInstance()
        cookies.forEach { cookie ->
            val domain = cookie["DOMAIN"]?.trimStart('.') ?: return@forEach
            val path = cookie["PATH"] ?: "/"
            cookie.filterKeys { it != "DOMAIN" && it != "PATH" }.forEach { (name, value) ->
                manager.setCookie("https://$domain", "$name=$value; Domain=$domain; Path=$path")
            }
        }
    }

    companion object {
        @Volatile
        var offlineStorageEnabled = false
            private set

        fun setOfflineStorageEnabled(enabled: Boolean) {
            offlineStorageEnabled = enabled
        }
    }
}
