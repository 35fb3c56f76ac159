package com.tencent.wework.moments.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.wework.common.list.CellListAdapter
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.model.FriendAddType
import com.tencent.wework.common.model.UserSceneType
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.contact.api.ContactDetailActivity_Params
import com.tencent.wework.foundation.model.pb.Wxtimeline
import com.tencent.wework.foundation.model.pb.Wxtimeline.LimitLineData
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsCommentInfo
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsLikeInfo
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoL
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoLList
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsOpKey
import com.tencent.wework.foundation.observer.IWxTimelineServiceObserver
import com.tencent.wework.login.api.UserInfoModel
import com.tencent.wework.moments.api.MomentsComposeActivity_Params
import com.tencent.wework.moments.views.MomentsFeedsListView
import com.tencent.wework.moments.views.MomentsListCommonContentView
import com.tencent.wework.moments.views.MomentsTopAuthorBarItemView
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.logic.WxTimelineService
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver
import unnamed.AccountManager
import unnamed.CellViewHolder
import unnamed.ColorIds
import unnamed.ConfigManager
import unnamed.ContactNavigator
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.DialogHelper
import unnamed.FeatureSwitch
import unnamed.LayoutIds
import unnamed.ListCell
import unnamed.MeetingSettings
import unnamed.MomentsIndexListViewModel
import unnamed.MomentsTimeFormatter
import unnamed.ResIds
import unnamed.StringIds
import unnamed.StringUtil
import unnamed.TPFEventListener
import unnamed.ThreadUtil
import unnamed.TrialLimitHelper
import unnamed.ViewIds
import unnamed.WwLog

/**
 * List of the user's moments feeds, with a top author bar on the first page. It keeps itself
 * current through a moments event and two service observers, all registered in onAttach and
 * removed in onDetach.
 */
class MomentsIndexListFragment: EasyListFragment<MomentsIndexListFragment.MomentsDatasReq, MomentsIndexListFragment.MomentsDatasResp>() {
    init {
        setEnableLoadMore(true)
    }

    private val eventNames = arrayOf("event_topic_moments_changed")

    private val eventListener = TPFEventListener { event, sub, arg1, arg2, obj ->
        WwLog.i(TAG, "onTPFEvent()", event, sub, arg1, arg2)
        if (event == "event_topic_moments_changed") {
            when (sub) {
                1 -> {
                    if (obj is SnsOpKey) {
                        // The position is looked up inside the callback, not before the DB read,
                        // so it matches the list as it is when the data arrives.
                        WxTimelineService.getWxTimelineService().GetOneTimelineFromDB(obj) { errCode, _, data ->
                            val index: Int = findMomentsItemPosition(obj)
                            // If the item is no longer listed or the read failed, the whole list
                            // is reloaded instead of patching one row.
                            if (-1 != index && errCode == 0) {
                                val momentsItem = adapter.getCell(index)?.data as MomentsItem
                                // Only the sns part is swapped in. The rest of the existing
                                // MomentsItem, such as msgList, is kept, and the row is rebound in
                                // place.
                                momentsItem.snsInfoL.sns = SnsInfoL.parseFrom(data).sns
                                WwLog.i(
                                    TAG,
                                    "onTPFEvent",
                                    "like count: ",
                                    SnsInfoL.parseFrom(data).sns.likeList.size,
                                    "comments count: ",
                                    SnsInfoL.parseFrom(data).sns.commentList.size
                                )

                                adapter.notifyItemChanged(index)
                                WwLog.i(TAG, "MOMENTS_MODIFIED done")
                            } else {
                                // Every sub value besides 1 and 3 is ignored.
                                viewModel.requestData(refreshParam())
                                WwLog.i(TAG, "MOMENTS_MODIFIED refresh whole list")
                            }
                        }
                    }
                }
                3 -> {
                    viewModel.requestData(refreshParam())
                }
                else -> {}
            }
        }
    }

    private val clickedKeyPrefix = "sp_key_click_my_moments"

    private val timelineObserver: IWxTimelineServiceObserver = object : IWxTimelineServiceObserver {
        override fun OnCoverLikeChanged() {}

        override fun OnHasFailTimelineChanged(failNum: Int) {
            WwLog.i(TAG, "WxTimelineServiceObserver OnHasFailTimelineChanged()", failNum)
        }

        override fun OnMyAdminServiceGroupsChanged() {
            WwLog.i(TAG, "WxTimelineServiceObserver OnMyAdminServiceGroupsChanged()")
        }

        override fun OnNotifyMsgAdd() {
            WwLog.i(TAG, "OnNotifyMsgAdd()")
        }

        override fun OnNotifyMsgCountChange(notifyMsgCnt: Int) {
            WwLog.i(TAG, "WxTimelineServiceObserver OnNotifyMsgCountChange()", notifyMsgCnt)
            onDataRefresh()
        }

        override fun OnOneGroupTimelineChanged(snsOpKeyByte: ByteArray) {
        }

        override fun OnOneTimelineChanged(snsOpKeyByte:ByteArray?) {
            WwLog.i(TAG, "WxTimelineServiceObserver OnOneTimelineChanged()")

            try {
                // parseFrom throws on malformed bytes. The catch below logs it, and the list stays
                // untouched.
                val snsOpKey = SnsOpKey.parseFrom(snsOpKeyByte)

                if (null != snsOpKey) {

                    WxTimelineService.getWxTimelineService().GetOneTimelineFromDBWithMsg(snsOpKey){ errCode, errMsg, data ->
                        WwLog.i(
                            TAG,
                            "WxTimelineServiceObserver GetOneTimelineFromDBWithMsg()",
                            snsOpKey.id,
                            errCode,
                            errMsg
                        )

                        // Only code 0 and 100001 change the list. Any other error code leaves it
                        // as it is.
                        when (errCode) {
                            0 -> {
                                val snsInfoL = SnsInfoL.parseFrom(data)
                                WwLog.i(
                                    TAG,
                                    "OnOneTimelineChanged",
                                    "like count: ",
                                    snsInfoL.sns.likeList.size,
                                    "comments count: ",
                                    snsInfoL.sns.commentList.size
                                )
                                refreshOneMomentsItemCell(snsInfoL)
                            }

                            // the timeline has been deleted
                            100001 -> {
                                deleteOnMomentsItemCell(snsOpKey)
                            }

                            else -> {}
                        }
                    }
                }
            } catch (e: Exception) {
                WwLog.logException(
                    TAG,
                    "WxTimelineServiceObserver OnOneTimelineChanged() Exception.",
                    e
                )

            }
        }

        override fun OnSelfSnsPermitUpdated(permit: Boolean) {
            WwLog.i(TAG, "WxTimelineServiceObserver OnSelfSnsPermitUpdated()", permit)
            // The permit flag goes through the same feature check as refreshParam. The empty cell
            // is rebound as well, because a fresh request does not redraw it on its own.
            viewModel.requestData(MomentsDatasReq(-1, FeatureSwitch.hasMomentsAuth(permit)))
            if (adapter.isEmptyCellShown()) {
                adapter.notifyItemChanged(adapter.getPosition(emptyCell))
            }
        }

        override fun OnServiceGroupListChanged() {
            WwLog.i(TAG, "WxTimelineServiceObserver OnServiceGroupListChanged()")
        }

        override fun OnSnsPermitUpdated(snsPermitRspBytes: ByteArray?) {
            WwLog.i(TAG, "WxTimelineServiceObserver OnSnsPermitUpdated()")
        }

        override fun OnTaskSent(sendId:Long) {
            WwLog.i(TAG, "WxTimelineServiceObserver OnTaskSent()", sendId)
            // A sent task reloads the list so the new post appears.
            onDataRefresh()
        }

        override fun OnTaskStoped(sendId:Long) {
        }

        override fun OnTimelineDailySummaryCountChange(revisitMsgCount: Int) {
        }

        override fun OnTimelineNotifyMsgCountChange(notifyMsgCnt:Int) {

        }

        override fun OnTotalSentFeedsCntChanged(totalFeedsCnt: Int) {
            WwLog.i(TAG, "OnHasFailTimelineChanged()", totalFeedsCnt)
        }
    }

    private val customerServiceObserver: IEnterpriseCustomerServiceObserver = object : IEnterpriseCustomerServiceObserver {
        override  fun OnCustomerListChange() {
            WwLog.i(TAG, "Observer OnCustomerListChange")
        }

        override  fun OnCustomerStaffListChange() {
            WwLog.i(TAG, "Observer OnCustomerStaffListChange")
        }

        override  fun OnMyCustomerStatChange(oldStat: Int, newStat: Int) {
            // This is the same auth check that refreshParam uses, so the request matches a normal
            // refresh.
            val permit = WxTimelineService.getWxTimelineService().GetSelfSnsPermit()
            val hasAuth = FeatureSwitch.hasMomentsAuth(permit)
            WwLog.i(TAG, "OnMyCustomerStatChange()", oldStat, newStat, hasAuth)
            viewModel.requestData(MomentsDatasReq(-1, hasAuth))
            if (adapter.isEmptyCellShown()) {
                adapter.notifyItemChanged(adapter.getPosition(emptyCell))
            }
        }

        override  fun OnQuickReplyListChange(quickReplyList: Array<String?>?, resetByServer: Boolean) {
            WwLog.i(TAG, "Observer OnQuickReplyListChange")
        }

        override  fun OnQuickReplyV2ListChange(resetByServer: Boolean) {
            WwLog.i(TAG, "Observer OnQuickReplyV2ListChange", resetByServer)
        }

        override  fun OnMergedPersonalRightBannerListChange(bannerList: ByteArray?) {
            TODO("not implemented")
        }

        override  fun OnCorpRightBannerListChange(bannerList: ByteArray?) {
            TODO("not implemented")
        }

        override  fun OnKFCorpRightBannerListChange(bannerList: ByteArray?) {
            TODO("Not yet implemented")
        }

        override  fun OnKFMergedPersonalRightBannerListChange(bannerList: ByteArray?) {
            TODO("Not yet implemented")
        }

        override fun OnMyAdminServiceGroupsChanged() {
            WwLog.i(TAG, "Observer OnMyAdminServiceGroupsChanged")
        }

        override fun OnServiceGroupListChanged() {
            WwLog.i(TAG, "Observer OnServiceGroupListChanged")
        }
    }

    /**
     * This flag is set only by the pull gesture and cleared in onDataLoaded. A second pull made
     * while one is in flight does nothing.
     */
    private var refreshing = false

    override fun createCells(data: MomentsDatasResp, isLoadMore: Boolean): List<ListCell<*>> {
        val cells = mutableListOf<ListCell<*>>()

        WwLog.i(
            TAG, "createCells()",
            data.snsInfoLList?.infos?.size,
            data.hasAuth,
            isLoadMore
        )

        // The top bar is added only with moments auth and only on a first-page load, so it appears
        // once, at the top.
        if (data.hasAuth) {
            if (!isLoadMore) {
                val totalCount = WxTimelineService.getWxTimelineService().GetPersonSentFeedsTotalCnt()
                // The bar draws its own divider only when no feed cell follows it.
                val hasContent = (data.snsInfoLList?.infos?.size ?: 0) > 0
                cells.add(
                    TopBarCell(
                        MomentsTopBarItem(
                            count = totalCount,
                            showBottomDivider = !hasContent
                        )
                    )
                )
                val unread = WxTimelineService.getWxTimelineService().GetNotifyMsgUnreadCount()
                if (unread > 0) {
                    cells.add(NotifyCountCell(unread))
                }
            }
        }

        data.snsInfoLList?.infos?.forEach { item ->
            cells.add(FeedsCell(MomentsItem(snsInfoL = item)))
        }
        return cells
    }

    /**
     * The end of paging is decided only by the server's hasMore flag, whatever the page size, the
     * direction or whether this was a load-more.
     */
    override fun checkNoMore(data: MomentsDatasResp, fromLoadMore: Boolean, scrollDirection: LoadMoreDirection): Boolean {
        return !data.hasMore
    }

    override fun getOffset(data: MomentsDatasResp, fromLoadMore: Boolean): Any? {
        // The offset is the last feed of the page, or null when the page is empty. For example, 20
        // infos give index 19, and 0 infos give getOrNull(-1), which is null.
        return data.snsInfoLList?.infos?.getOrNull((data.snsInfoLList?.infos?.size ?: 0) - 1)
    }

    override fun initViewModel(): EasyViewModel<MomentsDatasReq, MomentsDatasResp> {
        return ViewModelProvider(this).get(MomentsIndexListViewModel::class.java)
    }

    /**
     * requireView() in initSwipeRefreshLayout needs the view that super.initView has just set up.
     */
    override fun initView(view: View) {
        super.initView(view)
        refreshEmptyCell()
        initSwipeRefreshLayout()
    }

    override fun showEmpty(data: MomentsDatasResp) {
        super.showEmpty(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.momentsIndexListFragment, container, false)
    }

    /**
     * Each registration here must stay paired with its removal in onDetach. Otherwise the shared
     * services keep calling into a detached fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        SS.report(79503294, "moments_exposure_ww", 1) //朋友圈曝光
        WwUtil.getSingletonHelper().addListener(eventListener, eventNames)
        WxTimelineService.getWxTimelineService().addObserver(timelineObserver)
        CustomerServiceToolService.getService().addObserver(customerServiceObserver)

    }

    override fun onDetach() {
        super.onDetach()
        WwUtil.getSingletonHelper().removeListener(eventListener, eventNames)
        WxTimelineService.getWxTimelineService().removeObserver(timelineObserver)
        CustomerServiceToolService.getService().removeObserver(customerServiceObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun refreshEmptyCell(){
        emptyCell.update { }
    }

    private fun initSwipeRefreshLayout(){
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!
        // Pull-to-refresh is allowed only with moments auth. This is read once, when the view is
        // built.
        swipeRefreshLayout.setEnabled(FeatureSwitch.hasMomentsAuth(WxTimelineService.getWxTimelineService().GetSelfSnsPermit()))
        swipeRefreshLayout.setColorSchemeColors(Color.GRAY)
        // The user must drag 300 px before a refresh starts.
        swipeRefreshLayout.setDistanceToTriggerSync(300)
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE)
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (!refreshing) {
                    refreshing = true
                    onDataRefresh()
                }
            }
        })
    }

    private fun hasClickedMyMoments(): Boolean {
        // The key is the prefix plus the current vid, so each account keeps its own flag. It
        // defaults to false when the key has never been written.
        return MeetingSettings.getInstance().getPreferences().getBoolean(
                clickedKeyPrefix + AccountManager.get().currentVid,
                false
        )
    }

    private fun refreshOneMomentsItemCell(snsInfoL: SnsInfoL?) {
        if (null == snsInfoL || null == snsInfoL.sns) {
            return
        }

        WwLog.i(TAG, "refreshOneMomentsItemCell()", StringUtil.bytesToString(snsInfoL.sns.postid))

        // Every cell with the same postid is replaced, not just the first one.
        adapter.getCells().forEachIndexed { index, cell ->
            if (cell is FeedsCell && cell.data.snsInfoL.sns.postid.contentEquals(snsInfoL.sns.postid)) {
                adapter.replaceCell(index, FeedsCell(MomentsItem(snsInfoL = snsInfoL)))
            }
        }
    }

    private fun deleteOnMomentsItemCell(snsOpKey: SnsOpKey) {
        WwLog.i(
                TAG,
                "deleteOnMomentsItemCell()",
                snsOpKey.id,
                StringUtil.bytesToString(snsOpKey.postid)
        )

        // Only the first matching cell is removed. The early return also stops the loop from
        // running on after the list has changed.
        adapter.getCells().forEachIndexed { index, cell ->
            if (cell is FeedsCell) {
                if (cell.data.snsInfoL.sns.postid.contentEquals(snsOpKey.postid)) {
                    // The empty cell is dropped before the removal and shown again only if no
                    // cells remain.
                    adapter.removeEmptyCell()
                    adapter.remove(index)

                    if (adapter.isEmpty()) {
                        adapter.showEmptyCell()
                    }

                    adapter.notifyCellsChanged(true)
                    WwLog.i(TAG, "deleteOnMomentsItemCell done", index)
                    return
                }
            }
        }
    }

    private fun onMyMomentsClick(){
        SS.report(79505857, "mymoments_click", 1) //点击个人朋友圈
        activity
    }

    private fun setMyMomentsClicked(click: Boolean) {
        MeetingSettings.getInstance().getPreferences().putBoolean(clickedKeyPrefix + AccountManager.get().currentVid, click)
    }

    companion object {
        const val TAG:String = "MomentsIndexListFragment"

        @JvmStatic
        fun startCompose(context: Context) {
            WwUtil.startActivitySimple(context, MomentsComposeActivity.obtainIntent(context, MomentsComposeActivity_Params.Param()))
            SS.report(79503294, "moments_new", 1) //朋友圈发表
        }

        @JvmStatic
        fun checkLimitAndCompose(context: Activity) {
            val limitLineData = LimitLineData.parseFrom(
                    WxTimelineService.getWxTimelineService().GetLimitLineData()
                )

            // If there is no limit data, nothing is shown and compose is not opened.
            if (null == limitLineData) return


            // Type 0 opens compose at once. Type 1 shows the message and opens compose on confirm.
            // Any other type shows the message, and confirm only closes the dialog.
            when (limitLineData.type) {
                0L -> {
                    startCompose(context)
                }
                1L -> {
                    DialogHelper.showConfirmDialog(
                            context,
                            null,
                            StringUtil.bytesToString(limitLineData.msg),
                            WwUtil.getStringRes(StringIds.confirm),
                            null,
                            { dialog, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    startCompose(context)
                                    dialog.dismiss()
                                }
                            })
                }
                else -> {
                    DialogHelper.showConfirmDialog(
                            context,
                            null,
                            StringUtil.bytesToString(limitLineData.msg),
                            WwUtil.getStringRes(StringIds.confirm),
                            null,
                            { dialog, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss()
                                }
                            })
                }
            }
        }
    }

    /**
     * Both refreshParam and loadMoreParam always send -1 as updateTime.
     */
    data class MomentsDatasReq(
        var updateTime:Long,
        var hasAuth:Boolean
    )

    data class MomentsDatasResp(
        var snsInfoLList:SnsInfoLList?,
        var hasAuth:Boolean,
        var hasMore:Boolean
    )

    data class MomentsItem(
        var snsInfoL:SnsInfoL,
    )

    data class MomentsTopBarItem(
        var count:Int,
        var showBottomDivider: Boolean
    )


    /** The count of unread notifications under the top bar: a tap opens the notification list. */
    inner class NotifyCountCell(count: Int) : ListCell<Int>(count) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            val padding = WwUtil.dpToPxInt(12f)
            return CellViewHolder(TextView(parent.context).apply { setPadding(padding, padding, padding, padding) })
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            (viewHolder.itemView as TextView).text = viewHolder.itemView.context.getString(com.tencent.wework.R.string.moments_notify_unread, data)
            viewHolder.itemView.setOnClickListener {
                startActivity(MomentsNotificationListFragment.newIntent(activity, data))
            }
        }
    }

    inner class TopBarCell(data: MomentsTopBarItem): ListCell<MomentsTopBarItem>(data) {

        /**
         * Any two top bar cells count as the same item. Together with areContentsTheSame always
         * being true, a diff never rebinds the bar, so it changes only through an explicit notify.
         */
        override fun areItemsTheSame(other: ListCell<*>?): Boolean {
            if (other?.data?.javaClass == data.javaClass) {
                if (other is TopBarCell) {
                    return true
                }
            }
            return super.areItemsTheSame(other)
        }

        override fun areContentsTheSame(other: ListCell<*>?): Boolean {
            return true
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            val view = MomentsTopAuthorBarItemView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        WwUtil.dpToPxInt(60f)
                )
            }

            return CellViewHolder(view)
        }


        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val view = viewHolder.itemView as? MomentsTopAuthorBarItemView
            view?.run {
                val iconUrl: String = AccountManager.get().loginUserHeadUrl
                this.setAvator(iconUrl, ResIds.defaultAvatar)
                if (CorpManager.get().isCurrentPersonalModeCorp()) {
                    val userName: CharSequence = ConfigManager.get().SettingExternalInfoActivity_getLoginUserDisplayName(
                        this@MomentsIndexListFragment.activity!!,
                        false
                    )
                    this.setText(userName, 1)
                } else {
                    val userInfoModel: UserInfoModel? = AccountManager.get().loginUserInfo
                    val nameStr:String = userInfoModel?.user?.name ?: AccountManager.get().loginUserName
                    this.setText(nameStr, 1)
                }

                setTitleAndAvatarClickListener {
                    val params = ContactDetailActivity_Params().apply {
                        isFromWechatRecommemdation = false
                    }

                    val detailIntent = ContactNavigator.get().obtainIntentByFriendType_CustomerContactDetailActivity(
                        this@MomentsIndexListFragment.activity,
                        AccountManager.get().loginUser,
                        FriendAddType(0),
                        UserSceneType(11, 0L),
                        params
                    )

                    if (null != detailIntent) {
                        WwUtil.startActivitySimple(this@MomentsIndexListFragment.activity, detailIntent)
                    }
                }

                val descTextClearCallback:Runnable = Runnable {
                    this.setDescText("")
                    this.setDescTvDrawableIcons(null, null, null, null)
                }

                if (FeatureSwitch.isHistoryConfigTipsEnabled()) {
                    this.setDescTvDrawableIcons(
                        null,
                        null,
                        ImageUtils.tintDrawable(
                            WwUtil.getDrawableRes(ResIds.descArrowIcon),
                            WwUtil.getColorRes(ColorIds.descIconColor)
                        ), null
                    )
                    this.setDescClickListener {
                        this@TopBarCell.onDescClick(this@MomentsIndexListFragment, descTextClearCallback)
                    }

                    // The tip stays hidden for good once the user has tapped it. After that, the
                    // cover lookup is skipped.
                    if (this@MomentsIndexListFragment.hasClickedMyMoments()) {
                        descTextClearCallback.run()
                    } else {
                        // show the tip only while neither a cover nor a signature is set
                        WxTimelineService.getWxTimelineService().GetSnsCoverInfo(Wxtimeline.GetSnsCoverInfoReq()) { errCode, _, rsp ->
                            if (errCode == 0 && rsp != null) {
                                // Either a cover with a fileid or a non-empty signature hides the
                                // tip.
                                if (rsp.cover != null && rsp.cover.fileid.isNotEmpty()) {
                                    descTextClearCallback.run()
                                    return@GetSnsCoverInfo
                                }
                                if (!StringUtil.isEmpty(rsp.sign)) {
                                    descTextClearCallback.run()
                                    return@GetSnsCoverInfo
                                }
                            }
                            // This is also reached when the lookup fails or returns null, so the
                            // tip shows when its state is unknown.
                            val descText: String = WwUtil.getStringRes(StringIds.setCoverAndSignTip)
                            this.setDescText(descText)
                            SS.report(79505857, "ww_moments_history_config_tips_see", 1)
                        }
                    }
                } else {
                    descTextClearCallback.run()
                }

                setBottomDividerVisible(data.showBottomDivider)
                setRightActionBtnClickListener {
                    this@TopBarCell.onRightActionClick(this@MomentsIndexListFragment)
                }
            }
        }

        /**
         * Order of steps: the count report goes out before the permission checks. Then come the
         * publish permission, the trial send quota, and finally the limit-line dialog. Any failed
         * check stops the rest.
         */
        private fun onRightActionClick(frag: MomentsIndexListFragment) {
            if (CorpManager.get().isCurrentPersonalModeCorp()) {
                SS.reportCount(SS.EmCountReportItem.SELF_MOMENTS_PUBLISH, 1)
            }
            if (!TrialLimitHelper.getInstance().checkPublishPermission(frag.activity!!)) {
                return
            }
            if (TrialLimitHelper.getInstance().isTrialCorp()) {

                val rsp = WxTimelineService.getWxTimelineService().GetMyTimelineTrialSendableStatus()
                // A null status does not block the send. Only an explicit bCanSend of false stops
                // it.
                if (rsp != null && !rsp.bCanSend) {
                    TrialLimitHelper.getInstance().showSendLimitTip(frag.activity!!, rsp.canSendCnt)
                    return
                }
            }
            MomentsIndexListFragment.checkLimitAndCompose(frag.activity!!)
        }

        private fun onDescClick(frag: MomentsIndexListFragment, descTextClearCallback: Runnable) {
            frag.onMyMomentsClick()
            frag.setMyMomentsClicked(true)
            SS.report(79505857, "ww_moments_history_config_tips_click", 1) //点击头部提示

            // The tip is cleared 500 ms after the tap, not at once.
            ThreadUtil.postDelayed(Runnable { descTextClearCallback.run() }, 500L)
        }
    }


    inner class FeedsCell(data:MomentsItem): ListCell<MomentsItem>(data){
        /**
         * Feeds are the same item when their postid bytes are equal. contentEquals is needed
         * because == on ByteArray compares references.
         */
        override fun areItemsTheSame(other: ListCell<*>?): Boolean {
            if (other?.data?.javaClass == data.javaClass) {
                if (other is FeedsCell) {
                    return  other.data.snsInfoL.sns.postid.contentEquals(data.snsInfoL.sns.postid)
                }
            }
            return super.areItemsTheSame(other)
        }

        /**
         * Always false, so every diff rebinds the feed rows and changed like and comment counts
         * are redrawn.
         */
        override fun areContentsTheSame(other: ListCell<*>?): Boolean {
            return false
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            viewHolder.itemView.run {
                findViewById<ConfigurableTextView>(ViewIds.commentCountText)!!.run {
                    setText(data.snsInfoL.sns.commentList.size.toString())
                }

                findViewById<ConfigurableTextView>(ViewIds.likeCountText)!!.run {
                    setText(data.snsInfoL.sns.likeList.size.toString())
                }

                val commonView = findViewById<MomentsListCommonContentView>(ViewIds.commonContentView)!!
                commonView.setContentData(data.snsInfoL.sns)


                // These are the ids of deleted comments. Comment messages whose id is in this set
                // are marked deleted below.
                val commentDeleteIds: MutableSet<Long> = mutableSetOf()
                data.snsInfoL.sns.deleteCommentList?.forEach {
                    commentDeleteIds.add(it.commentid)
                }

                findViewById<ImageView>(ViewIds.tagIcon)!!.run {
                    setVisibility(View.GONE)
                }

                WwLog.i(TAG, "MomentsFeedsMsgListSize:", WwUtil.arrayLength(data.snsInfoL.msgList), WwUtil.getCollectionSize(commentDeleteIds))

                if (data.snsInfoL.msgList.isNotEmpty()) {
                    findViewById<ConfigurableTextView>(ViewIds.descText)!!.run {
                        setText(WwUtil.formatStringRes(StringIds.newMsgCount, data.snsInfoL.msgList.size))
                        setCompoundDrawablesRelativeWithIntrinsicBounds(ResIds.feedsMsgIcon, 0, 0, 0)
                    }

                    val xids: MutableList<Long> = mutableListOf()
                    // Type 2 messages are read as likes and type 1 as comments. Other types still
                    // get a FeedItem but add no user ids.
                    val feedsList: MutableList<MomentsFeedsListView.FeedItem> = data.snsInfoL.msgList.map { msg ->
                        val feedItem = MomentsFeedsListView.FeedItem(0, msg, false)
                        when (msg.type) {
                            2 -> {
                                val like: SnsLikeInfo = SnsLikeInfo.parseFrom(msg.pushContent)
                                xids.add(like.xid)
                            }
                            1 -> {
                                val comment: SnsCommentInfo = SnsCommentInfo.parseFrom(msg.pushContent)
                                feedItem.setDeleted(commentDeleteIds.contains(comment.commentid))
                                xids.add(comment.fromId)
                                // refXid is added only when it is positive, so that 0 is not
                                // looked up as a user.
                                if (comment.refXid > 0) {
                                    xids.add(comment.refXid)
                                }
                            }
                            else -> {}
                        }
                        feedItem
                    }.toMutableList()

                    // The feed list is shown right away and set again once the user lookup
                    // succeeds with a non-empty result, so the rows can render with the loaded
                    // users.
                    ConversationManager.get().updateUsers(
                            xids,
                            UserSceneType(11, 0L)
                    ) { errCode, userInfoList ->
                        val pos = viewHolder.adapterPosition
                        if (errCode == 0 && WwUtil.arrayLength(userInfoList) > 0 &&
                            pos != RecyclerView.NO_POSITION && this@MomentsIndexListFragment.adapter.getCell(pos) === this@FeedsCell) {
                            findViewById<MomentsFeedsListView>(ViewIds.feedsListView)!!.setFeedsList(feedsList)
                        }
                    }


                    findViewById<MomentsFeedsListView>(ViewIds.feedsListView)!!.run {
                        setFeedsList(feedsList)
                        setVisibility(View.VISIBLE)
                        setItemListener(FeedsItemListener(this@MomentsIndexListFragment, this@FeedsCell))
                    }

                } else {
                    // Both branches set the desc text, its icon and the feeds list visibility,
                    // because recycled views keep whatever the previous binding left.
                    val txt = MomentsTimeFormatter.formatTime(data.snsInfoL.sns.updateTime, true, true, true)

                    findViewById<ConfigurableTextView>(ViewIds.descText)!!.run {
                        setText(txt)
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    findViewById<MomentsFeedsListView>(ViewIds.feedsListView)!!.setVisibility(View.GONE)
                }

                findViewById<LinearLayout>(ViewIds.contentLayout)!!.setOnClickListener {
                    // The detail screen is keyed by the feed's sid and postid.
                    val snsOpKey = SnsOpKey()
                    snsOpKey.id = data.snsInfoL.sns.sid
                    snsOpKey.postid = data.snsInfoL.sns.postid
                    this@MomentsIndexListFragment.goToMomentsDetail(snsOpKey, null)
                }
            }
        }

        override fun createViewHolder(parentView: ViewGroup): CellViewHolder {
            return inflateLayout(
                LayoutIds.momentsIndexListItem,
                parentView
            )
        }
    }

    fun goToMomentsDetail(snsOpKey: SnsOpKey?, commentInfo: SnsCommentInfo?) {
        startActivity(MomentsDetailActivity.obtainIntent(activity, snsOpKey, commentInfo))
    }

    private fun findMomentsItemPosition(snsOpKey: SnsOpKey): Int {
        // Only cells carrying a MomentsItem are checked. A null sns is matched as an empty postid,
        // and -1 means no cell matched.
        adapter.getCells().forEach { cell ->
            val momentsItem = cell.data as? MomentsItem
            if (momentsItem != null) {
                val id = momentsItem.snsInfoL.sns?.postid ?: byteArrayOf()
                if (id.contentEquals(snsOpKey.postid)) {
                    return adapter.getPosition(cell)
                }
            }
        }
        return -1
    }

    override fun loadMoreParam(scrollDirection: LoadMoreDirection): MomentsDatasReq {
        val permit = WxTimelineService.getWxTimelineService().GetSelfSnsPermit()
        val hasAuth = FeatureSwitch.hasMomentsAuth(permit)
        return MomentsDatasReq(-1, hasAuth)
    }

    override fun refreshParam(): MomentsDatasReq {
        val permit = WxTimelineService.getWxTimelineService().GetSelfSnsPermit()
        val hasAuth = FeatureSwitch.hasMomentsAuth(permit)
        return MomentsDatasReq(-1, hasAuth)
    }

    override fun onDataLoaded() {
        // Only a pull-triggered load stops the spinner. Loads started by events or observers leave
        // it alone.
        if(refreshing){
            refreshing = false
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setRefreshing(false)
        }
        super.onDataLoaded()
    }

    override fun postProcessCells(adapter: CellListAdapter) {
        super.postProcessCells(adapter)
        // After the reset, a single remaining cell (for example the top bar with no feeds) gets
        // the empty cell placed after it, at position 1.
        adapter.resetEmptyCell()
        if(adapter.itemCount == 1){
            adapter.showEmptyCellAt(1)
        }
    }
}
