package com.tencent.qqmail.account.model

/**
 * The account's domain config and tip, kept per account as the server sent it (sp_agent_config): the banner's title,
 * the users it names, whether a cover page shows instead of recent mail, and whether this copy came from the cache;
 * interface_msg: the state of the mail interface the user last reported (reportInterfaceStatus).
 */
class AgentConfigData {
    companion object {
        /** The bar type of a migration sign-in (16). */
        @JvmStatic
        fun isMigrateBarType(barType: Int): Boolean = barType == 16
    }

    var title: String? = null
    var user_list: List<String>? = null
    var cover_page: Int = 0
    var fromCache: Boolean = false
    var interface_msg: InterfaceMsg? = null
    /** The kind of banner the config asks for (14: a mailbox moved by the client, 16: a member's migration). */
    var bar_type: Int = 0

    class InterfaceMsg {
        var interface_status: String? = null
    }
}
