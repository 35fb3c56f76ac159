/*
 * Builds the long-press popup menu for one mail in a list and handles the entry the user picks.
 * showMailMenu looks at the mail's status flags, the folder type, the account and permission
 * checks, and adds labelled Runnables that call the click handlers here. Each handler writes a log
 * line, usually records a stat event, and then hands off to MailLongClickOperation or to
 * ReadMailHelper's compose methods. Mute and unmute first open a confirm dialog, and setMuted runs
 * only after the user confirms. The order in which entries are built matters, because later steps
 * can clear the list and append to it again.
 */
package unnamed

import android.util.Log
import android.view.View
import com.tencent.qqmail.fragment.base.MailFragment
import com.tencent.qqmail.maillist.RejectHelper
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.MailRefContact
import com.tencent.qqmail.model.qmdomain.QMFolder
import com.tencent.qqmail.model.readmail.ReadMailHelper
import com.tencent.qqmail.model.uidomain.ComposeMailUI
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.osslog.WWOssSetting
import com.tencent.qqmail.utilities.ui.QMBottomDialog
import com.tencent.wework.common.utils.PopWindowDialogUtil

/**
 * Keeps no state of its own: every handler receives the fragment, operation and mail it works on
 * as parameters, so the same object serves any list.
 */
object MailLongClickHelper {

    /**
     * Reports the mail as spam by passing true to reportSpam; notSpamClick calls the same method
     * with false.
     */
    fun reportClick(operation: MailLongClickOperation, mail: Mail, folder: QMFolder) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "click report ")
        MailStatReporter.logEvent("wecom_mail_list_report_click")
        operation.reportSpam(true, mail, folder)
    }

    fun rejectClick(operation: MailLongClickOperation, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "click reject")
        operation.rejectMail(mail)
    }

    fun notSpamClick(operation: MailLongClickOperation, mail: Mail, folder: QMFolder) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "click spamnot")
        operation.reportSpam(false, mail, folder)
    }

    /**
     * Clears the star flag with setStarred(mail, false). Unlike starClick, it records no stat
     * event.
     */
    fun unstarClick(fragment: MailFragment, operation: MailLongClickOperation, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_markunstar))
        operation.setStarred(mail, false)
    }

    fun starClick(fragment: MailFragment, operation: MailLongClickOperation, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_markstar))
        MailStatReporter.logEvent("wecom_mail_list_starred_click")
        operation.setStarred(mail, true)
    }

    /**
     * Does not unmute directly. It opens the confirm dialog with information = false, and the
     * change happens only in onDialogItemClick.
     */
    fun unmuteClick(fragment: MailFragment, mail: Mail, operation: MailLongClickOperation) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_unmark_mute))
        MailStatReporter.logEvent("Mail_mailist_notification_moveout")
        showMuteDialog(fragment, false, mail, operation)
    }

    /**
     * Opens the confirm dialog with information = true; the mail is muted only if the user taps
     * the confirm item.
     */
    fun muteClick(fragment: MailFragment, mail: Mail, operation: MailLongClickOperation) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_mark_mute))
        MailStatReporter.logEvent("wecom_mail_list_non_notification_click")
        showMuteDialog(fragment, true, mail, operation)
    }

    /**
     * Picks which mail the reply is built from. A plain mail replies to itself. For a
     * conversation, a first-child id above zero loads that child mail and replies to it. An id of
     * 0 or below falls through to composeConvMailLatedChild with the conversation mail itself.
     */
    fun replyClick(fragment: MailFragment, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_reply))
        MailStatReporter.logEvent("wecom_mail_list_reply_click")
        // Mails from the app record an extra setting event tagged with their remoteId, on top of
        // the general stat event above.
        if (ReadMailHelper.isFromApp(mail)) {
            val remoteId = mail.information.remoteId
            MailStatReporter.logSettingEvent(WWOssSetting::class.java, "APIMail_open_reply", remoteId)
        }
        if (!mail.status.isConversation) {
            ReadMailHelper.composeMail(
                fragment,
                ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLY,
                mail
            )
            return
        }
        val convFirstChildId =
            QMMailManager.sharedInstance().getConvFirstChildId(mail)
        if (convFirstChildId > 0L) {
            ReadMailHelper.composeMail(
                fragment,
                ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLY,
                QMMailManager.sharedInstance().getMailFromMailId(convFirstChildId)
            )
            return
        }
        ReadMailHelper.composeConvMailLatedChild(
            fragment,
            ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLY,
            mail
        )
    }

    /**
     * Handles reply-all for non-conversation mails only; showMailMenu sends conversations to
     * replyAllConvClick instead.
     */
    fun replyAllClick(fragment: MailFragment, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_replay_all))
        MailStatReporter.logEvent("wecom_mail_list_reply_all_click")
        ReadMailHelper.composeMail(
            fragment,
            ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLYALL,
            mail
        )
    }

    /**
     * Skips the isConversation check because showMailMenu routes only conversation mails here. It
     * then resolves the first child the same way replyClick does.
     */
    fun replyAllConvClick(fragment: MailFragment, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_replay_all))
        MailStatReporter.logEvent("wecom_mail_list_reply_all_click")
        val convFirstChildId =
            QMMailManager.sharedInstance().getConvFirstChildId(mail)
        if (convFirstChildId > 0L) {
            ReadMailHelper.composeMail(
                fragment,
                ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLYALL,
                QMMailManager.sharedInstance().getMailFromMailId(convFirstChildId)
            )
            return
        }
        ReadMailHelper.composeConvMailLatedChild(
            fragment,
            ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_REPLYALL,
            mail
        )
    }

    fun forwardClick(fragment: MailFragment, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_forward))
        MailStatReporter.logEvent("wecom_mail_list_forward_click")
        if (ReadMailHelper.isFromApp(mail)) {
            val remoteId = mail.information.remoteId
            MailStatReporter.logSettingEvent(WWOssSetting::class.java, "APIMail_open_forward", remoteId)
        }
        // The group-mail check runs before the conversation check, so a group mail is forwarded as
        // itself with GROUP_FORWARD even if it is also a conversation.
        if (mail.status.isGroupMail) {
            ReadMailHelper.composeMail(
                fragment,
                ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_GROUP_FORWARD,
                mail
            )
            return
        }
        if (!mail.status.isConversation) {
            ReadMailHelper.composeMail(
                fragment,
                ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_FORWARD,
                mail
            )
            return
        }
        val convFirstChildId =
            QMMailManager.sharedInstance().getConvFirstChildId(mail)
        if (convFirstChildId > 0L) {
            ReadMailHelper.composeMail(
                fragment,
                ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_FORWARD,
                QMMailManager.sharedInstance().getMailFromMailId(convFirstChildId)
            )
            return
        }
        ReadMailHelper.composeConvMailLatedChild(
            fragment,
            ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_FORWARD,
            mail
        )
    }

    /**
     * information = true builds the mute prompt and false builds the unmute prompt. Both add the
     * same single confirm item and differ only in the title, which is formatted with the sender's
     * address.
     */
    fun showMuteDialog(
        fragment: MailFragment,
        information: Boolean,
        mail: Mail,
        operation: MailLongClickOperation
    ) {
        val builder = QMBottomDialog.ListDialogBuilder(fragment.context)
        val from: MailRefContact = mail.information.from
        val address = from.address
        if (information) {
            builder.addItem(fragment.requireContext().getString(StringRes7.mute_dialog_confirm))
            builder.setTitleWithSingleLine(
                fragment.requireContext().getString(StringRes7.mute_dialog_title, address),
                false
            )
        } else {
            builder.addItem(fragment.requireContext().getString(StringRes7.mute_dialog_confirm))
            builder.setTitleWithSingleLine(
                fragment.requireContext().getString(StringRes7.unmute_dialog_title, address),
                false
            )
        }
        // The listener receives the tapped item's text, which onDialogItemClick uses to decide
        // whether to act.
        builder.setItemListener { dialog, _, _, text ->
            onDialogItemClick(fragment, operation, mail, information, dialog, text)
        }
        builder.build().show()
    }

    /**
     * Dismisses the dialog for any tap. setMuted(mail, information) runs only when the tapped text
     * equals the mute_dialog_confirm string, so the item label and this comparison must use the
     * same resource.
     */
    private fun onDialogItemClick(
        fragment: MailFragment,
        operation: MailLongClickOperation,
        mail: Mail,
        information: Boolean,
        dialog: QMBottomDialog,
        text: String?
    ) {
        dialog.dismiss()
        if (text == fragment.requireContext().getString(StringRes7.mute_dialog_confirm)) {
            operation.setMuted(mail, information)
        }
    }

    /**
     * Toggles the read state rather than setting it. This gives "mark read" only because
     * showMailMenu offers this entry for unread mails alone.
     */
    fun markReadClick(fragment: MailFragment, operation: MailLongClickOperation, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_markread))
        operation.toggleReadStatus(mail)
    }

    /**
     * Same toggle as markReadClick. showMailMenu offers this entry only for mails that are already
     * read, and this variant also records a stat event.
     */
    fun markUnreadClick(fragment: MailFragment, operation: MailLongClickOperation, mail: Mail) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_markunread))
        MailStatReporter.logEvent("wecom_mail_list_mark_as_unread_click")
        operation.toggleReadStatus(mail)
    }

    fun reeditClick(operation: MailLongClickOperation, mail: Mail, folder: QMFolder) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "click clock reedit")
        operation.reeditMail(mail, folder)
    }

    fun deleteClick(
        fragment: MailFragment,
        operation: MailLongClickOperation,
        position: Int,
        mail: Mail
    ) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_delete))
        MailStatReporter.logEvent("wecom_mail_list_delete_click")
        operation.deleteMail(position, mail)
    }

    /**
     * Same deletion as deleteClick but without the stat event. showMailMenu uses it as the only
     * entry for intro mails.
     */
    fun deleteDirectClick(
        fragment: MailFragment,
        operation: MailLongClickOperation,
        position: Int,
        mail: Mail
    ) {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_delete))
        operation.deleteMail(position, mail)
    }

    /**
     * Builds the menu in a fixed order: the regular actions, multi-select, the intro-mail
     * override, then spam, reject and not-spam, the fake-mail override, and the test entry.
     * Example: an unread, unstarred, unmuted plain mail in a folder of another type, where every
     * check passes, gets mark read, star, mute, reply, reply all, forward, delete, multi-select,
     * spam and reject, in that order.
     */
    fun showMailMenu(
        fragment: MailFragment,
        view: View,
        position: Int,
        mail: Mail?,
        folder: QMFolder?,
        isFromInformation: Boolean,
        isFromConversation: Boolean,
        operation: MailLongClickOperation
    ) {
        // With no mail or no folder there is nothing to act on, so no menu is shown.
        if (mail == null || folder == null) return
        val folderType = folder.type
        val items = ArrayList<PopWindowDialogUtil.MenuItem>()
        val account = AccountManager.sharedInstance().getAccountList().getAccountById(mail.information.accountId)
        // If no account matches the mail's accountId, the mail counts as not using an encrypted
        // password. This flag later hides the spam and reject entries.
        val isEncryptedPassword = account?.usesEncryptedPassword() ?: false
        // A mail flagged as a muted conversation skips this whole block. Only multi-select, spam,
        // reject, not-spam and the test entry can then appear.
        if (!mail.status.isAttrMuteConv) {
            // Folder types 4, 5 and 6 get neither the read toggle nor the star entries.
            if (folderType != 4 && folderType != 5 && folderType != 6) {
                if (mail.status.isUnread) {
                    val label = fragment.getString(StringRes7.mailplugin_markread)
                    val listener = Runnable { markReadClick(fragment, operation, mail) }
                    items.add(PopWindowDialogUtil.MenuItem(label, listener))
                } else {
                    val label = fragment.getString(StringRes7.mailplugin_markunread)
                    val listener = Runnable { markUnreadClick(fragment, operation, mail) }
                    items.add(PopWindowDialogUtil.MenuItem(label, listener))
                }
                if (MailPermissionHelper.canStar(mail)) {
                    if (mail.status.isStarred) {
                        val label = fragment.getString(StringRes7.mailplugin_markunstar)
                        val listener = Runnable { unstarClick(fragment, operation, mail) }
                        items.add(PopWindowDialogUtil.MenuItem(label, listener))
                    } else {
                        val label = fragment.getString(StringRes7.mailplugin_markstar)
                        val listener = Runnable { starClick(fragment, operation, mail) }
                        items.add(PopWindowDialogUtil.MenuItem(label, listener))
                    }
                }
            }
            // Protocol mails never get a mute entry. For all other mails, the entry shown depends
            // on whether the mail is already muted.
            if (!mail.status.isProtocolMail &&
                MailPermissionHelper.canMute(mail, folderType)
            ) {
                if (mail.status.isAttrMuteMail) {
                    val label = fragment.getString(StringRes7.mailplugin_unmark_mute)
                    val listener = Runnable { unmuteClick(fragment, mail, operation) }
                    items.add(PopWindowDialogUtil.MenuItem(label, listener))
                } else if (!mail.status.isAttrMuteMail) {
                    val label = fragment.getString(StringRes7.mailplugin_mark_mute)
                    val listener = Runnable { muteClick(fragment, mail, operation) }
                    items.add(PopWindowDialogUtil.MenuItem(label, listener))
                }
            }
            // Fills the mail's extra data before the reply, reply-all and forward entries are
            // checked below.
            QMMailManager.sharedInstance().fillMailExtra(mail, mail.status.isSearchMail)
            if (folderType != 4 && ReadMailHelper.canReply(mail)) {
                val label = fragment.getString(StringRes7.mailplugin_reply)
                val listener = Runnable { replyClick(fragment, mail) }
                items.add(PopWindowDialogUtil.MenuItem(label, listener))
            }
            if (folderType != 4 && ReadMailHelper.canReplyAll(mail)) {
                // Conversation mails are routed to replyAllConvClick, which resolves a child mail
                // first. Plain mails go to replyAllClick.
                if (!mail.status.isConversation) {
                    val label = fragment.getString(StringRes7.mailplugin_replay_all)
                    val listener = Runnable { replyAllClick(fragment, mail) }
                    items.add(PopWindowDialogUtil.MenuItem(label, listener))
                } else {
                    val label = fragment.getString(StringRes7.mailplugin_replay_all)
                    val listener = Runnable { replyAllConvClick(fragment, mail) }
                    items.add(PopWindowDialogUtil.MenuItem(label, listener))
                }
            }
            if (folderType != 4 &&
                mail.status != null &&
                !mail.status.isAttrIsSecretMail
            ) {
                val label = fragment.getString(StringRes7.mailplugin_forward)
                val listener = Runnable { forwardClick(fragment, mail) }
                items.add(PopWindowDialogUtil.MenuItem(label, listener))
            }
            // Folder type 4 gets a re-edit entry in place of reply, reply all and forward, since
            // each of those excludes type 4.
            if (folder.type == 4) {
                val label = fragment.getString(StringRes7.mailplugin_reedit)
                val listener = Runnable { reeditClick(operation, mail, folder) }
                items.add(PopWindowDialogUtil.MenuItem(label, listener))
            }
            // Delete is added for every mail that reaches this block, whatever the folder.
            val label = fragment.getString(StringRes7.mailplugin_delete)
            val listener = Runnable { deleteClick(fragment, operation, position, mail) }
            items.add(PopWindowDialogUtil.MenuItem(label, listener))
        }
        // Multi-select is left out when the menu is opened from a conversation or on a
        // conversation child. Otherwise the folder must allow multi-select, unless
        // isFromInformation is true.
        if (!isFromConversation && !mail.status.isConversationChild &&
            (!MailPermissionHelper.disablesMultiSelect(folder) || isFromInformation)
        ) {
            val label = fragment.getString(StringRes7.mailplugin_multi_select)
            val listener = MultiSelectAction(fragment, operation, position)
            items.add(PopWindowDialogUtil.MenuItem(label, listener))
        }
        // For intro mails, every entry built so far, including multi-select, is replaced by a
        // single delete that records no stat event. The spam, reject and not-spam checks below can
        // still add entries.
        if (mail.status.isAttrIntroMailMail) {
            items.clear()
            val label = fragment.getString(StringRes7.mailplugin_delete)
            val listener = Runnable { deleteDirectClick(fragment, operation, position, mail) }
            items.add(PopWindowDialogUtil.MenuItem(label, listener))
        }
        val isSendFromSelf =
            QMMailManager.sharedInstance().isMailSendFromSelf(mail)
        // Spam reporting needs the feature flag, a mail not sent by the user, canSpam, and an
        // account without an encrypted password. It is also left out of folder type 6, which gets
        // the not-spam entry below instead.
        if (FeatureFlags.isSpamReportEnabled() && !isSendFromSelf &&
            mail.canSpam() && folderType != 6 && !isEncryptedPassword
        ) {
            val label = fragment.getString(StringRes7.mailplugin_mail_spam_title)
            val listener = Runnable { reportClick(operation, mail, folder) }
            items.add(PopWindowDialogUtil.MenuItem(label, listener))
        }
        if (!isEncryptedPassword && RejectHelper.canReject(mail, folder)) {
            val label = fragment.getString(StringRes7.mailplugin_mail_reject_title)
            val listener = Runnable { rejectClick(operation, mail) }
            items.add(PopWindowDialogUtil.MenuItem(label, listener))
        }
        if (folderType == 6) {
            val label = fragment.getString(StringRes7.mailplugin_mail_spam_not)
            val listener = Runnable { notSpamClick(operation, mail, folder) }
            items.add(PopWindowDialogUtil.MenuItem(label, listener))
        }
        // Fake mails get no actions at all, but the test-info entry below is added after this
        // clear.
        if (mail.status.isFakeMail) {
            items.clear()
        }
        if (TestHelper.isTestEnvironment()) {
            val label = fragment.getString(StringRes7.setting_copy_test_info)
            val listener = Runnable { copyTestInfo(mail) }
            items.add(PopWindowDialogUtil.MenuItem(label, listener))
        }
        // An empty list shows no menu and records no slide stat event.
        if (items.size == 0) {
            return
        }
        PopWindowDialogUtil.showMenu(
            fragment.requireContext(),
            view,
            items
        )
        MailStatReporter.logEvent("wecom_mail_list_slide")
    }

    private fun copyTestInfo(mail: Mail) {
        val helper = TestHelper.instance
        helper.copyTestInfo(mail)
    }
}
