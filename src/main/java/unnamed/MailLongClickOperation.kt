package unnamed

import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.QMFolder

/** What a mail list does for the items of its rows' long-click menu. */
interface MailLongClickOperation {
    fun reportSpam(spam: Boolean, mail: Mail, folder: QMFolder)

    fun rejectMail(mail: Mail)

    fun setStarred(mail: Mail, starred: Boolean)

    fun setMuted(mail: Mail, muted: Boolean)

    /** Marks an unread mail read, a read one unread. */
    fun toggleReadStatus(mail: Mail)

    fun reeditMail(mail: Mail, folder: QMFolder)

    fun deleteMail(position: Int, mail: Mail)

    /** Turns the list's multi-select on, with the row at position selected. */
    fun startMultiSelect(position: Int)
}
