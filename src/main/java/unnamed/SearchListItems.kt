package unnamed

import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.search.viewholder.SearchItemType
import com.tencent.qqmail.search.viewholder.SearchState

/** A mail row of a search result list. */
class MailItem(val mail: Mail) : ListItem {
    override fun getType(): Int = TYPE_MAIL

    companion object {
        const val TYPE_MAIL = 2
    }
}

/** The row at the end of a search result list telling how the search of that item type stands. */
class SearchStateChange(val searchItemType: SearchItemType, val state: SearchState) : ListItem {
    override fun getType(): Int = TYPE_SEARCH_STATE

    companion object {
        const val TYPE_SEARCH_STATE = 3
    }
}

/** A file of the mail file transfer station, as a search lists it. */
class FtnItem
