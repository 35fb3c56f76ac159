/*
 * Prepares the session cookies, user agent and CST step that a documents web view or the offline
 * documents SDK needs before a page loads. updateCookieAndUrl and login fetch a session from
 * SessionManager, then push its cookies either to the SDK or into the WebView CookieManager.
 * updateCookieAndUrl then passes the preload url through CstHelper before calling back. Calls
 * share the sdkLoggedIn flag, launchStartTime for the timing logs, and cookieBuilder, which each
 * cookie pass rebuilds. A login event observed from init clears SDK account state and all cookies
 * through logout.
 */
package com.tencent.wework.office.sdk

import android.net.Uri
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.weworklocal.foundation.logic.OpenApiService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import java.util.Locale
import org.json.JSONObject
import unnamed.AccountManager2
import unnamed.AccountUtil
import unnamed.AppContext
import unnamed.CstHelper
import unnamed.HandlerContainer
import unnamed.Logger3
import unnamed.MessageDelegate
import unnamed.OfficePreloadHelper
import unnamed.SessionManager
import unnamed.TpfEvent

object TicketHelper : MessageDelegate {
  private const val TAG = "TenOffice.TicketHelper"
  /**
   * Reset by each updateCookieAndUrl call; every TO_LAUNCH log reports milliseconds elapsed since
   * that reset.
   */
  var launchStartTime: Long = 0L
    private set
  private var tencentOfficeEnabled = false
  var sdkLoggedIn = false
  /**
   * Holds "key=value;" pairs from the latest generateCookieList or setCookies pass, e.g. {a=1,
   * b=2} gives "a=1;b=2;". Each pass replaces the builder, so older sessions' cookies do not
   * accumulate.
   */
  var cookieBuilder = StringBuilder()
    private set

  init {
    // watch login event and clear cookie
    WwUtil.getSingletonHelper().registerObserver(this, arrayOf("weworklocal.login.event"))
  }

  /**
   * Last step of the updateCookieAndUrl chain, reached from the CstHelper callback set up in
   * finishCookieUpdate.
   */
  private fun onCookieUpdated(onReady: (validUrl: String) -> Unit, code: Int, validUrl: String?) {
    Logger3.logDebug("TO_LAUNCH",
      System.currentTimeMillis() - launchStartTime,
      " 5 process cst")
    // A null validUrl becomes an empty string, so onReady never receives null
    // and callers can fall back to their own url.
    val validUrlStr = validUrl ?: ""
    Logger3.logDebug(TAG, "updateCookie, code:$code, validUrl: $validUrlStr")
    onReady.invoke(validUrlStr)
  }

  /**
   * Picks one of three paths once the session arrives. If the SDK is offline-ready and setCookies
   * is true, cookies go to the SDK. If only setCookies is true, they go into CookieManager.
   * Otherwise cookies are skipped. Every path ends in finishCookieUpdate with the preload url.
   */
  fun updateCookieAndUrl(
    url: String,
    setCookies: Boolean = true,
    refreshSession: Boolean = false,
    onReady: (validUrl: String) -> Unit
  ) {
    launchStartTime = System.currentTimeMillis()

    Logger3.logDebug("TO_LAUNCH", 0, " 1 begin", url)
    // Computed before the session fetch; the same string is later checked for cookies and sent to
    // the CST step.
    val validUrl = OfficePreloadHelper.getOfficePreloadUrl(url)
    SessionManager.getSession(refreshSession, object : SessionManager.SessionCallback {
      override fun onGotSession(cookiesMap: HashMap<String, String>, cookieDomain: String) {
        Logger3.logDebug("TO_LAUNCH",
          System.currentTimeMillis() - launchStartTime,
          " 2 gotSession")

        Logger3.logDebug(
          TAG, "before update, " +
            "isLogin:${sdkLoggedIn}, " +
            "canCallSdk:${TenOfficeSDKManager.isOfflineReady()}, " +
            "setCookies:${setCookies}, " +
            "hasCookie: ${!CookieManager.getInstance().getCookie(url).isNullOrEmpty()}"
        )

        // An empty domain from the session falls back to the configured office domain, here and in
        // login.
        val domain = if (cookieDomain.isEmpty()) AppContext.getOfficeDomain() else cookieDomain

        if (TenOfficeSDKManager.isOfflineReady() && setCookies) {
          val cookies: List<Map<String, String>> = generateCookieList(cookiesMap, domain)
          if (sdkLoggedIn) {
            OfflineSDK.coreAPI.onCookieUpdate(cookies)
            Logger3.logDebug("TO_LAUNCH",
              System.currentTimeMillis() - launchStartTime,
              " 3 update sdk cookie")
            finishCookieUpdate(validUrl, onReady)
          } else {
            // When the SDK is not marked logged in, the cookie update and finish are posted to
            // HandlerContainer, so onReady runs later instead of inside this callback.
            HandlerContainer.post {
              OfflineSDK.coreAPI.onCookieUpdate(cookies)
              finishCookieUpdate(validUrl, onReady)
            }
          }
        } else if (setCookies) {
          Logger3.logDebug("TO_LAUNCH",
            System.currentTimeMillis() - launchStartTime,
            " 3 update cookie")
          TicketHelper.setCookies(cookiesMap, domain)
          finishCookieUpdate(validUrl, onReady)
        } else {
          finishCookieUpdate(validUrl, onReady)
        }
      }
    })
  }

  /**
   * Appends network type and language tags to initUA. An English locale gives "X NetType/<net>
   * Language/en Lang/en ColorScheme/Light" for "X". Any Throwable leaves initUA unchanged.
   */
  private fun buildBaseUserAgent(initUA: String): String {
    var ua = initUA
    try {
      val netType = NetworkUtil.getNetTypeString(WwUtil.APPLICATION_CONTEXT)
      val language: String = when (AccountUtil.getCurrentLocale()) {
        Locale.ENGLISH -> "en"
        Locale.TRADITIONAL_CHINESE -> "zh_HK"
        else -> "zh"
      }

      // ColorScheme/Light is added only when the agent lacks a ColorScheme tag, so an existing one
      // is kept and not doubled.
      ua = if (initUA.contains("ColorScheme")) {
        String.format("%s NetType/%s Language/%s Lang/%s", initUA, netType, language, language)
      } else {
        String.format("%s NetType/%s Language/%s Lang/%s ColorScheme/%s", initUA, netType, language, language, "Light")
      }
    } catch (e: Throwable) {
    }
    return ua
  }

  /**
   * Drops entries with an empty key or value. Each kept entry becomes a map of the cookie pair
   * plus PATH "/" and DOMAIN, the shape passed to the SDK's onCookieUpdate.
   */
  private fun generateCookieList(cookiesMap: HashMap<String, String>, domain: String): List<Map<String, String>> {
    val cookiesList = ArrayList<Map<String, String>>()
    cookieBuilder = StringBuilder()
    cookiesMap.entries.forEach { entry ->
      val cookieMap = if (entry.key.isNotEmpty() && entry.value.isNotEmpty()) {
        cookieBuilder.append("${entry.key}=${entry.value};")
        buildCookieMap(entry.key, entry.value, domain)
      } else {
        Logger3.logDebug(TAG, "generateCookieList, entry empty: (${entry.key}, ${entry.value})")
        null
      }
      if (cookieMap != null) {
        cookiesList.add(cookieMap)
      }
    }
    return cookiesList
  }

  private fun buildCookieMap(key: String, value: String, domain: String): Map<String, String> {
    return mapOf(
      key to value,
      "PATH" to "/",
      "DOMAIN" to domain
    )
  }

  fun getDomain(url: String): String {
    return try {
      // A url without a host, such as a relative path, falls back to the office domain, as does a
      // parse exception.
      Uri.parse(url).host ?: AppContext.getOfficeDomain()
    } catch (e: Exception) {
      Logger3.logException(TAG, "getDomain", e)
      AppContext.getOfficeDomain()
    }
  }

  /**
   * The web view's existing agent, or appendUserAgent, goes first. The wdocs, optional discussion,
   * device-code and client-type tags follow.
   */
  fun buildUserAgent(appendUserAgent: String = ""): String {
    return buildBaseUserAgent(appendUserAgent) +
      " MicroMessenger/7.0.1 wdocs/1.0.0" +
      (if (HandlerContainer.isDiscussionEnabled()) " wdocs-discussion/1.0.0" else "") +
      "  wxworklocal-device-code/${OpenApiService.getService().GetDocDeviceCode()}" +
      " WXWorklocalClientType/${if (WwUtil.isPadDevice()) "Pad" else "Android"}"
  }

  /**
   * Reads SessionManager.getCookies() directly, not the session given to a callback. Entries with
   * an empty key or value are left out.
   */
  fun toJsonCookies(): JSONObject {
    val json = JSONObject()
    SessionManager.getCookies().entries.forEach { entry ->
      if (entry.key.isNotEmpty() && entry.value.isNotEmpty()) {
        json.put(entry.key, entry.value)
      }
    }
    return json
  }

  fun login(
    url: String = "${AppContext.getOfficeScheme()}://${AppContext.getOfficeDomain()}/",
    onReady: (() -> Unit)? = null
  ) {
    // Stored on every call; when the office feature is off, login returns here and onReady is
    // never invoked.
    tencentOfficeEnabled = TcntDocService2.getService().IsTencentOfficeEnabled()
    Logger3.logDebug(TAG, "login, isTencentOfficeEnabled: $tencentOfficeEnabled, url: $url")
    if (!tencentOfficeEnabled) return

    SessionManager.getSession(false, object : SessionManager.SessionCallback {
      override fun onGotSession(cookiesMap: HashMap<String, String>, cookieDomain: String) {
        val domain = if (cookieDomain.isEmpty()) AppContext.getOfficeDomain() else cookieDomain
        Logger3.logDebug(TAG,
          "before login, " +
            "isLogin:${sdkLoggedIn}, " +
            "canCallSdk:${TenOfficeSDKManager.isOfflineReady()}, " +
            "hasCookie: ${!CookieManager.getInstance().getCookie(url).isNullOrEmpty()}"
        )

        // Not yet logged in with the SDK ready defers cookie writing and onReady to
        // HandlerContainer. Otherwise both run inline.
        if (!sdkLoggedIn && TenOfficeSDKManager.isOfflineReady()) {
          HandlerContainer.post {
            setCookies(cookiesMap, domain)
            onReady?.invoke()
          }
        } else {
          setCookies(cookiesMap, domain)
          Logger3.logDebug(TAG, "after login, hasCookie: ${!CookieManager.getInstance().getCookie(url).isNullOrEmpty()}")
          onReady?.invoke()
        }
      }
    })
  }

  fun logout(onLogout: () -> Unit) {
    // SDK logout happens only when both flags hold. Cookie removal below runs either way.
    if (sdkLoggedIn && TenOfficeSDKManager.isOfflineReady()) {
      Logger3.logDebug(TAG, "sdk logout")
      OfflineSDK.coreAPI.onAccountLogout()
      sdkLoggedIn = false
    }
    // Clears cookies for every domain, not only the office one. onLogout runs in the completion
    // callback, after removal.
    CookieManager.getInstance().removeAllCookies {
      onLogout.invoke()
    }
  }

  private fun finishCookieUpdate(validUrl: String, onReady: (validUrlStr: String) -> Unit) {
    Logger3.logDebug(TAG, "after update, hasCookie: ${!CookieManager.getInstance().getCookie(validUrl).isNullOrEmpty()}")
    Logger3.logDebug("TO_LAUNCH",
      System.currentTimeMillis() - launchStartTime,
      " 4 setCookie")

    // An empty preload url skips CST, so onReady receives "".
    if (validUrl.isEmpty()) {
      onReady(validUrl)
    } else {
      Logger3.logDebug(TAG, "updateCookie, validUrl: $validUrl")
      // The CST step is keyed by the current account vid; its returned url reaches onReady through
      // onCookieUpdated.
      CstHelper.processCst(validUrl, AccountManager2.getCurrentVid(),
        fun(code: Int, validUrl: String?) {
          onCookieUpdated(onReady, code, validUrl)
        }
      )
    }
  }

  private fun setCookies(cookiesMap: HashMap<String, String>, domain: String) {
    cookieBuilder = StringBuilder()
    val cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)
    cookiesMap.entries.forEach { entry ->
      if (entry.key.isNotEmpty() && entry.value.isNotEmpty()) {
        val cookie = "${entry.key}=${entry.value}"
        // Each cookie is set on the https origin of the domain, whatever scheme the page url uses.
        cookieManager.setCookie("https://$domain", cookie)
        cookieBuilder.append("$cookie;")
      } else {
        Logger3.logDebug(TAG, "generateCookieList, entry empty: (${entry.key}, ${entry.value})")
      }
    }
    // flush pushes the in-memory cookies to storage before callers load pages.
    cookieManager.flush()  // sync cookie
  }

  fun applyUserAgent(webView: WebView) {
    // A null current agent is treated as empty, so only the appended tags remain.
    webView.settings.userAgentString = buildUserAgent(webView.settings.userAgentString ?: "")
    Logger3.logDebug(TAG, "UA: ", webView.settings.userAgentString)
  }

  fun applyUserAgentXWeb(webView: com.tencent.xweb.WebView) {
    webView.settings.userAgentString = buildUserAgent(webView.settings.userAgentString ?: "")
    Logger3.logDebug(TAG, "UA: ", webView.settings.userAgentString)
  }

  override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
  }

  override fun onTPFEvent(event: TpfEvent?) {
    // Code 1 on the login topic clears the previous account's SDK state and cookies. The empty
    // callback means nothing waits for completion.
    if (event?.topic == "weworklocal.login.event" && event.code == 1) {
      Logger3.logDebug(TAG, "onAccountLogin ", AccountManager2.getCurrentVid())

      logout {}
    }
  }

  override fun useNewMode(): Boolean {
    return true
  }

  /**
   * 刷新cst （刷新cookie）
   */
  fun refreshCST(
    url: String,
    isAutoSetCookie: Boolean,
    onReady: ((json: JSONObject) -> Unit)
  ) {
    // Passing true forces a fresh session. An empty result url is replaced by the requested one
    // before it goes into the JSON.
    updateCookieAndUrl(url, isAutoSetCookie, true) { validUrl ->
      val json = toJsonCookies()
      json.put("url", validUrl.ifEmpty { url })
      onReady(json)
    }
  }

  /** The cookie header of the documents' session: the token given, or a new session's when refresh is asked or there is none. */
  fun refreshCst(token: String, refresh: Boolean, onReady: (String) -> Unit) {
    if (!refresh && token.isNotEmpty()) {
      onReady(token)
      return
    }
    SessionManager.getSession(true, object : SessionManager.SessionCallback {
      override fun onGotSession(cookiesMap: HashMap<String, String>, cookieDomain: String) {
        // Entries are joined with "; ", e.g. {a=1, b=2} gives "a=1; b=2". Unlike the other cookie
        // paths, empty keys or values are not filtered.
        onReady(cookiesMap.entries.joinToString("; ") { "${it.key}=${it.value}" })
      }
    })
  }

  /**
   * Returns the object itself, for callers that expect an instance accessor.
   */
  val instance: TicketHelper
    get() = this
}
