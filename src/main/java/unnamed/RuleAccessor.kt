package unnamed

/** Reads the settings of a rule of type [T]. */
interface RuleAccessor<T> {
    val rule: T
    fun ruleName(): String
    /** The action's id, whether a trigger also adds to the black list, and the rule's type. */
    fun actionConfig(): Triple<Int, Boolean, Int>
    fun messageTypes(): List<Int>
    fun keywords(): List<String>
    fun webWhitelist(): List<String>
    fun miniProgramWhitelist(): List<String>
    fun nameList(): List<String>
    fun maxLength(): Int
    fun maxLines(): Int
    /** Within how many seconds how many messages in a row trigger the rule. */
    fun continuousLimit(): Pair<Int, Int>
}
