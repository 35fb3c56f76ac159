/*
 * Defines the two entry modes of the rule list and maps each one to the RuleType used for creating
 * rules and for querying the server. For ENTERPRISE, both getters return TYPE_BUSINESS_GROUP or
 * TYPE_ENTERPRISE, depending on whether customer service is enabled at the moment the getter runs.
 * MINE creates TYPE_MINE rules but queries a wider combined type. uniqueId is the value carried in
 * intents and turned back into a constant by fromUniqueId.
 */
package com.tencent.wework.customerservice.spam.main.entry

import com.tencent.wework.customerservice.spam.data.RuleType
import unnamed.CustomerServiceChecker

/**
 * 主要定义列表页的启动类型
 */
enum class LaunchType(val uniqueId: Int) {

    ENTERPRISE(0),
    MINE(1),
    ;


    /**
     * LaunchType 和创建规则时使用的规则类型的关系
     */
    val relatedCreateType: RuleType
        get() {
            return when (this) {
                ENTERPRISE -> {
                    if (CustomerServiceChecker.isCustomerServiceEnabled()) {
                        RuleType.TYPE_BUSINESS_GROUP
                    } else {
                        RuleType.TYPE_ENTERPRISE
                    }
                }
                MINE -> RuleType.TYPE_MINE
            }
        }
    /**
     * LaunchType 和查询服务器的规则类型的关系
     */
    val relatedQueryType: RuleType
        get() {
            return when (this) {
                ENTERPRISE -> {
                    if (CustomerServiceChecker.isCustomerServiceEnabled()) {
                        RuleType.TYPE_BUSINESS_GROUP
                    } else {
                        RuleType.TYPE_ENTERPRISE
                    }
                }
                // The query type covers more than the create type, so a MINE list can show rules
                // it did not create.
                MINE -> RuleType.TYPE_MINE_AND_ENTERPRISE_AND_BUSINESS_GROUP
            }
        }

    companion object {

        /**
         * 根据 [uniqueId] 返回对应的枚举值
         *
         * @throws IllegalArgumentException 找不到匹配的对应枚举值
         */
        fun fromUniqueId(id: Int): LaunchType {
            // Scans both constants: 0 gives ENTERPRISE, 1 gives MINE, and any other id throws.
            return values().firstOrNull { it.uniqueId == id } ?: throw IllegalArgumentException("unknown launch type id")
        }
    }


}
