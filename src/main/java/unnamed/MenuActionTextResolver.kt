package unnamed

/**
 * The name the document page knows a menu action by, for the actions the page carries out itself (export, print,
 * history, search, the page's info); "" for the actions run on the native side.
 */
object MenuActionTextResolver {
    private val NAMES = mapOf(
        14 to "exportDoc",
        15 to "printDoc",
        16 to "docHistory",
        17 to "searchInDoc",
        21 to "docInfo",
    )

    fun resolve(actionType: Int): String = NAMES[actionType].orEmpty()
}
