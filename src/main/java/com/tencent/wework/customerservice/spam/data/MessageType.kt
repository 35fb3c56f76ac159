package com.tencent.wework.customerservice.spam.data

/** The kinds of message a rule may forbid, as a rule's msgTypes number them. */
enum class MessageType(val typeId: Int) {
    IMAGE(1),
    WEB_URL(2),
    MINI_PROGRAM(3),
    FILE(4),
    VIDEO(5),
    BUSINESS_CARD(6)
}
