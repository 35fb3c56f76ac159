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
}
