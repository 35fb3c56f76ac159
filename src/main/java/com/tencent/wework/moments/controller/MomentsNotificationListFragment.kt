package com.tencent.wework.moments.controller

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.CellListAdapter
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.dialog.CustomDialog
import com.tencent.wework.foundation.model.pb.Wxtimeline
import com.tencent.wework.foundation.model.pb.WxtimelineModel
import com.tencent.wework.foundation.observer.IWxTimelineServiceObserver
import com.tencent.wework.moments.views.MomentsNotificationCardItemView
import com.tencent.wework.moments.views.MomentsPrepareSendItemView
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.logic.WxTimelineService
import unnamed.AccountManager3
import unnamed.AppEnv
import unnamed.CellViewHolder
import unnamed.ColorIds
import unnamed.CorpManager
import unnamed.DateFormatUtil
import unnamed.DialogHelper2
import unnamed.DiffIdProvider
import unnamed.ListCell
import unnamed.MessageDelegate
import unnamed.MessageHelper
import unnamed.MomentsAccessHelper
import unnamed.MomentsNotificationViewModel
import unnamed.MomentsNotifySource
import unnamed.ResIds2
import unnamed.StringIds3
import unnamed.StringUtil
import unnamed.ToastUtil
import unnamed.ViewUtil
import unnamed.WwLog
import java.util.Arrays

class MomentsNotificationListFragment : EasyListFragment<Any, MomentsNotifySource.PageResult>() {

    private var unreadCount = 0
    private var eventTopics = arrayOf("event_topic_conversation_updata", "event_topic_moments_changed")
    private val listener = MessageDelegate { topic, msgCode, _, _, obj ->
        if (topic == "event_topic_conversation_updata" && msgCode == 124) {
            // Conversation updates need no handling in this list.
        } else if (topic == "event_topic_moments_changed" && msgCode == 1) {
            if (obj is WxtimelineModel.SnsOpKey) {
                WwLog.logDebug("MomentsListActivity", "notify MOMENTS_MODIFIED")
                WxTimelineService.getWxTimelineService().GetOneTimelineFromDB(obj) { errorCode, _, bytes ->
                    val findItemIndex: Int = findItemIndex(obj)
                    if (-1 != findItemIndex && errorCode == 0) {
                        val cell = this.adapter.getCell(findItemIndex)
                        (cell?.data as MomentsItem).snsInfoL.sns = WxtimelineModel.SnsInfoL.parseFrom(bytes).sns
                        this.adapter.notifyItemChanged(findItemIndex)
                        WwLog.logDebug("MomentsListActivity", "MOMENTS_MODIFIED done")
                    } else {
                        this.viewModel.requestData("")
                        WwLog.logDebug("MomentsListActivity", "MOMENTS_MODIFIED refresh whole list")
                    }
                }
            }
        } else if (topic == "event_topic_moments_changed" && msgCode == 2 && obj is WxtimelineModel.SnsOpKey) {
            WwLog.logDebug("MomentsListActivity", "notify MOMENTS_DELETED")
            val findItemIndex: Int = findItemIndex(obj)
            if (-1 != findItemIndex) {
                this.adapter.remove(findItemIndex)
                WwLog.logDebug("MomentsListActivity", "MOMENTS_DELETED done")
            } else {
                this.viewModel.requestData("")
                WwLog.logDebug("MomentsListActivity", "MOMENTS_MODIFIED refresh whole list")
            }
        }
    }
    private val timelineObserver = object : IWxTimelineServiceObserver {
        override fun OnCoverLikeChanged() {
        }

        override fun OnTimelineDailySummaryCountChange(count: Int) {
        }

        override fun OnMyAdminServiceGroupsChanged() {
            WwLog.logDebug("MomentsNotificationListFragment", "WxTimelineServiceObserver OnMyAdminServiceGroupsChanged()")
        }

        override fun OnSelfSnsPermitUpdated(isPermitted: Boolean) {
            WwLog.logDebug("MomentsNotificationListFragment", "WxTimelineServiceObserver OnSelfSnsPermitUpdated()", isPermitted)
        }

        override fun OnOneTimelineChanged(bytes: ByteArray?) {
            WwLog.logDebug("MomentsNotificationListFragment", "WxTimelineServiceObserver OnOneTimelineChanged()")
        }

        override fun OnHasFailTimelineChanged(count: Int) {
            WwLog.logDebug("MomentsNotificationListFragment", "WxTimelineServiceObserver OnHasFailTimelineChanged()", count)
        }

        override fun OnServiceGroupListChanged() {
            WwLog.logDebug("MomentsNotificationListFragment", "WxTimelineServiceObserver OnServiceGroupListChanged()")
        }

        override fun OnNotifyMsgCountChange(count: Int) {
            WwLog.logDebug("MomentsNotificationListFragment", "WxTimelineServiceObserver OnNotifyMsgCountChange()", count)
        }

        override fun OnTimelineNotifyMsgCountChange(count: Int) {
        }

        override fun OnOneGroupTimelineChanged(bytes: ByteArray?) {
        }

        override fun OnTaskSent(sid: Long) {
            WwLog.logDebug("MomentsNotificationListFragment", "WxTimelineServiceObserver OnTaskSent()", sid)
            for ((index, item) in this@MomentsNotificationListFragment.adapter.getCells().withIndex()) {
                val cell = item as ListCell<*>
                if (cell is NotifyMsgCell && cell.data.snsNotifyMsg.info.sid == sid) {
                    this@MomentsNotificationListFragment.adapter.notifyItemChanged(index)
                }
            }
        }

        override fun OnNotifyMsgAdd() {
            WwLog.logDebug("MomentsNotificationListFragment", "OnNotifyMsgAdd()")
            unreadCount = WxTimelineService.getWxTimelineService().GetNotifyMsgUnreadCount()
            onDataRefresh()
            WxTimelineService.getWxTimelineService().MarkReadNotifyMsg()
        }

        override fun OnTaskStoped(sid: Long) {
        }

        override fun OnSnsPermitUpdated(bytes: ByteArray?) {
            WwLog.logDebug("MomentsNotificationListFragment", "WxTimelineServiceObserver OnSnsPermitUpdated()")
        }

        override fun OnTotalSentFeedsCntChanged(count: Int) {
            WwLog.logDebug("MomentsNotificationListFragment", "OnHasFailTimelineChanged()", count)
        }
    }

    init {
        setEnableLoadMore(true)
    }

    override fun getOffset(data: MomentsNotifySource.PageResult, fromLoadMore: Boolean): Any {
        return adapter.itemCount
    }

    override fun refreshParam(): Any {
        return ""
    }

    override fun initViewModel(): EasyViewModel<Any, MomentsNotifySource.PageResult> {
        return ViewModelProvider(this).get(MomentsNotificationViewModel::class.java)
    }

    override fun createCells(data: MomentsNotifySource.PageResult, isLoadMore: Boolean): List<ListCell<out Any>> {
        val cells = ArrayList<ListCell<out Any>>()
        for (entry in data.getEntries()) {
            if (entry.getMessage().info.contentType == 529) {
                val snsNotifyMsg = Wxtimeline.SnsNotifyMsg.parseFrom(entry.getMessage().info.content)
                if (snsNotifyMsg != null) {
                    val type = snsNotifyMsg.type
                    if (type != 2 && type != 3) {
                        if (type == 1 || type == 4 || type == 5 || type == 6 || type == 7) {
                            cells.add(NotifyCardCell(MomentsNotifyCardItem(entry.getMessage().info.remoteId, toUtf8String(snsNotifyMsg.title), toUtf8String(snsNotifyMsg.subtitle), entry.getMessage().info.sendTime, snsNotifyMsg.type)))
                        } else {
                            cells.add(NotifyCardCell(MomentsNotifyCardItem(entry.getMessage().info.remoteId, toUtf8String(snsNotifyMsg.oldVersionText), "", entry.getMessage().info.sendTime, snsNotifyMsg.type)))
                        }
                    } else {
                        cells.add(NotifyMsgCell(MomentsNotifyMsgItem(snsNotifyMsg, entry.getMessage().info.remoteId, entry.getMessage().info.sendTime)))
                    }
                }
            } else if (entry.getMessage().info.contentType == 518) {
                val item: IMsgItem = MessageHelper.getService().buildTemp(entry.getMessage())
                cells.add(NotifyCardCell(MomentsNotifyCardItem(entry.getMessage().info.remoteId, WwUtil.getStringRes(StringIds3.momentsNotificationAuthOpened), item.title, entry.getMessage().info.sendTime, -1)))
            }
        }
        if (cells.isEmpty() && !isLoadMore) {
            this.adapter.showEmptyCell()
        }
        return cells
    }

    fun findItemIndex(snsOpKey: WxtimelineModel.SnsOpKey): Int {
        for (cell in this.adapter.getCells()) {
            if (cell.data is MomentsItem) {
                val postid = (cell.data as MomentsItem).snsInfoL.sns.postid!!
                if (Arrays.equals(postid, snsOpKey.postid)) {
                    return this.adapter.getCellPosition(cell)
                }
            }
        }
        return -1
    }

    fun markNotifyMsgRead() {
        WwLog.logDebug("MomentsNotificationListFragment", "markReadNotifyMsg()", this.unreadCount)
        if (this.unreadCount > 0) {
            WxTimelineService.getWxTimelineService().MarkReadNotifyMsg()
            this.adapter.notifyDataSetChanged()
        }
        this.unreadCount = 0
    }

    fun openMsgList() {
        MomentsMsgListActivity.start(activity)
    }

    fun refreshEmptyCell() {
        this.emptyCell.configure { builder ->
            builder.setContent(WwUtil.getStringRes(StringIds3.momentsNotificationEmpty))
            builder.setIconResId(ResIds2.emptyIcon)
        }
    }

    private fun openManageScopeGroupList() {
        if (!MomentsAccessHelper.getInstance().checkAccess(activity)) {
            return
        }
        val data = WxTimelineService.getWxTimelineService().DefaultOwnerAdminGroup()
        if (!AccountManager3.getService().isCurrentUserEnterpriseAdmin() && (data?.groupId ?: 0L) <= 0L) {
            ToastUtil.show(WwUtil.getStringRes(StringIds3.noPermissionToManage))
        } else {
            val intent = MomentsManageScopeGroupListActivity.obtainIntent(context, MomentsManageScopeGroupListActivity::class.java, null, data, null, 1)
            WwUtil.startActivitySafely(this, intent)
        }
    }

    private fun checkPermissionAndSend(info: Wxtimeline.SnsInfo?, item: NotifyMsgCell) {
        if (!MomentsAccessHelper.getInstance().isTrialVersion() && CustomerServiceToolService.getService().GetMyCustomerStat() != 2) {
            DialogHelper2.showAlertDialog(activity, "", if (AccountManager3.getService().isCurrentUserEnterpriseAdmin()) {
                StringUtil.getLocalizedString(StringIds3.momentsNotEnabledAdmin)
            } else StringUtil.getLocalizedString(StringIds3.momentsNotEnabledMember), WwUtil.getStringRes(StringIds3.confirm), null)
            return
        }
        if (!CorpManager.getService().isCorpAllowOutFriend()) {
            DialogHelper2.showAlertDialog(activity, "", if (AccountManager3.getService().isCurrentUserEnterpriseAdmin()) {
                getString3(StringIds3.outFriendDisabledAdmin)
            } else getString3(StringIds3.outFriendDisabledMember), WwUtil.getStringRes(StringIds3.confirm), null)
            return
        }
        if (!MomentsAccessHelper.getInstance().checkAccess(this.activity)) {
            return
        }
        if (MomentsAccessHelper.getInstance().isTrialVersion()) {
            val rsp = WxTimelineService.getWxTimelineService().GetMyTimelineTrialSendableStatus()
            if (rsp != null && !rsp.bCanSend) {
                MomentsAccessHelper.getInstance().showTrialSendLimit(this.activity, rsp.canSendCnt)
                return
            }
        }
        confirmSendTask(info, item)
    }

    fun confirmSendTask(info: Wxtimeline.SnsInfo?, itemCell: NotifyMsgCell) {
        if (info != null) {
            SS.report(79505857, "moments_card_click_out", 1)
            WxTimelineService.getWxTimelineService().ConfirmSendWxtimelineTask(info.sid, object : com.tencent.wework.foundation.logic.WxTimelineService.IConfirmSendWxtimelineTaskCallback {
                override fun onResult(errorCode: Int, errorMsg: String?, resultInfo: WxtimelineModel.ResultInfo?) {
                    WwLog.logDebug("MomentsNotificationListFragment", "ConfirmSendWxtimelineTask()->onResult:", errorCode, info.sid)
                    if (errorCode == 0) {
                        val position = adapter.getCellPosition(itemCell)
                        if (position >= 0) {
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            })
        }
    }

    private fun showItemMenu(any: Any) {
        val createTwoTypeMenuDialog = CustomDialog.MenuBuilder()
        if (AppEnv.DEBUG) {
            createTwoTypeMenuDialog.addItem(WwUtil.getStringRes(StringIds3.debugInfo)) {
                val sb = StringBuilder()
                if (any is MomentsNotifyMsgItem) {
                    sb.append("msgId:" + any.remoteId)
                    sb.append("\n")
                    sb.append("MomentsNotifyMsgItem:\n" + any.snsNotifyMsg)
                } else if (any is MomentsNotifyCardItem) {
                    sb.append("msgId:" + any.remoteId)
                    sb.append("\n")
                    sb.append("MomentsNotifyCardItem:$any")
                }
                showDebugDialog(sb)
            }
        }
        DialogHelper2.showMenuDialog(this.activity, null, createTwoTypeMenuDialog)
    }

    fun showDebugDialog(charSequence: CharSequence) {
        DialogHelper2.showConfirmDialog(this.activity, null, charSequence, WwUtil.getStringRes(StringIds3.copy), WwUtil.getStringRes(StringIds3.cancel), DialogInterface.OnClickListener { _, which ->
            // The positive button copies the debug text.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText(null, charSequence))
            }
        })
    }

    override fun initData() {
        super.initData()
        this.unreadCount = arguments?.getInt(UNREAD_COUNT_KEY, 0) ?: 0
        refreshEmptyCell()
    }

    override fun initDivider() {
        super.initDivider()
        if (this.recyclerView != null) {
            this.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                val spacing = WwUtil.dpToPxInt(16.0f)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val space = spacing
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    if (this@MomentsNotificationListFragment.adapter.isShowingEmptyCell()) {
                        outRect.set(0, 0, 0, 0)
                    } else if (childAdapterPosition == this@MomentsNotificationListFragment.adapter.getItemCount() - 1) {
                        outRect.set(space, space, space, spacing)
                    } else {
                        outRect.set(space, space, space, 0)
                    }
                }
            })
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        this.recyclerView.setBackgroundColor(WwUtil.getThemeColor(this.activity, ColorIds.listBackground))
    }

    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        topBarView.setButton(2, 0, StringUtil.getLocalizedString(StringIds3.momentsNotificationTitle))
        topBarView.setButton(1, ResIds2.topBarBack, 0)
        topBarView.setButton(8, 0, StringUtil.getLocalizedString(com.tencent.wework.R.string.moments_members_msg_entry))
        topBarView.setOnButtonClickedListener { _, button ->
            if (button == 1) {
                activity?.finish()
            } else if (button == 8) {
                openMsgList()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        WwUtil.getSingletonHelper().register(this.listener, this.eventTopics)
        WxTimelineService.getWxTimelineService().addObserver(this.timelineObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        markNotifyMsgRead()
    }

    override fun onDetach() {
        super.onDetach()
        WwUtil.getSingletonHelper().unregister(this.listener, this.eventTopics)
        WxTimelineService.getWxTimelineService().removeObserver(this.timelineObserver)
    }

    override fun postProcessCells(adapter: CellListAdapter) {
        super.postProcessCells(adapter)
        adapter.commitCells()
    }

    override fun checkNoMore(data: MomentsNotifySource.PageResult, fromLoadMore: Boolean, scrollDirection: LoadMoreDirection): Boolean {
        return !data.hasMore()
    }

    data class MomentsItem(val snsInfoL: WxtimelineModel.SnsInfoL, val hasMore: Boolean)

    companion object {
        const val TAG = "MomentsNotificationListFragment"
        private val UNREAD_COUNT_KEY = "extra_key_unreadcount"

        @JvmStatic
        fun newIntent(activity: Activity?, unReadCount: Int): Intent {
            val intent = Intent(activity, BaseContentActivity::class.java)
            intent.putExtra("fragment_class", MomentsNotificationListFragment::class.java.getName())
            intent.putExtra(UNREAD_COUNT_KEY, unReadCount)
            return intent
        }
    }

    inner class NotifyCardCell(notifyCardItem: MomentsNotifyCardItem) : ListCell<MomentsNotifyCardItem>(notifyCardItem), DiffIdProvider {

        override fun createViewHolder(viewGroup: ViewGroup): CellViewHolder {
            return CellViewHolder(MomentsNotificationCardItemView(viewGroup.getContext()))
        }

        override fun onBindViewHolder(cellViewHolder: CellViewHolder) {
            val itemView: View = cellViewHolder.itemView
            val notificationCardItemView: MomentsNotificationCardItemView? = if ((itemView is MomentsNotificationCardItemView)) itemView else null
            if (notificationCardItemView != null) {
                // Unread items get a marker after the title.
                if ((adapter?.getCellPosition(this) ?: 0) < this@MomentsNotificationListFragment.unreadCount) {
                    notificationCardItemView.setFromText(ViewUtil.appendImageSpan(data.title.toString(), ResIds2.unreadDot, WwUtil.dpToPxInt(8.0f), WwUtil.dpToPxInt(8.0f)))
                } else {
                    notificationCardItemView.setFromText(data.title)
                }
                notificationCardItemView.setTitleDivider(false)
                notificationCardItemView.setContent(data.content)
                if (data.type == 4 || data.type == 5 || data.type == 6 || data.type == 7) {
                    notificationCardItemView.setBottomActionBarContent(DateFormatUtil.format("MM\u6708dd\u65e5 HH:mm", data.time * 1000L))
                    notificationCardItemView.setActionArrowVisible(true)
                    notificationCardItemView.setBottomActionWrapVisible(true)
                    notificationCardItemView.setClickable(true)
                    notificationCardItemView.setOnClickListener {
                        if (data.type == 7) {
                            MomentsAlbumCoverEditActivity.start(this@MomentsNotificationListFragment.activity, 2)
                        } else {
                            this@MomentsNotificationListFragment.openManageScopeGroupList()
                        }
                        this@MomentsNotificationListFragment.markNotifyMsgRead()
                    }
                } else {
                    notificationCardItemView.setBottomActionBarContent(DateFormatUtil.format("MM\u6708dd\u65e5 HH:mm", data.time * 1000L))
                    notificationCardItemView.setActionArrowVisible(false)
                    notificationCardItemView.setClickable(false)
                }
                if (AppEnv.DEBUG) {
                    notificationCardItemView.setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(view: View): Boolean {
                            showItemMenu(data)
                            return true
                        }
                    })
                }
            }
        }

        override fun getDiffId(): String {
            return data.remoteId.toString()
        }
    }

    inner class NotifyMsgCell(notifyMsgItem: MomentsNotifyMsgItem) : ListCell<MomentsNotifyMsgItem>(notifyMsgItem), DiffIdProvider {

        override fun createViewHolder(viewGroup: ViewGroup): CellViewHolder {
            return CellViewHolder(MomentsPrepareSendItemView(viewGroup.getContext()))
        }

        private fun bindSentStatus(info: Wxtimeline.SnsInfo, itemView: MomentsPrepareSendItemView) {
            if (WxTimelineService.getWxTimelineService().isTaskSent(info.sid)) {
                itemView.setRightActionBtnText(WwUtil.getStringRes(StringIds3.momentsHasBeenSent))
                itemView.setRightActionBtnMode(4)
            } else {
                SS.report(79505857, "moments_card_exposure", 1)
                itemView.setRightActionBtnText(WwUtil.getStringRes(StringIds3.momentsPost))
                itemView.setRightActionBtnMode(1)
                itemView.setRightActionBtnClickListener {
                    this@MomentsNotificationListFragment.checkPermissionAndSend(info, this@NotifyMsgCell)
                }
            }
        }

        fun bindView(itemView: MomentsPrepareSendItemView?) {
            if (itemView != null) {
                if (data !is MomentsNotifyMsgItem) {
                    return
                }
                // The row view is recycled; a late status answer binds only while it shows this cell.
                itemView.tag = this
                if ((adapter?.getCellPosition(this) ?: 0) < this@MomentsNotificationListFragment.unreadCount) {
                    itemView.setFromText(ViewUtil.appendImageSpan(toUtf8String(data.snsNotifyMsg.title), ResIds2.unreadDot, WwUtil.dpToPxInt(8.0f), WwUtil.dpToPxInt(8.0f)))
                } else {
                    itemView.setFromText(toUtf8String(data.snsNotifyMsg.title))
                }
                itemView.setBottomActionBarContent(DateFormatUtil.format("MM\u6708dd\u65e5 HH:mm", data.time * 1000L))
                if (WxTimelineService.getWxTimelineService().isTaskSent(data.snsNotifyMsg.info.sid)) {
                    bindSentStatus(data.snsNotifyMsg.info, itemView)
                } else {
                    WxTimelineService.getWxTimelineService().FetchTaskSendStatus(longArrayOf(data.snsNotifyMsg.info.sid), object : com.tencent.wework.foundation.logic.WxTimelineService.IGetTaskSendStatusListCallback {
                        override fun onResult(i: Int, str: String?, list: List<Wxtimeline.TaskSendStatus>?) {
                            WwLog.logDebug("MomentsNotificationListFragment", "FetchTaskSendStatus()->onResult:", i, WwUtil.getCollectionSize(list), data.snsNotifyMsg.info.sid)
                            if (i == 0 && itemView.tag === this@NotifyMsgCell) {
                                bindSentStatus(data.snsNotifyMsg.info, itemView)
                            }
                        }
                    })
                }
                val info = data.snsNotifyMsg.info
                if (info != null) {
                    itemView.setMomentsContentData(info)
                    itemView.setOnClickListener {
                        this@MomentsNotificationListFragment.startActivity(MomentsPreparedDetailFragment.newIntent(this@MomentsNotificationListFragment.activity, WxtimelineModel.SnsInfoL().apply {
                            sns = info
                        }))
                        this@MomentsNotificationListFragment.markNotifyMsgRead()
                        if (!WxTimelineService.getWxTimelineService().isTaskSent(info.sid)) {
                            SS.report(79505857, "moments_card_click_detail", 1)
                        }
                    }
                    if (AppEnv.DEBUG) {
                        itemView.setOnLongClickListener(object : View.OnLongClickListener {
                            override fun onLongClick(view: View): Boolean {
                                showItemMenu(data)
                                return true
                            }
                        })
                    }
                }
            }
        }

        override fun onBindViewHolder(cellViewHolder: CellViewHolder) {
            val itemView: View = cellViewHolder.itemView
            bindView(if ((itemView is MomentsPrepareSendItemView)) itemView else null)
        }

        override fun getDiffId(): String {
            return data.remoteId.toString()
        }
    }

    data class MomentsNotifyCardItem(
        val remoteId: Long,
        val title: CharSequence,
        val content: CharSequence,
        val time: Int,
        val type: Int
    )

    data class MomentsNotifyMsgItem(
        val snsNotifyMsg: Wxtimeline.SnsNotifyMsg,
        val remoteId: Long,
        val time: Int
    )
}
