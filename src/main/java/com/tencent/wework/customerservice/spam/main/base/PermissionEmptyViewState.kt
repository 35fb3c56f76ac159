package com.tencent.wework.customerservice.spam.main.base

/** What the rule list's empty view shows: a denied state by who the user is, an empty list, or nothing. */
enum class PermissionEmptyViewState(val creationVisible: Boolean, val contentVisible: Boolean) {
    NORMAL_PERMISSION_DENIED(false, false),
    ADMIN_PERMISSION_DENIED(false, false),
    RULE_GROUP_OWNER_PERMISSION_DENIED(false, false),
    RULE_LIST_EMPTY(true, false),
    GONE(true, true)
}
