/*
 * Shows the end-of-live summary screen for a room whose state is held by the TrtcManager
 * singleton. When the view is set up, ktInitView wires the close button and calls requestEndStats.
 * That call asks GroupLiveService to mark the live as ended and return its statistics.
 * onEndStatResult then fills in the theme, viewer count, duration, sales, invite and sign-in
 * sections, and starts a second request whose reply, in onLivingDetailResult, replaces the
 * placeholder comment counts. The handlers live in the companion object and take the fragment
 * explicitly; the click handlers open follow-up pages for the same living id.
 */
package com.tencent.wework.trtc

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.tencent.wework.common.block.BaseBlockFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.statistics.SS
import com.tencent.wework.uitest.RoundedLinearLayout

import unnamed.LiveAppointmentUtil
import unnamed.DateUtils
import unnamed.ByteStringUtil
import unnamed.TpfEvent
import unnamed.ButtonIconRes
import unnamed.CloudLiveStrings
import unnamed.TpfEventDispatcher
import unnamed.LayoutRes4
import unnamed.ColorRes7
import unnamed.ClassWordFormatter
import unnamed.AbilityChecker
import unnamed.Logger4
import unnamed.ViewIdRes
import unnamed.SalesCheck
import unnamed.AccountManager3
import unnamed.EndPageBlock
import unnamed.AmountFormatter
import unnamed.BaseBlock

/**
 * Fragment whose content comes from the inflated layout; data is pushed into its views by the
 * companion callbacks rather than held in fields.
 */
class TRTCVideoRoomEndFragment : BaseBlockFragment() {
    override fun createBlock(): BaseBlock {
        // Each call builds a new EndPageBlock from a fresh default config.
        return EndPageBlock(EndPageBlock.createConfig())
    }

    override fun initData(context: Context?, attributeSet: AttributeSet?) {
        super.initData(context, attributeSet)
    }

    override fun initLayout(layoutInflater: LayoutInflater?): View? {
        // The layout is inflated with a null parent, so the root's layout_ attributes have no
        // parent to apply against; if the inflater is null, mRootView and the return value are
        // null.
        this.mRootView = layoutInflater?.inflate(LayoutRes4.trtc_video_room_end_fragment, null)
        return this.mRootView
    }

    override fun ktInitView() {
        super.ktInitView()
        // requireView throws if no view exists yet, so this step depends on running after
        // initLayout has produced the root view.
        requireView().findViewById<TextView>(ViewIdRes.end_close_btn).setOnClickListener { view ->
            onCloseClick(this, view)
        }
        // The end-and-stats request is issued each time the view is initialised, so a recreated
        // view triggers it again.
        requestEndStats()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every incoming event is handed to TpfEventDispatcher with this fragment as the target.
     */
    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    fun requestEndStats() {
        // The living id comes from TrtcManager at call time. The reply lambda captures the
        // fragment, so it may run after the view is gone, which onEndStatResult checks for.
        GroupLiveService.getGroupLiveService().MarkEndAndGetLiveStat(TrtcManager.getInstance().getLivingId()
        ) { i, errMsg, livingInfoRsp ->
            onEndStatResult(this, i, errMsg, livingInfoRsp)
        }
    }

    companion object {
        /**
         * Builds the fragment with an empty argument Bundle attached.
         */
        fun create(): TRTCVideoRoomEndFragment {
            val fragment = TRTCVideoRoomEndFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        internal fun onCloseClick(fragment: TRTCVideoRoomEndFragment, view: View?) {
            // A detached fragment has no activity; the click is then ignored instead of throwing.
            val activity = fragment.activity ?: return
            activity.finish()
        }

        /**
         * Fills the summary from the end-stats reply. i == 0 is treated as success and unlocks
         * every data section; the end tip at the bottom is handled whatever i is.
         */
        internal fun onEndStatResult(
            fragment: TRTCVideoRoomEndFragment,
            i: Int,
            errMsg: String?,
            livingInfoRsp: GroupliveCgi.GetNativeLivingInfoRsp?,
        ) {
            Logger4.log("TRTCVideoRoomEndFragment", "showEndMode()->MarkEndAndGetLiveStat->onResult:", i, errMsg, livingInfoRsp)
            // Guards every requireView call below, since requireView throws once the view has been
            // destroyed.
            if (fragment.view == null) return
            if (i == 0) {
                // This subtitle is written first and may be replaced further down when class mode
                // is on.
                TrtcManager.getInstance().getLiveConfig()?.let { config ->
                    fragment.requireView().findViewById<TextView>(ViewIdRes.end_theme_tv).text = ByteStringUtil.decode(config.theme)
                    fragment.requireView().findViewById<TextView>(ViewIdRes.end_subtitle_tv).text = WwUtil.getStringRes(CloudLiveStrings.live_end_subtitle)
                    fragment.requireView().findViewById<TextView>(ViewIdRes.end_subtitle_tv).visibility = View.VISIBLE
                }
                livingInfoRsp?.let { rspInner ->
                    if (TrtcManager.getInstance().showAccumulativeCount()) {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_stat_viewer_tv).text =
                            WwUtil.formatStringRes(CloudLiveStrings.live_accumulative_count_format, rspInner.statinfo.accumulativeCount)
                    } else {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_stat_viewer_tv).text =
                            WwUtil.formatStringRes(CloudLiveStrings.live_max_online_format, rspInner.statinfo.maxOnlinenums.toString())
                    }
                    Logger4.log(
                        "TRTCVideoRoomEndFragment",
                        "onResult: livingInfoRsp.statinfo.liveEnd:",
                        rspInner.statinfo.liveEnd,
                        "livingInfoRsp.statinfo.liveStart:",
                        rspInner.statinfo.liveStart,
                    )
                    // The duration is end minus start. For example, 5400 takes the hour branch and
                    // 1800 takes the minute branch, and both duration views get the same text.
                    val diff = rspInner.statinfo.liveEnd - rspInner.statinfo.liveStart
                    // An hour or longer uses the hour-based duration format
                    if (diff >= 3600L) {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_duration_tv).text = DateUtils.formatHourDuration(diff)
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_stat_duration_tv).text = DateUtils.formatHourDuration(diff)
                    } else {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_duration_tv).text = DateUtils.formatMinuteDuration(diff)
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_stat_duration_tv).text = DateUtils.formatMinuteDuration(diff)
                    }
                    // Both comment views start at a formatted zero. They keep it unless
                    // onLivingDetailResult later succeeds with a reply.
                    fragment.requireView().findViewById<TextView>(ViewIdRes.end_comment_tv).text = "0"
                    fragment.requireView().findViewById<TextView>(ViewIdRes.end_comment_tv).text =
                        WwUtil.formatStringRes(CloudLiveStrings.live_comment_count_format, 0)
                    fragment.requireView().findViewById<TextView>(ViewIdRes.end_stat_comment_tv).text = "0"
                    fragment.requireView().findViewById<TextView>(ViewIdRes.end_stat_comment_tv).text =
                        WwUtil.formatStringRes(CloudLiveStrings.live_comment_count_format, 0)
                    // The detail request is only sent after a successful, non-null end-stats
                    // reply. It uses the same living id plus the account's vid.
                    val req = GroupliveCgi.GetLivingDetailReq().apply {
                        livingid = TrtcManager.getInstance().getLivingId()
                        id = AccountManager3.getInstance().getVid()
                    }
                    GroupLiveService.getGroupLiveService().GetGroupLiveDetail(req) { code, errCode, detailMsg, rsp ->
                        onLivingDetailResult(fragment, code, errCode, detailMsg, rsp)
                    }
                    // Only when the config's vid equals the current account's vid does this code
                    // make the detail layout clickable; otherwise no listener is set here.
                    if (TrtcManager.getInstance().getLiveConfig() != null &&
                        TrtcManager.getInstance().getLiveConfig().vid == AccountManager3.getInstance().getCurrentVid()
                    ) {
                        fragment.requireView().findViewById<RoundedLinearLayout>(ViewIdRes.end_live_detail_layout).setOnClickListener { view ->
                            onLiveDetailClick(fragment, view)
                        }
                    }
                    // This config snapshot is used for the sales checks and is captured by the
                    // goods-detail click listener below.
                    val liveConfig = TrtcManager.getInstance().getLiveConfig()
                    // The same condition as the invite section below, so the sales and invite
                    // sections are shown or hidden together.
                    if (SalesCheck.hasSalesInfo(liveConfig) && rspInner.statinfo.salesStatisticsInfo != null) {
                        // An infoType of 1 fills three payment rows. Any other value fills two
                        // click rows and blanks the third row's label and value.
                        if (liveConfig.salesMetaInfo.infoType == 1) {
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_first_label_tv).setText(CloudLiveStrings.sales_pay_amount_label)
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_first_value_tv).text = WwUtil.formatStringRes(
                                CloudLiveStrings.sales_pay_amount_format,
                                AmountFormatter.format(rspInner.statinfo.salesStatisticsInfo.payAmount / 100.0f),
                            )
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_second_label_tv).setText(CloudLiveStrings.sales_pay_count_label)
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_second_value_tv).text = WwUtil.formatStringRes(
                                CloudLiveStrings.sales_pay_count_format,
                                rspInner.statinfo.salesStatisticsInfo.payCnt,
                            )
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_third_label_tv).setText(CloudLiveStrings.sales_pay_member_label)
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_third_value_tv).text = WwUtil.formatStringRes(
                                CloudLiveStrings.member_count_format,
                                rspInner.statinfo.salesStatisticsInfo.payMemCnt,
                            )
                        } else {
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_first_label_tv).setText(CloudLiveStrings.sales_app_click_label)
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_first_value_tv).text = WwUtil.formatStringRes(
                                CloudLiveStrings.times_count_format,
                                rspInner.statinfo.salesStatisticsInfo.appClickCnt,
                            )
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_second_label_tv).setText(CloudLiveStrings.sales_app_click_member_label)
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_second_value_tv).text = WwUtil.formatStringRes(
                                CloudLiveStrings.member_count_format,
                                rspInner.statinfo.salesStatisticsInfo.appClickMemCnt,
                            )
                            // The third row is cleared instead of hidden, so its slot stays in the
                            // layout with empty text.
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_third_label_tv).text = ""
                            fragment.requireView().findViewById<TextView>(ViewIdRes.sales_third_value_tv).text = ""
                        }
                        fragment.requireView().findViewById<RoundedLinearLayout>(ViewIdRes.sales_stat_layout).apply {
                            visibility = View.VISIBLE
                            // Opening the sales statistics page also records a statistics event
                            // with the captured config's living id.
                            setOnClickListener { view ->
                                onGoodsDetailClick(liveConfig, fragment, view)
                            }
                        }
                    } else {
                        fragment.requireView().findViewById<RoundedLinearLayout>(ViewIdRes.sales_stat_layout).visibility = View.GONE
                    }
                    if (SalesCheck.hasSalesInfo(liveConfig) && rspInner.statinfo.salesStatisticsInfo != null) {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.invite_share_member_tv).text = WwUtil.formatStringRes(
                            CloudLiveStrings.member_count_format,
                            rspInner.statinfo.salesStatisticsInfo.inviteShareMemCnt,
                        )
                        fragment.requireView().findViewById<TextView>(ViewIdRes.shared_member_tv).text = WwUtil.formatStringRes(
                            CloudLiveStrings.member_count_format,
                            rspInner.statinfo.salesStatisticsInfo.sharedMemCnt,
                        )
                        fragment.requireView().findViewById<TextView>(ViewIdRes.invite_watch_count_tv).text = WwUtil.formatStringRes(
                            CloudLiveStrings.times_count_format,
                            rspInner.statinfo.salesStatisticsInfo.watchCntFromInvite,
                        )
                        // Opening the invite statistics page also records a statistics event.
                        fragment.requireView().findViewById<RoundedLinearLayout>(ViewIdRes.invite_stat_layout).apply {
                            visibility = View.VISIBLE
                            setOnClickListener { view ->
                                onStreamerDataClick(fragment, view)
                            }
                        }
                    } else {
                        fragment.requireView().findViewById<RoundedLinearLayout>(ViewIdRes.invite_stat_layout).visibility = View.GONE
                    }
                    // In class mode the texts depend on school mode: the subtitle set earlier is
                    // overwritten, and the stat title and class texts are set.
                    if (AbilityChecker.isClassMode(true)) {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_subtitle_tv).text =
                            WwUtil.getStringRes(if (AbilityChecker.isSchoolMode(true)) CloudLiveStrings.class_end_subtitle_school else CloudLiveStrings.class_end_subtitle)
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_stat_title_tv).text =
                            if (AbilityChecker.isSchoolMode(true)) WwUtil.getStringRes(CloudLiveStrings.class_stat_title_school) else WwUtil.getStringRes(CloudLiveStrings.class_stat_title)
                        fragment.requireView().findViewById<TextView>(ViewIdRes.class_title_tv).text = ClassWordFormatter.getTitle(true, CloudLiveStrings.class_title_text)
                        fragment.requireView().findViewById<TextView>(ViewIdRes.class_desc_tv).text = ClassWordFormatter.getDesc(true, CloudLiveStrings.class_desc_text)
                        // A count of exactly 1, as well as 0, takes the else branch, so the count
                        // only appears in the title from 2 upward.
                        if (rspInner.statinfo.publishSigninCnt > 1) {
                            fragment.requireView().findViewById<CommonItemView>(ViewIdRes.signin_item).setTitle(
                                WwUtil.formatStringRes(CloudLiveStrings.signin_title_format, ClassWordFormatter.getWord(true), rspInner.statinfo.publishSigninCnt),
                            )
                        } else {
                            // Only the leading title part is kept when there is no count to show
                            fragment.requireView().findViewById<CommonItemView>(ViewIdRes.signin_item).setTitle(
                                WwUtil.formatStringRes(CloudLiveStrings.signin_title_format, ClassWordFormatter.getWord(true), "").subSequence(0, 6),
                            )
                        }
                        // The white title, arrow icon and background are applied only in class
                        // mode; outside it the sign-in item keeps its layout styling.
                        fragment.requireView().findViewById<CommonItemView>(ViewIdRes.signin_item).setTitleColor(Color.WHITE)
                        fragment.requireView().findViewById<CommonItemView>(ViewIdRes.signin_item).setRightIconDrawable(
                            WwUtil.getDrawableSafe(ButtonIconRes.arrow_right),
                        )
                        fragment.requireView().findViewById<CommonItemView>(ViewIdRes.signin_item).setBackgroundColor(
                            WwUtil.getColorFallback(ColorRes7.signin_item_bg),
                        )
                    }
                    // Visibility is decided outside the class-mode check, so a non-zero sign-in
                    // count shows the sign-in layout in any mode and makes the item clickable.
                    if (rspInner.statinfo.publishSigninCnt != 0) {
                        fragment.requireView().findViewById<CommonItemView>(ViewIdRes.signin_item).setOnClickListener { view ->
                            onPublishSigninClick(fragment, view)
                        }
                        fragment.requireView().findViewById<RoundedLinearLayout>(ViewIdRes.signin_layout).visibility = View.VISIBLE
                    } else {
                        fragment.requireView().findViewById<RoundedLinearLayout>(ViewIdRes.signin_layout).visibility = View.GONE
                    }
                }
            }
            // This runs even when the end-stats call failed, as long as the view still exists.
            if (TrtcManager.getInstance().shouldShowEndTip()) {
                fragment.requireView().findViewById<TextView>(ViewIdRes.end_tip_tv).visibility = View.VISIBLE
                // The checks run in order, so training mode wins over school mode when both are
                // true, and the default tip covers everything else.
                when {
                    AbilityChecker.isTrainingMode(true) -> {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_tip_tv).text = WwUtil.getStringRes(CloudLiveStrings.end_tip_training)
                    }
                    AbilityChecker.isSchoolMode(true) -> {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_tip_tv).text = WwUtil.getStringRes(CloudLiveStrings.end_tip_school)
                    }
                    else -> {
                        fragment.requireView().findViewById<TextView>(ViewIdRes.end_tip_tv).text = WwUtil.getStringRes(CloudLiveStrings.end_tip_default)
                    }
                }
            }
        }

        /**
         * Receives the living-detail reply started from onEndStatResult and only updates the two
         * comment views.
         */
        internal fun onLivingDetailResult(
            fragment: TRTCVideoRoomEndFragment,
            i: Int,
            errCode: Int,
            errMsg: String?,
            rsp: GroupliveCgi.GetLivingDetailRsp?,
        ) {
            Logger4.log("TRTCVideoRoomEndFragment", "showEndMode GetGroupLiveDetail", i, errCode)
            // Same guard as in onEndStatResult: the reply may arrive after the view has been
            // destroyed.
            if (fragment.view == null) return
            // On failure or a null reply, the zero placeholders from onEndStatResult stay on
            // screen.
            if (i == 0 && rsp != null) {
                fragment.requireView().findViewById<TextView>(ViewIdRes.end_comment_tv).apply {
                    text = WwUtil.formatStringRes(CloudLiveStrings.live_comment_count_format, rsp.commentCount)
                }
                fragment.requireView().findViewById<TextView>(ViewIdRes.end_stat_comment_tv).apply {
                    text = WwUtil.formatStringRes(CloudLiveStrings.live_comment_count_format, rsp.commentCount)
                }
            }
        }

        internal fun onLiveDetailClick(fragment: TRTCVideoRoomEndFragment, view: View?) {
            fragment.activity?.let {
                // Opens the live room page for the current living id; it is only reachable when
                // the owner check that set this listener passed.
                LiveAppointmentUtil.openLiveRoomH5(it, TrtcManager.getInstance().getLivingId())
            }
        }

        internal fun onGoodsDetailClick(
            liveConfig: GroupliveCgi.LivingConfig,
            fragment: TRTCVideoRoomEndFragment,
            view: View?,
        ) {
            // The event uses the captured config's livingId, while the page is opened with
            // TrtcManager's current living id.
            SS.recordEvent(79505701, "glive_goods_detail_click", liveConfig.livingId, "1")
            fragment.activity?.let {
                LiveAppointmentUtil.openLiveSalesStat(it, TrtcManager.getInstance().getLivingId())
            }
        }

        internal fun onStreamerDataClick(fragment: TRTCVideoRoomEndFragment, view: View?) {
            // Records the event and then opens the invite statistics page, both for TrtcManager's
            // current living id.
            SS.recordEvent(79505836, "streamer_click_data_finish", TrtcManager.getInstance().getLivingId(), "1")
            fragment.activity?.let {
                LiveAppointmentUtil.openLiveInviteStat(it, TrtcManager.getInstance().getLivingId())
            }
        }

        /**
         * Only reachable when publishSigninCnt was non-zero. It opens the sign-in detail page
         * using the sign-in id held by TrtcManager.
         */
        internal fun onPublishSigninClick(fragment: TRTCVideoRoomEndFragment, view: View?) {
            fragment.activity?.let {
                LiveAppointmentUtil.openLiveSignInDetail(it, TrtcManager.getInstance().signinId)
            }
        }
    }
}
