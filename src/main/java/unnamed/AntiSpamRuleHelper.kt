package unnamed

/** The anti-spam rules of a customer group, as the group's settings show them. */
object AntiSpamRuleHelper {
    /** Hands the summary of the rules the group follows ("" when none) to [callback]. */
    fun queryGroupRuleInfo(conversationId: Long, callback: ResultCallback2<String>) {
        AbilityManager.getInstance().queryGroupAntiSpamRuleInfo(conversationId) { info -> callback.call(info) }
    }
}
