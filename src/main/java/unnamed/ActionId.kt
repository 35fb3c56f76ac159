package unnamed

/** Names something a view model reports to its screen (a failure to show, a step done). */
data class ActionId(val name: String) {
    companion object {
        @JvmStatic
        fun create(name: String): ActionId = ActionId(name)
    }
}
