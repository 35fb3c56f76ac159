package com.tencent.qqmail.account.model

/**
 * The corp's mail admin overview as the server gives it: the notice-all switch now and whether it was ever on ("1"),
 * the corp's domain set-up (corp_info) and last week's mail statistics (user_statistic).
 */
class CorpManageInfo {
    var notice_all_switch: String? = null
    var history_open_notice_all: String? = null
    var corp_info: DomainConfigInfo? = null
    var user_statistic: UserStatistic? = null
}

/** The week the statistics cover (time_range) and one row a kind of use (detail_info). */
class UserStatistic {
    var time_range: String? = null
    var detail_info: List<UserStatisticDetailInfo>? = null
}

/** One kind of use (type 1 mails sent … 5 events), its count and its label in each language. */
class UserStatisticDetailInfo {
    var type: Int = 0
    var cnt: String? = null
    var en: String? = null
    var zh_CN: String? = null
    var zh_TW: String? = null
}
