package unnamed

import com.tencent.smtt.sdk.CookieManager

/** The X5 engine's cookies: set for the main domain, and what runs after they are all removed. */
object CookieCleanupPolicy {
    @Volatile
    private var afterRemoveAll: (() -> Unit)? = null

    fun setExecuteAfterRemoveAllCookies(task: (() -> Unit)?) {
        afterRemoveAll = task
    }

    /** A cookie string ("a=1; DOMAIN=…; PATH=/;") for the domain. */
    fun sync(domain: String, cookie: String) {
        CookieManager.getInstance().setCookie("https://$domain", cookie)
        CookieManager.getInstance().flush()
    }

    fun removeAll() {
        CookieManager.getInstance().removeAllCookies { afterRemoveAll?.invoke() }
    }
}
