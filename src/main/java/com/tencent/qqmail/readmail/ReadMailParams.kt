package com.tencent.qqmail.readmail

import com.tencent.wework.common.model.DownloadFileToPathParam
import com.tencent.wework.foundation.model.pb.WwRichmessage

/**
 * What the reader is asked to open: a mail of an account by its local id (mailId) or server id (remoteId), or by the
 * calendar event it invites to (scheduleUid); or, with emlType set, a mail file: 2 a chat's mail card
 * (cardFileParam, mailCardExtension), any other positive type the EML file at emlPath.
 */
data class ReadMailParams(
    var accountId: Int = 0,
    var folderId: Int = 0,
    var mailId: Long = 0L,
    var remoteId: String? = null,
    var scheduleUid: String? = null,
    var emlType: Int = 0,
    var emlPath: String? = null,
    var cardFileParam: DownloadFileToPathParam? = null,
    var mailCardExtension: WwRichmessage.MailCardExtension? = null,
    var isFromPush: Boolean = false,
    var isSearchMail: Boolean = false
) {
    fun copyParams(): ReadMailParams = copy()
}
