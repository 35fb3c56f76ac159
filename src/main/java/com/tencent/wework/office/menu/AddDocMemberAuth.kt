package com.tencent.wework.office.menu

/** The right a member added to a document gets. */
enum class AddDocMemberAuth {
    PreviewOnly,
    Edit,
    None,
    Cancel
}
