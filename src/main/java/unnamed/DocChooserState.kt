package unnamed

/** What the document chooser keeps between its screens: the documents picked so far, and single-select mode. */
object DocChooserState {
    val instance: DocChooserState
        get() = this

    private val picked = LinkedHashMap<String, Any>()
    @Volatile
    var singleSelectMode = false

    fun clearCache() {
        synchronized(picked) { picked.clear() }
    }

    fun reset() {
        singleSelectMode = false
    }

    /** The listener of a document made and picked on a disk page; a later one replaces it. */
    @Volatile
    private var createAndSelectCallback: com.tencent.wework.wedoc.api.IOnDocCreateAndSelectCallback? = null

    fun setCreateAndSelectDocCallback(callback: com.tencent.wework.wedoc.api.IOnDocCreateAndSelectCallback?) {
        createAndSelectCallback = callback
    }

    fun clearCreateAndSelectDocCallback() {
        createAndSelectCallback = null
    }

    /** Where a document made from the template page goes, and the page's right button and conversation. */
    class TemplateParam(val spaceId: String, val fatherId: String, val showRightButton: Boolean, val rightButtonTitle: String, val conversationId: Long)

    @Volatile
    var templateParamCache: TemplateParam? = null
        private set

    fun setTemplateParamCache(spaceId: String, fatherId: String, showRightButton: Boolean, rightButtonTitle: String, conversationId: Long) {
        templateParamCache = TemplateParam(spaceId, fatherId, showRightButton, rightButtonTitle, conversationId)
    }

    /** The listener of a document made and picked, or null. */
    fun getCallback(): com.tencent.wework.wedoc.api.IOnDocCreateAndSelectCallback? = createAndSelectCallback
}
