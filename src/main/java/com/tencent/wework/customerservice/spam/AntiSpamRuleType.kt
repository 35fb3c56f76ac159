package com.tencent.wework.customerservice.spam

import com.tencent.wework.customerservice.spam.data.BlockType

/** The kinds of condition that may be added to a rule, each with the block that holds it. */
enum class AntiSpamRuleType(val title: String, val relatedBlockTypeId: Int) {
    KEYWORDS("Keywords", BlockType.KEYWORDS.blockTypeId),
    WEB_URL("Web pages", BlockType.MSG_TYPE_WEB_URL.blockTypeId),
    MINI_PROGRAM("Mini programs", BlockType.MSG_TYPE_MINI_PROGRAM.blockTypeId),
    FORBIDDEN_CORP("Forbidden corps", BlockType.MSG_TYPE_FORBIDDEN_CORP.blockTypeId)
}
