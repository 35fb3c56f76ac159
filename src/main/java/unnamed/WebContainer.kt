package unnamed

import com.tencent.tdocsdk.container.DismissType

/**
 * A preloaded web view that shows documents (a container): it loads its entry page once (initContainer), is
 * ready when the page says so, then switches to each document it is given. The X5 containers and the XWeb ones
 * name some steps differently; each name here hands on to the other, and each container implements one.
 */
interface WebContainer<out T : Any> {
    val webView: T
    val sessionId: String
    val containerVer: String
    var state: String
    val id: String
    val priority: Int
    val containerType: String

    val extras: Map<String, Any>?
        get() = null
    val arguments: Map<String, Any>?
        get() = null

    /** What the page said when it was ready (the manager's view). */
    val extraParams: Map<String, Any?>
        get() = extras ?: arguments ?: emptyMap()

    fun initContainer(url: String, timeout: Long, actionProtocol: ContainerActionProtocol<in T>, args: Map<String, Any>?)

    fun onContainerReady(url: String, args: Map<String, Any>?)

    fun onContainerPushDataReady(url: String, args: Map<String, Any>?)

    fun onContainerPreload(url: String, args: Map<String, Any>?) {}

    fun onSwitchContentStart(url: String, arg: Map<String, Any?>?) {}

    fun onSwitchContentFailed(url: String, args: Map<String, Any>?)

    /** Empty when the container can take the address, else why not. */
    fun availability(url: String, args: Map<String, Any>?): String = getUnavailableReason(url, args)

    fun getUnavailableReason(url: String, arg: Map<String, Any?>?): String = availability(url, nonNull(arg))

    fun matchReason(url: String): String = availability(url, null)

    fun switchContent(url: String, timeout: Long, args: Map<String, Any>?): Unit = switchDoc(url, timeout, args)

    fun switchDoc(url: String, timeout: Long, arg: Map<String, Any>?): Unit = switchContent(url, timeout, arg)

    /** Switches to the document (the manager's step). */
    fun load(url: String, timeout: Long, args: Map<String, Any?>): Unit = switchContent(url, timeout, nonNull(args))

    /** Loads the container's entry page (the manager's step). */
    @Suppress("UNCHECKED_CAST")
    fun preload(url: String, timeout: Long, actionProtocol: ContainerActionProtocol<*>): Unit =
        initContainer(url, timeout, actionProtocol as ContainerActionProtocol<in T>, null)

    fun switchContentSuccess(url: String, args: Map<String, Any>?): Unit = onSwitchContentSuccess(url, args)

    fun onSwitchContentSuccess(url: String, arg: Map<String, Any?>?): Unit = switchContentSuccess(url, nonNull(arg))

    fun neededDestroy(url: String, args: Map<String, Any>?): Unit = onNeededDestroy(url, args)

    fun onNeededDestroy(url: String, arg: Map<String, Any?>?): Unit = neededDestroy(url, nonNull(arg))

    fun removeContainer(reason: String? = null)

    fun getWebViewInstance(): T

    fun onDismiss(type: DismissType)

    fun destroy()

    private fun nonNull(map: Map<String, Any?>?): Map<String, Any>? {
        @Suppress("UNCHECKED_CAST")
        return map?.filterValues { it != null } as Map<String, Any>?
    }
}
