/*
 * SearchResult holds one search's keyword, type, result lists, state and tip text, and turns its
 * mail results into ListItem rows. The companion builds a SearchInfo request from a keyword, a tag
 * string, a mail tag and an account id. toListItems caps local mails when the search type is ALL.
 * It adds remote mails and a state row only when the mail tag is ALL.
 */
package unnamed

import com.tencent.qqmail.calendar.data.QMSchedule
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.MailContact
import com.tencent.qqmail.model.qmdomain.SearchInfo
import com.tencent.qqmail.model.qmdomain.SystemTag
import com.tencent.qqmail.search.viewholder.SearchItemType
import com.tencent.qqmail.search.viewholder.SearchMailTag
import com.tencent.qqmail.search.viewholder.SearchState

data class SearchResult(
    var keyword: String = "",
    var searchItemType: SearchItemType = SearchItemType.ALL,          //当前搜索类型
    var localMailList: List<Mail>? = null,                        //本地邮件列表
    var remoteMailList: List<Mail>? = null,                          //远程邮件列表
    var localContactList: List<MailContact>? = null,                        //本地联系人列表
    var localScheduleList: List<QMSchedule>? = null,                    //本地日程列表
    var localFtnList: List<FtnItem>? = null,                        //本地文件列表
    var searchState: SearchState? = null,                             //搜索全局状态
    var searchRemoteTips: String = ""                     //远程搜索提示文字
) {

    /**
     * Read only by toListItems, and only when searchItemType is ALL.
     */
    var localDisplayLimit = 3 // 搜索类型为全部时最多展示的本地邮件数量

    /**
     * 生成 searchInfo 的简单工厂
     */
    companion object {
        /**
         * The aid default is evaluated on each call, so it follows the current default account.
         */
        fun buildSearchInfo(
            searchKeyword: String,
            searchTag: String,
            searchMailTag: SearchMailTag = SearchMailTag.ALL,
            fid: Int = 0,
            aid: Int = QMSettingManager.sharedInstance().defaultMailAccountID
        ): SearchInfo {
            // For example, "sender" maps to 1 and any unrecognised tag maps to 7.
            val folderType = searchTagToFolderType(searchTag)
            val searchInfo = SearchInfo(folderType)
            searchInfo.accountId = aid
            searchInfo.area = 4

            // 设置搜索所有账号时的 ids
            val currentAccount: MailAccount? =
                AccountManager.shared().getAccountList().getAccountById(searchInfo.accountId)
            // When several accounts exist and the current one is not an Exchange account, all
            // account ids are sent. An id with no matching account also passes this check.
            if (currentAccount !is ExchangeAccount && AccountManager.shared().getAccountList().isMultiAccount()) {
                val accountIdList = AccountManager.shared().getAccountList().getAccounts().map { it.id }.toIntArray()
                searchInfo.accountIds = accountIdList
            }

            searchInfo.keyword = searchKeyword
            searchInfo.folderIds = IntArray(0) // fids

            // UNREAD sets the unread flag, and APPROVAL and SCHEDULE set a system tag. Any other
            // tag, including ALL, only sets folderId to 0.
            when (searchMailTag) {
                SearchMailTag.UNREAD -> {
                    searchInfo.unread = true
                }
                SearchMailTag.APPROVAL -> {
                    searchInfo.systemTag = SystemTag.Approval.tagId
                }
                SearchMailTag.SCHEDULE -> {
                    searchInfo.systemTag = SystemTag.ICS.tagId
                }
                else -> {
                    searchInfo.folderId = 0
                }
            }

            return searchInfo
        }

        /**
         * Gives the same result as searchTagToFolderType.
         */
        fun tagKeyOf(searchTag: String): Int = searchTagToFolderType(searchTag)

        /**
         * Matching is exact and case-sensitive, so "Subject" falls through to 7.
         */
        fun searchTagToFolderType(searchTag: String): Int {
            return when (searchTag) {
                "subject" -> 4
                "sender" -> 1
                "receiver" -> 2
                else -> 7
            }
        }
    }

    /**
     * A null list counts as zero mails.
     */
    fun getTotalMailCount(): Int {
        return (localMailList?.size ?: 0) + (remoteMailList?.size ?: 0)
    }

    /**
     * Remote mails are checked first, taking the last match. Local mails are searched only when no
     * remote mail matches.
     */
    fun findMailByAccount(accountId: Int): Mail? {
        return remoteMailList?.findLast { it.information.accountId == accountId }
            ?: localMailList?.findLast { it.information.accountId == accountId }
    }

    fun toListItems(searchMailTag: SearchMailTag): ArrayList<ListItem> {
        val listItems = arrayListOf<ListItem>()
        // A blank keyword with the ALL mail tag returns an empty list.
        if (keyword.isNotBlank() || searchMailTag != SearchMailTag.ALL) {
            // 本地邮件
            var count = 0
            localMailList?.let { mails ->
                for (mail in mails) {
                    count++
                    listItems.add(MailItem(mail))

                    // The check runs after adding. With a limit of 3 and 5 local mails under ALL,
                    // three rows are added; under any other type all five are added. A limit of 0
                    // still adds one.
                    if (searchItemType == SearchItemType.ALL && count >= localDisplayLimit) {
                        break
                    }
                }
            }

            // Remote mails come after local ones and are never capped.
            if (searchMailTag == SearchMailTag.ALL) {
                // 远程邮件
                remoteMailList?.forEach { mail ->
                    listItems.add(MailItem(mail))
                }
            }

            // 搜索状态
            if (keyword.isNotBlank() && searchMailTag == SearchMailTag.ALL) {
                // The state row is always last, and is added only when state is non-null.
                searchState?.let {
                    listItems.add(SearchStateChange(searchItemType, it))
                }
            }
        }

        return listItems
    }
}
