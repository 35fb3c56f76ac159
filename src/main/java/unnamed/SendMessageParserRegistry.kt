package unnamed

interface SendMessageParserRegistry {

    companion object {

        /**
         * List order matters: resolve returns the first non-null parser, or null if none match.
         */
        val parsers = arrayListOf(ParserFactory())

        /**
         * 根据消息内容获取[MessageParser]实例
         * @return MessageParser?
         */
        fun resolve(data: Any?): MessageParser<out Any>? =
            parsers.firstNotNullOfOrNull { it.createParser(data) }
    }

    /** The share handlers by share type (ShareRequest.shareType); a type without one keeps its request as it is. */
    object DEFAULT {
        private val handlers = java.util.concurrent.ConcurrentHashMap<Int, ShareItemHandler>()

        @JvmStatic
        fun getHandler(shareType: Int): ShareItemHandler? = handlers[shareType]

        @JvmStatic
        fun register(shareType: Int, handler: ShareItemHandler) {
            handlers[shareType] = handler
        }
    }
}
