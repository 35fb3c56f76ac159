/*
 * Shows the group chats of one send-detail record as a list. launch opens it with a message id, a
 * customer id, a local-data flag and an optional conversation provider, all packed into extras for
 * BaseContentActivity. initData reads those extras back into fields before base initialization,
 * and refreshParam hands them to the SendDetailViewModel built in initViewModel. createCells
 * orders the returned conversations with PinyinComparator and wraps each non-null one in a
 * ConversationCell. Each cell's binding resolves the same display name the comparator sorts on,
 * then loads the group's photos.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.common.controller.MultiPhotoImageEngine
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ContactListItemView
import com.tencent.wework.common.views.TopBarView
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.atomic.AtomicReference
import unnamed.ActivityResultCodec
import unnamed.CellViewHolder
import unnamed.ConversationItem2
import unnamed.ConversationListProvider
import unnamed.JsCallback
import unnamed.ListCell
import unnamed.ListData2
import unnamed.RefreshParam
import unnamed.SendDetailViewModel
import unnamed.StringReplacer
import unnamed.StringRes9

class GroupManagementEnterpriseGroupSendDetailGroupListFragment : EasyListFragment<RefreshParam, ListData2>() {
    var msgId = 0L
    var customerId = 0L
    var intentCallback: JsCallback? = null
    /**
     * Nullable, but every read treats null as false; it picks the top bar title and travels into
     * RefreshParam.
     */
    var useLocalData: Boolean? = false

    override fun initData() {
        msgId = activity?.intent?.getLongExtra(extraKeyMsgId, 0L) ?: 0L
        customerId = activity?.intent?.getLongExtra(extraKeyCustomerId, 0L) ?: 0L
        useLocalData = activity?.intent?.getBooleanExtra(extraKeyUseLocalData, false) ?: false
        intentCallback = PendingMethod.readFromIntent(activity?.intent, extraKeyIntentCallback)
        // The fields are filled before super.initData, so anything the base class starts during
        // initialization reads the intent values instead of the zero and false defaults.
        super.initData()
    }

    override fun initTopBar(topBar: TopBarView) {
        super.initTopBar(topBar)
        topBar.setDefaultStyle(StringReplacer.getString(StringRes9.send_detail_group_list_title))
        // When local data is used, this second setDefaultStyle replaces the ordinary title just
        // set.
        if (useLocalData ?: false) {
            topBar.setDefaultStyle(StringReplacer.getString(StringRes9.local_send_detail_group_list_title))
        }
        topBar.setOnButtonClickedListener { view, buttonID ->
            when (buttonID) {
                // button 1 navigates back
                1 -> {
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun createCells(data: ListData2?, isLoadMore: Boolean): List<ListCell<out Any>> {
        val cells: MutableList<ListCell<out Any>> = mutableListOf()
        // Sorting is best effort: any exception is swallowed and the cells are still built, in
        // whatever order the list then has.
        try {
            // A null data gives an empty list here, and the loop below then adds no cells, so an
            // empty list is returned.
            var itemList = data?.getConversationList() ?: arrayListOf<ConversationItem2?>()
            Collections.sort(itemList, PinyinComparator())
        } catch (e: Exception) {
        }
        // Null entries are dropped, so the cell count can be smaller than the list size.
        data?.getConversationList()?.filterNotNull()?.forEach { item ->
            cells.add(ConversationCell(item))
        }
        return cells
    }

    inner class ConversationCell(data: ConversationItem2) : ListCell<ConversationItem2>(data) {

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return CellViewHolder(ContactListItemView(this@GroupManagementEnterpriseGroupSendDetailGroupListFragment.context))
        }

        override fun onBindViewHolder(wordViewHolder: CellViewHolder) {
            val contactListItemView = wordViewHolder.itemView as? ContactListItemView
            val item = this.data!!
            var name = ""
            // The default group name is shown when the name is empty or the item asks for the
            // default; getPinyin applies the same rule, so the sort key matches the visible title.
            name = if (!StringUtil.isEmpty(item.getName())) {
                if (!item.useDefaultName()) {
                    item.getName().toString()
                } else {
                    WwUtil.getStringRes(StringRes9.default_group_name)
                }
            } else {
                WwUtil.getStringRes(StringRes9.default_group_name)
            }
            contactListItemView?.setTitle(name)
            contactListItemView?.setSubTitle("")

            contactListItemView?.setRightIndicatorIcon(0)
            MultiPhotoImageEngine.getInstance().loadPhotos(this.data?.getPhotoUrls(), ItemLoadCallback(contactListItemView))
        }
    }

    /**
     * Puts items with a pinyin key before items whose key is null or empty. Among keyed items,
     * keys starting with an ASCII letter come before all others, and ties are settled by plain
     * string comparison. For example, ALPHA against 1GROUP gives -1, because A is a letter and 1
     * is not. BETA against ALPHA falls through to compareTo and gives a positive value.
     */
    class PinyinComparator : Comparator<ConversationItem2?> {
        override fun compare(lhs: ConversationItem2?, rhs: ConversationItem2?): Int {
            var lhsPy: String? = getPinyin(lhs)
            var rhsPy: String? = getPinyin(rhs)
            if (StringUtil.isNullOrEmpty(lhsPy) && !StringUtil.isNullOrEmpty(rhsPy)) {
                return 1
            }
            if (!StringUtil.isNullOrEmpty(lhsPy) && StringUtil.isNullOrEmpty(rhsPy)) {
                return -1
            }
            // Two items with no key compare equal, and Collections.sort is stable, so they keep
            // their relative order.
            if (StringUtil.isNullOrEmpty(lhsPy) && StringUtil.isNullOrEmpty(rhsPy)) {
                return 0
            }
            val l = if (lhsPy!!.isNotEmpty()) lhsPy!![0] else ' '
            val r = if (rhsPy!!.isNotEmpty()) rhsPy!![0] else ' '
            if (isLetter(l) && !(isLetter(r))) {
                return -1
            }
            if (!isLetter(l) && isLetter(r)) {
                return 1
            }
            // compareTo compares UTF-16 code units; since getPinyin uppercases the key, ASCII
            // letters order without regard to case.
            return lhsPy!!.compareTo(rhsPy!!)
        }

        /**
         * Returns null for a null item or one whose getInfo is null, which sorts it last.
         * Otherwise it fills an AtomicReference with the pinyin of the display name and returns it
         * uppercased. It still returns null if PinYinMatch left the reference empty.
         */
        fun getPinyin(lhs: ConversationItem2?): String? {
            var py: String? = null
            if (lhs?.getInfo() != null) {
                val lhsPy = AtomicReference<String>()
                var lhsName: String?
                lhsName = if (!StringUtil.isEmpty(lhs.getName()) && !lhs.useDefaultName()) {
                    lhs.getName().toString()
                } else {
                    WwUtil.getStringRes(StringRes9.default_group_name)
                }
                PinYinMatch.getPinyin(lhsName, lhsPy)
                py = if (lhsPy.get() != null) lhsPy.get().uppercase() else null
            }
            return py
        }

        /**
         * Only ASCII letters count, so a key starting with a digit, punctuation or any other
         * character sorts after letter-first keys.
         */
        fun isLetter(ch: Char): Boolean {
            return ch in 'a'..'z' || ch in 'A'..'Z'
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun refreshParam(): RefreshParam {
        return RefreshParam(msgId, customerId, 0, 1, useLocalData, intentCallback)
    }

    override fun initViewModel(): EasyViewModel<RefreshParam, ListData2> {
        return ViewModelProviders.of(this).get(SendDetailViewModel::class.java)
    }

    companion object {
        private val sendableListFragmentName = "com.tencent.wework.customerservice.controller.GroupManagementMySendableConvListFragment"

        val extraKeyMsgId = "Extra_Key_MsgId"

        val extraKeyCustomerId = "Extra_Key_CustomerId"

        val extraKeyIntentCallback = "EXTRA_KEY_INTENT_CALLBACK"

        val extraKeyUseLocalData = "EXTRA_KEY_USELOCAL_DATA"

        /**
         * Extras written here use the same keys initData reads. The provider is encoded only when
         * non-null, so without it the callback extra is absent.
         */
        fun launch(activity: Activity, msgId: Long, customerId: Long, useLocalData: Boolean, provider: ConversationListProvider<ArrayList<ConversationItem2>>?) {
            val intent = Intent(activity, BaseContentActivity::class.java)
            // Stores this fragment's class name under the fragment_class key for the hosting
            // activity.
            intent.putExtra("fragment_class", GroupManagementEnterpriseGroupSendDetailGroupListFragment::class.java.name)
            intent.putExtra(extraKeyMsgId, msgId)
            intent.putExtra(extraKeyCustomerId, customerId)
            intent.putExtra(extraKeyUseLocalData, useLocalData)

            if (provider != null) {
                intent.putExtra(extraKeyIntentCallback, ActivityResultCodec.encode(provider))
            }
            activity.startActivity(intent)
        }
    }
}
