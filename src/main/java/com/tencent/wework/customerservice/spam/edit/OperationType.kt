package com.tencent.wework.customerservice.spam.edit

/** What a rule edit does, as a ModifyCRMAntiSpamRuleReq numbers it. */
enum class OperationType(val id: Int) {
    CREATE(1),
    MODIFY(2),
    DELETE(3);

    companion object {
        /** The operation of a number; null for an unknown one (such as the 0 of a missing extra). */
        @JvmStatic
        fun fromId(id: Int): OperationType? = values().firstOrNull { it.id == id }
    }
}
