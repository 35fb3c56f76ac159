package com.tencent.wework.customerservice.spam.main.base

/** What the rule list's empty view shows: a denied state by who the user is, an empty list, or nothing. */
enum class PermissionEmptyViewState {
    NORMAL_PERMISSION_DENIED,
    ADMIN_PERMISSION_DENIED,
    RULE_GROUP_OWNER_PERMISSION_DENIED,
    RULE_LIST_EMPTY,
    GONE
}
