package com.tencent.wework.customerservice.spam.data

/** The kinds of block a rule page is made of, each with the name the page shows for it. */
enum class BlockType(val blockTypeId: Int, val blockName: String) {
    DISPLAY_HEADER(0, ""),
    RULE_NAME(1, "Rule name"),
    KEYWORDS(2, "Keywords"),
    ACTION_TRIGGER(3, "Action"),
    ACTION_CUSTOMER_GROUP_SELECTION(4, "Customer groups"),
    MSG_TYPE_WEB_URL(5, "Web pages"),
    MSG_TYPE_MINI_PROGRAM(6, "Mini programs"),
    MSG_TYPE_FORBIDDEN_CORP(7, "Forbidden corps");

    companion object {
        @JvmStatic
        fun fromId(id: Int): BlockType = values().first { it.blockTypeId == id }
    }
}
