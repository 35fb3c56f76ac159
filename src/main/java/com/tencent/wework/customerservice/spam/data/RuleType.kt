package com.tencent.wework.customerservice.spam.data

/**
 * Whose anti-spam rules a rule belongs to (or a query asks for), as the server numbers them: one bit a kind, so a
 * query of several kinds is their union.
 */
enum class RuleType(val id: Int) {
    TYPE_ENTERPRISE(1),
    TYPE_MINE(2),
    TYPE_BUSINESS_GROUP(4),
    TYPE_MINE_AND_ENTERPRISE_AND_BUSINESS_GROUP(7),
    TYPE_SUPER_ADMIN(8);

    companion object {
        /** The rule type of a server number; an unknown number throws IllegalArgumentException. */
        @JvmStatic
        fun fromId(id: Int): RuleType = values().firstOrNull { it.id == id } ?: throw IllegalArgumentException("unknown rule type $id")
    }
}
