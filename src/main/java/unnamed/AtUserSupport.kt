package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.views.dialog.CustomDialog
import com.tencent.wework.common.views.dialog.CustomInputDialog
import com.tencent.wework.common.views.dialog.CustomListDialog
import com.tencent.wework.common.list.datalist.cgi.ICgi
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.contact.controller.ConversationAtUserListViewModel
import com.tencent.wework.contact.model.ContactItem
import com.tencent.weworklocal.foundation.model.User

/** The contacts as the list pages ask for them: conversations and the users they hold. */
class ContactService private constructor() {
    fun getConversationItem(conversationId: Long): ConversationItem2? = ConversationManager.get().getConversationItem(conversationId)

    fun getUserAbstractFromCache(vid: Long): UserAbstract? = ConversationManager.get().getUserAbstractFromCache(vid)

    companion object {
        private val INSTANCE = ContactService()

        @JvmStatic
        fun get(): ContactService = INSTANCE
    }
}

/** The corps' names as the list pages ask for them. */
class CorpService private constructor() {
    /** Hands the user's corp name (masked as the corp shows it; [def] when there is none) to [callback]. */
    fun getMaskedCorpName(user: User, full: Boolean, def: String, callback: (String?) -> Unit) {
        callback(CorpManager.get().getMaskedCorpName(user, full, def))
    }

    companion object {
        private val INSTANCE = CorpService()

        @JvmStatic
        fun get(): CorpService = INSTANCE
    }
}

/** The corp's configuration options (what the settings module reads from the system config). */
class ConfigService private constructor() {
    fun getConfigOptionIntValue(key: String): Int = SettingEngine.getSystemConfigInt(key)

    companion object {
        private val INSTANCE = ConfigService()

        @JvmStatic
        fun get(): ConfigService = INSTANCE
    }
}

/** The signed-in account as the list pages ask for it. */
object CurrentAccount {
    val corpId: Long
        get() = AccountManager2.getCorpId()

    @JvmStatic
    fun getVid(): Long = AccountManager2.getVid()
}

/** Tells apart members who show under the same name: their employee name goes after the name. */
object NameSuffixHelper {
    /** Hands the employee name on once it may be shown (at once: it is kept with the user). */
    fun requestMaskedInfo(canShow: Boolean, employeeName: String?, def: String, callback: (String?) -> Unit) {
        callback(if (canShow) employeeName else def)
    }

    /** The name followed by the employee name in brackets, unless that is empty or the name itself. */
    fun appendSuffix(name: CharSequence?, employeeName: String?): CharSequence? =
        if (employeeName.isNullOrEmpty() || name == null || name.toString() == employeeName) name else "$name($employeeName)"
}

/** Hands a picker's result to whoever asked for it. */
interface OnSelectResultListener {
    fun onSelectReulst(activity: Activity, canceled: Boolean, items: Array<IContactItem>)
}

/** Results one page hands to the page that opened it, kept where the opener reads them (ResultHolder). */
class DataBus private constructor() {
    fun put(key: String, value: Any?) = ResultHolder.getInstance().put(key, value)

    companion object {
        private val INSTANCE = DataBus()

        @JvmStatic
        fun getInstance(): DataBus = INSTANCE
    }
}

object DialogUtil {
    /** An alert with [message], a confirm button and (when [cancel] is not empty) a cancel button; both go to [listener]. */
    @JvmStatic
    fun showAlert(activity: Activity?, title: String?, message: String?, confirm: String?, cancel: String?,
                  listener: ((DialogInterface?, Int) -> Unit)?): AlertDialog? {
        if (activity == null || activity.isFinishing) return null
        val builder = AlertDialog.Builder(activity).setMessage(message)
            .setPositiveButton(confirm) { dialog, which -> listener?.invoke(dialog, which) }
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!cancel.isNullOrEmpty()) builder.setNegativeButton(cancel) { dialog, which -> listener?.invoke(dialog, which) }
        return builder.show()
    }

    @JvmStatic
    fun showAlertDialog(context: Context, title: CharSequence?, message: CharSequence?, positive: CharSequence?,
                        listener: DialogInterface.OnClickListener?) {
        DialogHelper2.showConfirmDialog(context, title, message, positive, null, listener)
    }

    @JvmStatic
    fun showConfirmDialog(context: Context, title: CharSequence?, message: CharSequence?, positive: CharSequence?,
                          negative: CharSequence?, listener: DialogInterface.OnClickListener?) {
        DialogHelper2.showConfirmDialog(context, title, message, positive, negative, listener)
    }

    /** An alert with one confirm button (and [cancel] when not empty); the buttons close it. */
    @JvmStatic
    fun showAlert(activity: Activity?, message: String?, title: String?, confirm: String?, cancel: String?): AlertDialog? =
        showAlert(activity, title, message, confirm, cancel) { dialog, _ -> dialog?.dismiss() }

    /** A list of items under [title]; [checkable] and the two numbers are how the rows are drawn. */
    @JvmStatic
    fun showListDialog(context: Context, title: String?, items: List<DialogItem>, checkable: Boolean, style: Int, lines: Int,
                       listener: CustomDialog.ItemClickListener?): CustomListDialog? =
        DialogHelper2.showListDialog(context, title, items, listener)

    /** A list of items under [title] and [subtitle]; the numbers are how the rows are drawn. */
    @JvmStatic
    fun showListDialog(context: Context, title: String?, subtitle: String?, style: Int, lines: Int, items: List<DialogItem>,
                       listener: CustomDialog.ItemClickListener?, onCancel: DialogInterface.OnCancelListener?): CustomListDialog? {
        val dialog = DialogHelper2.showListDialog(context, if (subtitle.isNullOrEmpty()) title else "$title\n$subtitle", items, listener)
        if (onCancel != null) dialog?.setOnCancelListener(onCancel)
        return dialog
    }

    @JvmStatic
    fun showMenuDialog(context: Context, title: String?, items: List<DialogItem>, listener: CustomDialog.ItemClickListener?): CustomListDialog? =
        DialogHelper2.showListDialog(context, title, items, listener)

    @JvmStatic
    fun showMessageDialog(context: Context, title: String?, message: String?, positive: String?, negative: String?,
                          listener: DialogInterface.OnClickListener?) {
        DialogHelper2.showConfirmDialog(context, title, message, positive, negative, listener)
    }

    @JvmStatic
    fun showDialog(context: Context, title: String?, message: String?, positive: String?, negative: String?,
                   listener: DialogInterface.OnClickListener?) {
        DialogHelper2.showConfirmDialog(context, title, message, positive, negative, listener)
    }

    @JvmStatic
    fun showTipDialog(context: Context, title: String?, message: String?, positive: String?, listener: DialogInterface.OnClickListener?) {
        DialogHelper2.showConfirmDialog(context, title, message, positive, null, listener)
    }

    /** An input dialog: [hint], [text] to start with, the two buttons; the listener hears the input or the cancel. */
    @JvmStatic
    fun showInputDialog(context: Context, title: String?, hint: String?, positive: String?, negative: String?, text: String?,
                        inputType: Int, listener: CustomInputDialog.OnInputFinishListener?): CustomInputDialog {
        val dialog = CustomInputDialog(context, hint, text, inputType)
        if (!title.isNullOrEmpty()) dialog.setTitle(title)
        dialog.setButtons(positive, negative, listener)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showProgress(context: Context, message: String?) = SuperActivity.showProgress(context, message)

    @JvmStatic
    fun showProgressDialog(context: Context, message: String?) = SuperActivity.showProgress(context, message)

    @JvmStatic
    fun dismissProgress(context: Context) = SuperActivity.dismissProgress(context)

    @JvmStatic
    fun hideProgress(context: Context) = SuperActivity.hideProgress(context)

    @JvmStatic
    fun dismissProgressDialog(context: Context) = SuperActivity.dismissProgress(context)

    /** A menu of [items] under [title] and [subtitle]; the item tapped goes to [listener]. */
    @JvmStatic
    fun showMenu(activity: Activity?, title: String?, subtitle: String?, style: Int, lines: Int, items: List<DialogItem>,
                 listener: CustomDialog.ItemClickListener?, onCancel: DialogInterface.OnCancelListener?): CustomListDialog? =
        activity?.let { showListDialog(it, title, subtitle, style, lines, items, listener, onCancel) }

    /** A message with its buttons, which close it. */
    @JvmStatic
    fun showMessage(activity: Activity?, title: String?, message: String?, positive: String?, negative: String?): AlertDialog? =
        showAlert(activity, title, message, positive, negative) { dialog, _ -> dialog?.dismiss() }

    /** A question with its two buttons; the button tapped goes to [listener]. */
    @JvmStatic
    fun showConfirm(activity: Activity?, title: String?, message: String?, positive: String?, negative: String?,
                    listener: DialogInterface.OnClickListener?): AlertDialog? =
        showAlert(activity, title, message, positive, negative) { dialog, which -> listener?.onClick(dialog, which) }

    /** Closes the dialogs that are showing. */
    @JvmStatic
    fun dismissCurrentDialog() = DialogHelper2.dismiss()

    /** A choice between the two buttons ([style] picks the look only). */
    @JvmStatic
    fun showChoiceDialog(context: Context, title: CharSequence?, message: CharSequence?, style: Int, positive: CharSequence?,
                         negative: CharSequence?, listener: DialogInterface.OnClickListener?) {
        DialogHelper2.showConfirmDialog(context, title, message, positive, negative, listener)
    }

    /** A message under [image] (null for none) of at most [maxLines] lines, with its buttons; [cancelable] by back and outside touches. */
    @JvmStatic
    fun showMessageDialog(context: Context, image: android.graphics.drawable.Drawable?, title: CharSequence?, message: CharSequence?,
                          maxLines: Int, positive: CharSequence?, negative: CharSequence?, cancelable: Boolean,
                          listener: DialogInterface.OnClickListener?) {
        DialogHelper2.showConfirmDialog(context, image, title, message, maxLines, positive, negative, cancelable, cancelable, listener)
    }

    /** A list of items under [title]. */
    @JvmStatic
    fun showListDialog(context: Context, title: String?, items: List<DialogItem>, listener: CustomDialog.ItemClickListener?): CustomListDialog? =
        DialogHelper2.showListDialog(context, title, items, listener)
}

/** Hands on the group robots among these users (the robots that the signed-in member added). */
fun Array<User>.requestRobotsBelongToCurrentOwner(callback: (List<User>) -> Unit) {
    callback(filter { User.isGroupRobot(it.remoteId) })
}

/**
 * A conversation's members to mention: a conversation id answers all of them, a search request those
 * whose name holds its keyword. The signed-in member is left out.
 */
class ConversationAtUserCgi : ICgi {
    override fun request(req: Any?, onResult: (Any?) -> Unit) {
        val (conversationId, keyword) = when (req) {
            is Long -> req to ""
            is ConversationAtUserListViewModel.ConversationAtUserSearchReq -> req.conversationId to req.searchKey
            else -> return onResult(null)
        }
        val manager = ConversationManager.get()
        val members = manager.getConversationItem(conversationId)?.conversation?.members.orEmpty()
        val items = members.filter { !manager.isSelf(it.userRemoteId) }.mapNotNull { m ->
            manager.getUserAbstractFromCache(m.userRemoteId)?.user?.let { ContactItem(ContactItem.TYPE_USER, it, false) }
        }.filter { keyword.isEmpty() || it.getDisplayName(false)?.toString()?.contains(keyword, ignoreCase = true) == true }
        onResult(ConversationAtUserListViewModel.ConversationAtUserListResult(items))
    }
}

/** A conversation's app binding, as the conversation's extras keep it (the engine keeps none). */
class ConversationExtra(val b2Binfo: B2bInfo?)

class B2bInfo(val msgGroupInfo: MsgGroupInfo?)

/** The app a group is bound to: its id and icon. */
class MsgGroupInfo(val appid: Long, val appIconUrl: ByteArray?)
