package unnamed

import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.QMFolder

/** Which of the long-click menu's actions a mail allows. */
object MailPermissionHelper {

    /** The star is kept on the server: a mail kept only on this device has none. */
    @JvmStatic
    fun canStar(mail: Mail): Boolean = !mail.status.isLocalMail

    /** Notices are muted by sender, for the mails received in the inbox. */
    @JvmStatic
    fun canMute(mail: Mail, folderType: Int): Boolean =
        folderType == QMFolder.TYPE_INBOX && !mail.information.from?.address.isNullOrEmpty()

    /** A folder the server does not hold (no remote id) lists mails of other folders: they are not chosen together. */
    @JvmStatic
    fun disablesMultiSelect(folder: QMFolder): Boolean = folder.remoteId.isNullOrEmpty()
}
