/*
 * Builds a scrolling record page for one live session from a single GetLivingDetailRsp. The caller
 * starts it through launch, and refreshParam turns the passed living id into the request.
 * LivingDetailViewModel carries out the request, and createCells turns the response into a fixed
 * sequence of cells. SummaryCell shows times, host and replay state. StatsCell shows counts and
 * duration. The two SignInCells open detail pages, and one RecordCell follows for each sign-in
 * stat. Every cell reads the same response object, except RecordCell, which gets one element of
 * its stat list.
 */
package com.tencent.wework.cloudlive.controller

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.trtc.TrtcManager
import unnamed.AbilityChecker
import unnamed.AccountManager3
import unnamed.ButtonIconRes
import unnamed.ByteStringUtil
import unnamed.CellViewHolder
import unnamed.ClassWordFormatter
import unnamed.CloudLiveStrings
import unnamed.ColorRes7
import unnamed.DateUtils
import unnamed.LayoutRes4
import unnamed.ListCell
import unnamed.LiveAppointmentUtil
import unnamed.LivingDetailViewModel
import unnamed.SalesCheck
import unnamed.SignInCellData
import unnamed.StringUtil2
import unnamed.ViewIdRes

class CloudLiveCourseSignInRecordFragment :
    EasyListFragment<GroupliveCgi.GetLivingDetailReq, GroupliveCgi.GetLivingDetailRsp>(),
    TopBarView.TopBarButtonListener {
    companion object {
        @JvmStatic
        fun launch(activity: Context, livingId: Long?) {
            val intent = Intent(activity, BaseContentActivity::class.java)
            intent.putExtra(
                "fragment_class",
                CloudLiveCourseSignInRecordFragment::class.java.name
            )
            // Only a non-null id is stored, because getLongExtra in refreshParam can only apply
            // its default when the key is absent.
            livingId?.let {
                intent.putExtra("extra_key_living_id", it)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Button slot 1 gets the back icon and slot 2 gets the title text, and this fragment listens
     * for their clicks.
     */
    override fun initTopBar(topBarView: TopBarView) {
        topBarView.setButton(
            1, ButtonIconRes.topBarBack, 0
        )
        topBarView.setButton(
            2, 0, CloudLiveStrings.topBarTitle
        )
        topBarView.setOnButtonClickedListener(this)
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
    }

    /**
     * Builds the list in a fixed order: summary, type-1 sign-in row, stats, type-2 sign-in row,
     * then the records. For example, a response with three sign-in stats gives seven cells. The
     * output is the same whether or not isLoadMore is set.
     */
    override fun createCells(
        data: GroupliveCgi.GetLivingDetailRsp,
        isLoadMore: Boolean
    ): List<ListCell<out Any>?>? {
        val cells = mutableListOf<ListCell<out Any>>()
        cells.add(SummaryCell(data))

        // The title is chosen by the live category, so class-type sessions and other sessions can
        // get different wording.
        val signinTmpl = ClassWordFormatter.getClassWord(
            data.liveConfig.liveCategory, CloudLiveStrings.courseTitle
        )
        // Type 1 makes SignInCell.onActionClicked open the sign-in detail page.
        val courseCellData = SignInCellData(
            1,
            signinTmpl,
            data
        )
        cells.add(SignInCell(courseCellData))

        cells.add(StatsCell(data))

        val loginTitle = ClassWordFormatter.getClassWord(
            data.liveConfig.liveCategory, CloudLiveStrings.courseSignInRecordLabel
        )
        // Type 2 makes onActionClicked open the live room H5 page instead.
        val recordCellData = SignInCellData(
            2,
            loginTitle,
            data
        )
        cells.add(SignInCell(recordCellData))

        // A null stat list adds no record cells, and the page still shows its four fixed cells.
        data.summaryInfo.signinStatList?.forEach { item ->
            cells.add(RecordCell(item))
        }
        return cells
    }

    /**
     * Needs the fragment to be attached, since activity!! throws otherwise. The living id comes
     * from the launch extra, or from TrtcManager when the extra was not supplied. The request id
     * is the vid of the current account.
     */
    override fun refreshParam(): GroupliveCgi.GetLivingDetailReq {
        val req = GroupliveCgi.GetLivingDetailReq()
        req.livingid = activity!!.intent.getLongExtra(
            "extra_key_living_id",
            TrtcManager.getInstance().getCurrentLivingId()
        )
        req.id = AccountManager3.getInstance().vid
        return req
    }

    override fun initViewModel(): EasyViewModel<GroupliveCgi.GetLivingDetailReq, GroupliveCgi.GetLivingDetailRsp> {
        return ViewModelProvider(this).get(LivingDetailViewModel::class.java)
    }

    /**
     * Shows the session header: theme, date, start and end times, host line and replay entry. All
     * of it comes from the response's liveConfig and summaryInfo.
     */
    inner class SummaryCell(
        val cellData: GroupliveCgi.GetLivingDetailRsp
    ) : ListCell<GroupliveCgi.GetLivingDetailRsp>(cellData) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(
                LayoutRes4.signInRecordSummary, parent
            )
        }

        override fun onBindViewHolder(holder: CellViewHolder) {
            val view = holder.itemView
            view.findViewById<ConfigurableTextView>(ViewIdRes.liveTheme).setText(
                StringUtil2.fromBytes(cellData.liveConfig.theme)
            )
            // startTime is scaled by 1000 before formatting, so the field holds seconds and
            // formatTime receives milliseconds. For example, 1_700_000_000 becomes
            // 1_700_000_000_000.
            view.findViewById<ConfigurableTextView>(ViewIdRes.liveDate).setText(
                DateUtils.formatTime(
                    WwUtil.getStringRes(CloudLiveStrings.dateFormat),
                    cellData.summaryInfo.startTime.toLong() * 1000
                )
            )
            view.findViewById<ConfigurableTextView>(ViewIdRes.liveStartTime).setText(
                DateUtils.formatTime(
                    WwUtil.getStringRes(CloudLiveStrings.timeFormat),
                    cellData.summaryInfo.startTime.toLong() * 1000
                )
            )
            // When start and end fall on the same day, the end shows only a time. Otherwise it
            // uses the date-time format, so a session that runs past midnight still shows its end
            // date.
            if (
                DateUtils.isSameDay(
                    cellData.summaryInfo.startTime.toLong() * 1000,
                    cellData.summaryInfo.endTime.toLong() * 1000
                )
            ) {
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveEndTime).setText(
                    DateUtils.formatTime(
                        WwUtil.getStringRes(CloudLiveStrings.timeFormat),
                        cellData.summaryInfo.endTime.toLong() * 1000
                    )
                )
            } else {
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveEndTime).setText(
                    DateUtils.formatTime(
                        WwUtil.getStringRes(CloudLiveStrings.dateTimeFormat),
                        cellData.summaryInfo.endTime.toLong() * 1000
                    )
                )
            }
            // The host line always uses the logged-in user's display name. The category only
            // chooses between the class format and the live format.
            val isCompany = AbilityChecker.isClassCategory(
                cellData.liveConfig.liveCategory
            )
            if (isCompany) {
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveHost).setText(
                    WwUtil.formatStringRes(
                        CloudLiveStrings.classHostFormat,
                        AccountManager3.getInstance().loginUser.displayName
                    )
                )
            } else {
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveHost).setText(
                    WwUtil.formatStringRes(
                        CloudLiveStrings.liveHostFormat,
                        AccountManager3.getInstance().loginUser.displayName
                    )
                )
            }
            // The replay entry is hidden, playable, or marked pending depending on the address and the save flag
            val replayAddrEmpty = cellData.summaryInfo.replyAddr.isNullOrEmpty()
            // Three cases follow. An empty address with saveReplay 0 hides the entry. A non-empty
            // address makes it a playable link. An empty address with saveReplay 1 shows it dimmed
            // as pending. An empty address with any other saveReplay value matches no branch and
            // leaves the view unchanged.
            if (replayAddrEmpty && cellData.liveConfig.saveReplay == 0) {
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).visibility =
                    View.GONE
            } else if (!replayAddrEmpty) {
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).visibility =
                    View.VISIBLE
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).text =
                    WwUtil.getStringRes(CloudLiveStrings.watchReplay)
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).setTextColor(
                    WwUtil.getColorFallback(ColorRes7.replayText)
                )
                val drawable = WwUtil.getDrawableSafe(ButtonIconRes.replayIcon)
                // Compound drawables draw only within their bounds, so the bounds are set to the
                // drawable's minimum size before it is attached.
                drawable.setBounds(
                    0, 0,
                    drawable.minimumWidth, drawable.minimumHeight
                )
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).setCompoundDrawables(
                    drawable, null, null, null
                )
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay)
                    .setCompoundDrawablePadding(WwUtil.dpToPxInt(4F))
                // Opens the replay address full screen in the web launcher, with sharing turned
                // off.
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).setOnClickListener {
                    val webLaunchOption = JsWebLauncher.LaunchParams()
                    webLaunchOption.enableShare = false
                    val vid = AccountManager3.getInstance().currentVid
                    val liveConfig = cellData.liveConfig
                    // The living id is passed to the web page only when the current account's vid
                    // matches the session config's vid.
                    if (vid == liveConfig.vid) {
                        webLaunchOption.extraLivingId = liveConfig.livingId.toString()
                    }
                    webLaunchOption.url = ByteStringUtil.toUtf8String(
                        cellData.summaryInfo.replyAddr
                    )
                    webLaunchOption.fullScreen = true
                    val jumpIntent = JsWebLauncher.buildIntent(activity, webLaunchOption)
                    WwUtil.startActivitySimple(activity, jumpIntent)
                }
            } else if (cellData.liveConfig.saveReplay == 1 && cellData.summaryInfo.replyAddr.isEmpty()) {
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).visibility =
                    View.VISIBLE
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).text =
                    WwUtil.getStringRes(CloudLiveStrings.replayGenerating)
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).setTextColor(
                    WwUtil.getColorFallback(ColorRes7.replayText)
                )
                // Alpha 0.6 dims the pending text so it looks different from the playable link,
                // which uses the same text color.
                view.findViewById<ConfigurableTextView>(ViewIdRes.liveReplay).alpha = 0.6F
            }
        }
    }

    /**
     * Draws one titled row with a "view detail" action. The action it runs depends on
     * cellData.type.
     */
    inner class SignInCell(
        val cellData: SignInCellData
    ) : ListCell<SignInCellData>(cellData) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(
                LayoutRes4.signInRecordItem, parent
            )
        }

        override fun onBindViewHolder(holder: CellViewHolder) {
            val view = holder.itemView
            view.findViewById<CommonItemView>(ViewIdRes.signInItem).setTitle(
                WwUtil.formatText(cellData.title)
            )
            view.findViewById<CommonItemView>(ViewIdRes.signInItem).setRightText(
                WwUtil.getStringRes(CloudLiveStrings.viewDetail)
            )
            view.findViewById<CommonItemView>(ViewIdRes.signInItem).rightTextView.setTextColor(
                WwUtil.getColorFallback(ColorRes7.actionText)
            )
            view.findViewById<CommonItemView>(ViewIdRes.signInItem).rightTextView.setOnClickListener {
                onActionClicked(it, cellData)
            }
        }

        /**
         * Falls back to living id 0 when the detail or its config is null. A type other than 1 or
         * 2 does nothing.
         */
        private fun onActionClicked(v: View, data: SignInCellData) {
            val livingId = data.detail?.liveConfig?.livingId ?: 0L
            when (data.type) {
                1 -> {
                    LiveAppointmentUtil.openLiveSignInDetail(v.context, livingId)
                }
                2 -> {
                    LiveAppointmentUtil.openLiveRoomH5(v.context, livingId)
                }
            }
        }
    }

    /**
     * Draws one sign-in stat: its begin time and its read and unread counts.
     */
    inner class RecordCell(
        data: GroupliveCgi.LiveSignInStat
    ) : ListCell<GroupliveCgi.LiveSignInStat>(data) {
        val signInStat = data
        val cellTag = "SignInRecordCell"

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(
                LayoutRes4.signInRecordCell, parent
            )
        }

        override fun onBindViewHolder(holder: CellViewHolder) {
            val view = holder.itemView
            // The unread area is hidden only when hideUnreadCnt is exactly true. A null signinInfo
            // or a false flag leaves it visible.
            if (signInStat.signinInfo?.hideUnreadCnt == true) {
                view.findViewById<RelativeLayout>(ViewIdRes.unreadLayout).visibility = View.GONE
            } else {
                view.findViewById<RelativeLayout>(ViewIdRes.unreadLayout).visibility = View.VISIBLE
            }
            // beginSvrTime is converted from seconds to milliseconds, as in SummaryCell. A null
            // signinInfo shows an empty time rather than a formatted zero.
            view.findViewById<TextView>(ViewIdRes.signInTime).text = signInStat.signinInfo?.let {
                DateUtils.formatTime(
                    WwUtil.getStringRes(CloudLiveStrings.timeFormat),
                    it.beginSvrTime * 1000L
                )
            } ?: ""
            view.findViewById<TextView>(ViewIdRes.readCount).text = signInStat.readCnt.toString()
            view.findViewById<TextView>(ViewIdRes.unreadCount).text = signInStat.unreadCnt.toString()
        }
    }

    /**
     * Shows the audience or sales count, the comment count and the session length for the whole
     * response.
     */
    inner class StatsCell(
        val cellData: GroupliveCgi.GetLivingDetailRsp
    ) : ListCell<GroupliveCgi.GetLivingDetailRsp>(cellData) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(
                LayoutRes4.signInRecordStats, parent
            )
        }

        override fun onBindViewHolder(holder: CellViewHolder) {
            val view = holder.itemView
            // Sales sessions show the accumulated sales count, using 0 when summaryInfo or its
            // sales info is null. Other sessions show watcherCount as a string.
            if (SalesCheck.isSalesLive(cellData.liveConfig)) {
                view.findViewById<TextView>(ViewIdRes.liveCount).text =
                    WwUtil.formatStringRes(
                        CloudLiveStrings.salesCountFormat,
                        cellData.summaryInfo?.salesStatisInfo?.accumulateCount ?: 0
                    )
            } else {
                view.findViewById<TextView>(ViewIdRes.liveCount).text =
                    WwUtil.formatStringRes(
                        CloudLiveStrings.watcherCountFormat, cellData.summaryInfo.watcherCount.toString()
                    )
            }
            view.findViewById<TextView>(ViewIdRes.liveCountLabel).text =
                ClassWordFormatter.getClassWord(
                    cellData.liveConfig.liveCategory, CloudLiveStrings.audienceLabel
                )
            view.findViewById<TextView>(ViewIdRes.liveStatsLabel).text =
                ClassWordFormatter.getClassWordShort(
                    cellData.liveConfig.liveCategory, CloudLiveStrings.statsLabel
                )
            view.findViewById<TextView>(ViewIdRes.liveCommentCount).text =
                WwUtil.formatStringRes(
                    CloudLiveStrings.commentCountFormat,
                    cellData.commentCount
                )
            // The difference is taken in the same unscaled units the fields hold, with no factor
            // of 1000 applied. For example, a start of 1000 and an end of 4600 pass 3600.
            view.findViewById<TextView>(ViewIdRes.liveDuration).text =
                DateUtils.formatDuration(
                    cellData.summaryInfo.endTime - cellData.summaryInfo.startTime
                )
        }
    }
}
