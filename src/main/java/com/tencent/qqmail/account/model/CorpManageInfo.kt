package com.tencent.qqmail.account.model

/** The corp's mail admin config as the server gives it: the notice-all switch now and whether it was ever on. */
class CorpManageInfo {
    var notice_all_switch: Int = 0
    var history_open_notice_all: Int = 0
}
