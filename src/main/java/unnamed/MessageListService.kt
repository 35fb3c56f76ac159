package unnamed

/** The message list's starters, as the settings pages reach them: the message module's [MessageHelper]. */
object MessageListService {
    @JvmStatic
    fun get(): MessageHelper = MessageHelper.getInstance()
}
