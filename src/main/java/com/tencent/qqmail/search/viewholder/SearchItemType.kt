package com.tencent.qqmail.search.viewholder

import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil

/** What a mail-module search looks through: everything, or one kind of item (its name as a search shows it). */
enum class SearchItemType(private val nameRes: Int) {
    ALL(R.string.search_type_all),
    MAIL(R.string.search_type_mail),
    CONTACT(R.string.search_type_contact),
    NOTE(R.string.search_type_note),
    DOC(R.string.search_type_doc),
    FTN(R.string.search_type_ftn),
    SCHEDULE(R.string.search_type_schedule);

    fun getItemType(): String = WwUtil.appContext.getString(nameRes)
}
