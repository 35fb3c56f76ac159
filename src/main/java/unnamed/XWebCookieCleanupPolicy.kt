/*
 * Writes cookies for a domain under https and persists them. Also clears every cookie and then
 * runs a registered follow-up task.
 */
package unnamed

/** The XWeb engine's cookies (it shares the system cookie store). */
object XWebCookieCleanupPolicy {
    @Volatile
    private var afterRemoveAll: (() -> Unit)? = null

    fun setExecuteAfterRemoveAllCookies(task: (() -> Unit)?) {
        afterRemoveAll = task
    }

    fun setCookie(domain: String, cookie: String) {
        android.webkit.CookieManager.getInstance().setCookie("https://$domain", cookie)
        android.webkit.CookieManager.getInstance().flush()
    }

    fun removeAll() {
        // The task is read when removal completes, not when it starts.
        android.webkit.CookieManager.getInstance().removeAllCookies { afterRemoveAll?.invoke() }
    }
}
