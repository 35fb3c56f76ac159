/*
 * Builds a list page that shows the current corp's meeting edition profile: a fixed header with an
 * icon, title and description, then rows produced by two data sources, one loading meeting
 * settings plus advanced-function application data and one loading app details. The settings
 * source's transferData first copies fields of the response into the public URL, wording and
 * paidVersion properties, then decides from them which rows to add. The click handlers and helpers
 * such as showFloatMenu, openProfessionalIntro and openWebUrl read those properties later, so they
 * only see server values after a response has been transformed. profileParam.fromPage, read from
 * the fragment arguments in onInit, selects the request interface type, the extra statistic
 * reports, the app-status row and the collaboration query parameter. Show events go through
 * reportOnce, which skips any event key already reported by this view model instance.
 */
package com.tencent.wework.meeting.tencent_meeting.viewmodel

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.tencent.wework.common.list.datalist.MultiListViewModel
import com.tencent.wework.common.list.datalist.celldata.ImgPhotoTextImgCellData
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.celldata.ViewCellData
import com.tencent.wework.common.list.datalist.cgi.DataSrc
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.ClickableText
import com.tencent.wework.common.list.datalist.data.toCell
import com.tencent.wework.common.list.datalist.data.withMinHeight
import com.tencent.wework.common.list.datalist.data.withDivider
import com.tencent.wework.common.list.datalist.data.setTitleRes
import com.tencent.wework.common.list.datalist.data.setOnClick
import com.tencent.wework.common.list.datalist.data.setBgColor
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.model.CommonFloatMenuHelper
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.foundation.model.pb.AdvanceFuncApi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.TencentMeetingProfileParam
import com.tencent.wework.meeting.tencent_meeting.cell.advance_func.MeetingAdvanceFuncCellData
import com.tencent.wework.meeting.tencent_meeting.cell.advance_func.MeetingAdvanceFuncCellView
import com.tencent.wework.meeting.tencent_meeting.cell.advance_func.MeetingPlayAdvanceFuncCellData
import com.tencent.wework.meeting.tencent_meeting.cell.advance_func.MeetingPlayAdvanceFuncCellView
import com.tencent.wework.meeting.tencent_meeting.controller.ReportType
import com.tencent.wework.meeting.tencent_meeting.util.MeetingAdvancedFuncCheckManager
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService

import java.util.LinkedList

import unnamed.AccountManager3
import unnamed.AppDetailCgi
import unnamed.AppDetailRequest
import unnamed.AppDetailResponse
import unnamed.ButtonOptions
import unnamed.ByteStringUtil
import unnamed.ColorRes8
import unnamed.ConfigManager2
import unnamed.CorpManager
import unnamed.DimenRes5
import unnamed.DrawableParam
import unnamed.DrawableRes4
import unnamed.FeedbackService
import unnamed.IDataSrc
import unnamed.ListItemData
import unnamed.MeetingEditionReport
import unnamed.MeetingSettingsCgi
import unnamed.PhotoConfig
import unnamed.RecyclerDivider
import unnamed.StringChecks
import unnamed.StringRes8
import unnamed.UrlRouter
import unnamed.WwLog
import unnamed.config

class MeetingProfileViewModel : MultiListViewModel() {
    /**
     * Computed in the settings transferData as the negation of isFreeMeetingVersion. It stays
     * false until a response arrives, and it is also false when MeetingPluginService.getService()
     * returns null, because the missing answer falls back to "free".
     */
    var paidVersion = false
    /**
     * Filled from AccountManager3 in onInit and only used to pass 1 or 0 as the role flag of the
     * click report in openProfessionalIntro.
     */
    private var userAdmin = false
    /**
     * Filled from CorpManager in onInit; chooses between the admin and member report keys for the
     * apply rows and is read when the advanced-function cell is built.
     */
    var enterpriseAdmin = false
    /**
     * Parsed from the "param" fragment argument and null when it is missing or fails to parse; a
     * null value makes every fromPage == 0 or == 1 check false.
     */
    var profileParam: TencentMeetingProfileParam? = null
    /**
     * Seeded in onInit from the caller's param, then replaced by every settings response before
     * any rows are built, so reports and the concurrency float menu read the latest server data.
     */
    var settingsRsp: TencentMeetingProtocol.GetTmMeetingSettingsRsp? = null

    // 单纯获取设置的数据
    private val settingsLoader: MeetingSettingsCgi = MeetingSettingsCgi()

    // 获取应用信息
    private val appDetailLoader: AppDetailCgi = AppDetailCgi()

    /**
     * Set from the business version info on each settings response and falls back to an empty
     * string when that info is absent.
     */
    var professionalRemind: String = ""

    /**
     * Same source and empty fallback as professionalRemind.
     */
    var knowProfessional: String = ""

    // 专业版介绍页面
    var professionalIntroduceUrl: String = ""

    // 高级功能页面
    var adminAdvancedUrl: String = ""

    // 高级功能申请的跳转链接
    var jumpUrl: String = ""

    /**
     * Decoded from bytes on each response, empty when absent. The advanced-function cell is built
     * only when both this and adminAdvancedUrl are non-empty.
     */
    var adminAdvancedLanguage: String = ""

    // 会议管理页面
    var meetingBusinessUrl: String = ""

    // 已上报的埋点
    private val loggedItems: HashSet<String> = HashSet()

    /**
     * A single zero Rect shared by every builder that wants no margin, so it has to keep all four
     * values at zero for those rows to lay out as intended.
     */
    private val marginRect = Rect(0, 0, 0, 0)

    /**
     * The shared zero padding counterpart of marginRect, with the same rule about keeping its
     * values at zero.
     */
    private val paddingRect = Rect(0, 0, 0, 0)

    /**
     * Each spaceN field holds N dp converted to pixels once, when the view model is constructed.
     * For example, space16 becomes 32 px at density 2.
     */
    private val space2 = dpToPx(2)

    private val space4 = dpToPx(4)

    private val space5 = dpToPx(5)

    private val space6 = dpToPx(6)

    private val space8 = dpToPx(8)

    private val space10 = dpToPx(10)

    private val space12 = dpToPx(12)

    private val space13 = dpToPx(13)

    private val space14 = dpToPx(14)

    private val space16 = dpToPx(16)

    private val space18 = dpToPx(18)

    private val space19 = dpToPx(19)

    private val space20 = dpToPx(20)

    private val space22 = dpToPx(22)

    private val space24 = dpToPx(24)

    /**
     * Used as the minimum row height for the version row and the sync-order row.
     */
    private val space50 = dpToPx(50)

    /**
     * Turns off pull-to-refresh and load-more, so the page only shows what the data sources
     * return; paging is disabled in each source as well.
     */
    init {
        setRefreshEnable(false)
        setLoadMoreEnable(false)
    }

    /**
     * Builds the two static header cells shown above the data rows: a circular 64 dp icon with the
     * title placed 16 dp to its right, and the description text below it. Both cells use the cell
     * background colour.
     */
    override fun buildHeaderList(): List<ListItemData> {
        val description = WwUtil.getStringRes(StringRes8.meeting_profile_desc)
        val iconCell = PhotoTextCellData(
            "meeting-profile-icon",
            PhotoConfig(
                drawableRes = DrawableRes4.meeting_profile_icon,
                isCircle = true,
                width = dpToPx(64),
                height = dpToPx(64),
                padding = paddingRect,
            ),
            ButtonOptions(
                text = WwUtil.getStringRes(StringRes8.meeting_profile_title),
                textSize = 18,
                textColor = WwUtil.getColorFallback(ColorRes8.text_primary),
                textSizeDp = DimenRes5.title_text_size,
                margin = marginRect,
                padding = Rect(space16, 0, 0, 0),
            )
        ).toCell()
        // Pads the icon row by 16 dp on the sides and bottom and 14 dp on the top; this padding is
        // applied to the cell's view data, not to the title's own options.
        iconCell.cellViewData.apply {
            bgColor = WwUtil.getColorFallback(ColorRes8.cell_bg)
            padding = Rect(space16, space14, space16, space16)
        }
        val descriptionCell = TextCellData(
            ButtonOptions(
                text = description,
                textSize = 15,
                textColor = WwUtil.getColorFallback(ColorRes8.text_secondary),
                margin = Rect(space16, 0, space16, space20),
                padding = paddingRect,
            )
        )
        // The background is set before toCell, with 16 dp side margins and a 20 dp bottom gap
        // taken from the text options.
        descriptionCell.cellViewData.bgColor = WwUtil.getColorFallback(ColorRes8.cell_bg)
        return mutableListOf<BaseCellData>(iconCell, descriptionCell.toCell())
    }

    /**
     * Registers the view factories for the two advance-function cell types before anything else,
     * so the cells that transferData produces can be rendered. It then reads the arguments and the
     * role flags, styles the page, and reports the page show event.
     */
    override fun onInit() {
        super.onInit()
        // 注册处理的 CellData
        getCellViewCreators().put(MeetingAdvanceFuncCellData::class.java) { context: Context ->
            MeetingAdvanceFuncCellView(context)
        }
        getCellViewCreators().put(MeetingPlayAdvanceFuncCellData::class.java) { context: Context ->
            MeetingPlayAdvanceFuncCellView(context)
        }
        // Any exception thrown by getParcelable is swallowed, and the page then runs as if it had
        // no parameter: profileParam is null and every fromPage branch is skipped.
        var param: TencentMeetingProfileParam? = null
        try {
            param = getArguments().getParcelable("param")
        } catch (e: Exception) {
            // 参数解析失败时按无参数处理
        }
        profileParam = param
        // Gives settingsRsp the caller's copy, so code that reads it has data until the settings
        // source overwrites it.
        settingsRsp = param?.settingsRsp
        enterpriseAdmin = CorpManager.get().isCurrentEnterpriseAdmin()
        setListStyle(ListFragmentStyle.defaultStyle())
        // The top bar has an empty title and a transparent background, so the page background
        // shows through behind it.
        getPageConfig().setTopBarData(ListTopBarData.create("", 2).withConfig { view: View ->
            view.setBackgroundColor(Color.TRANSPARENT)
        })
        getPageConfig().setBgColor(WwUtil.getColorFallback(ColorRes8.page_bg))
        userAdmin = AccountManager3.get().isCurrentUserEnterpriseAdmin()
        // 埋点
        if (profileParam?.fromPage == 1) {
            SS.reportCount(79506359, "nmall_admin_collaboration_txmeeting_show", 1)
        }
    }

    /**
     * Declares the two sources in order: the meeting settings request, then the app detail
     * request. Both disable caching and paging, so each response is converted in a single pass
     * into the rows for its source.
     */
    override fun initDataSrcList(): List<IDataSrc<*, *>> {
        return listOf(object : DataSrc<MeetingSettingsCgi.Request, MeetingSettingsCgi.Response>(settingsLoader::request) {
            init {
                this.setCacheEnable(false)
                this.setPageEnable(false)
            }

            // Sends a combined request: an advanced-function application query with business type
            // 4, and a settings query with scence 1. The interface type is 1 only when fromPage is
            // 1; a null param or any other page sends 2.
            override fun buildRequest(args: Bundle?): MeetingSettingsCgi.Request {
                val req = AdvanceFuncApi.GetAdvancedFuncApplicationReq().apply {
                    businessType = 4
                    interfaceType = if (profileParam?.fromPage == 1)
                        1
                    else
                        2
                }
                return MeetingSettingsCgi.Request(
                    TencentMeetingProtocol.GetTmMeetingSettingsReq().apply {
                        scence = 1
                    },
                    req
                )
            }

            // Stores the response and every URL and wording field first, because the row builders,
            // their click lambdas and later helpers read these properties instead of the response.
            // Rows are then appended in display order: spacer, version, limits, storage, paid
            // rows, links, the advanced-function cell, sync-order tips and the apply cell.
            override fun transferData(rsp: MeetingSettingsCgi.Response): List<ListItemData> {
                this@MeetingProfileViewModel.settingsRsp = rsp.settingsRsp
                val businessVersionInfo = rsp.settingsRsp.businessVersionInfo
                val versionType = businessVersionInfo?.versionType ?: 0
                WwLog.logDebug(
                    "MeetingProfileViewModel",
                    "businessVersionInfo",
                    businessVersionInfo,
                    "txmeetingConcurrencyInfo",
                    rsp.settingsRsp.txmeetingConcurrencyInfo
                )
                // Examples: isFreeMeetingVersion returns false, so paidVersion becomes true; it
                // returns true, so paidVersion becomes false; there is no service, so the elvis
                // gives true and paidVersion becomes false.
                paidVersion = !(MeetingPluginService.getService()?.isFreeMeetingVersion(rsp.settingsRsp)
                    ?: true)
                // Falls back to 0 when the version info is missing; it is only shown when the
                // server also sets bShowInmeetingLimit.
                val inmeetingLimit = businessVersionInfo?.inmeetingLimit ?: 0
                professionalRemind = businessVersionInfo?.professionalIntroduceRemind ?: ""
                knowProfessional = rsp.settingsRsp.businessVersionInfo?.knowProfessional ?: ""
                professionalIntroduceUrl =
                    rsp.settingsRsp.businessVersionInfo?.professionalIntroduceUrl ?: ""
                // The byte fields are decoded to strings with an empty fallback, so the later
                // isNotEmpty checks decide whether the matching rows are added.
                adminAdvancedUrl = ByteStringUtil.bytesToString(rsp.settingsRsp.advancedFunction?.adminAdvancedUrl) ?: ""
                adminAdvancedLanguage = ByteStringUtil.bytesToString(rsp.settingsRsp.advancedFunction?.adminAdvancedLanuage) ?: ""
                meetingBusinessUrl = ByteStringUtil.bytesToString(rsp.settingsRsp.advancedFunction?.meetingBusinessUrl)
                val syncTxhyOrderTips: TencentMeetingProtocol.GetTmMeetingSettingsRsp.SyncTxhyOrderTips? =
                    rsp.settingsRsp.meetingProfile?.syncTxhyOrderTips
                // A LinkedList that collects the rows in display order; the first row added is an
                // 8 dp spacer view.
                val result = LinkedList<BaseCellData>()
                // 顶部间距
                result.add(
                    ViewCellData(
                        ClickableText<View>(-1, space8)
                    )
                )
                // When the config flag is on and the corp is not in personal mode, a version row
                // is always added, using the free-mark wording for free corps and a tag that may
                // be clickable. Otherwise a version row appears only for paid corps. In both cases
                // the trial wording is added only when versionType is 2.
                if (ConfigManager2.get().getConfigOptionBooleanValue("is_show_mark_profile")
                    && !CorpManager.get().isCurrentPersonalModeCorp()
                ) {
                    val versionWording = if (paidVersion)
                        WwUtil.getStringRes(StringRes8.paid_version)
                    else
                        WwUtil.getStringRes(StringRes8.free_version_mark)
                    val trialWording = if (versionType == 2)
                        WwUtil.getStringRes(StringRes8.trial_version)
                    else
                        ""
                    // This flag only has an effect in buildVersionItem's free, non-trial branch,
                    // where it adds the info icon that calls onFreeTagClick.
                    val needShowFloatMenu = MeetingAdvancedFuncCheckManager.isMeetingFreeTagClickable()
                    result.add(
                        buildVersionItem(
                            versionWording,
                            trialWording,
                            needShowFloatMenu,
                            View.OnClickListener {
                                MeetingAdvancedFuncCheckManager.onFreeTagClick(it)
                            }
                        )
                    )
                } else if (paidVersion) {
                    val versionWording = if (paidVersion)
                        WwUtil.getStringRes(StringRes8.paid_version)
                    else
                        WwUtil.getStringRes(StringRes8.free_version)
                    val trialWording = if (versionType == 2)
                        WwUtil.getStringRes(StringRes8.trial_version)
                    else
                        ""
                    // No float-menu arguments are passed here, so this version row never gets an
                    // info icon.
                    result.add(buildVersionItem(versionWording, trialWording))
                }
                // Computed once here and used both in the debug log and in the exclusive meeting
                // room row.
                val formatPersonalMeetingConfStr =
                    formatPersonalMeetingConf(rsp.settingsRsp.advancedFunction)
                WwLog.logDebug(
                    "MeetingProfileViewModel",
                    "transferData()",
                    enterpriseAdmin,
                    adminAdvancedUrl.isNotEmpty(),
                    adminAdvancedLanguage.isNotEmpty(),
                    meetingBusinessUrl.isNotEmpty(),
                    formatPersonalMeetingConfStr.isNotEmpty()
                )
                // The in-meeting limit row is added only when the version info exists and
                // bShowInmeetingLimit is set. Its title is the title resource followed by the
                // format resource filled with the limit, for example inmeetingLimit 300 placed
                // into inmeeting_limit_format.
                businessVersionInfo?.also {
                    if (it.bShowInmeetingLimit) {
                        buildSettingItem(
                            title = "${WwUtil.getStringRes(StringRes8.inmeeting_limit_title).toString()}${
                                WwUtil.formatStringRes(StringRes8.inmeeting_limit_format, "$inmeetingLimit")}",
                            dataId = "meeting-profile-max-limit"
                        ).toCell().withDivider(
                            RecyclerDivider.createWithMargins(
                                space16,
                                space16,
                                WwUtil.getColorFallback(ColorRes8.divider),
                            )
                        ).let { cellData ->
                            result.add(cellData)
                        }
                    }
                }
                // A missing concurrency info gives a limit of 0 and a null message. The server
                // message takes priority: if it is non-empty it becomes the row title as it is;
                // otherwise a limit above 0, for example 50, is formatted from resources; if
                // neither holds, no concurrency row is added.
                val limit = rsp.settingsRsp.txmeetingConcurrencyInfo?.meetingConcurrentLimit ?: 0
                val concurLimitMsg = rsp.settingsRsp.txmeetingConcurrencyInfo?.concurLimitMsg
                WwLog.logDebug(
                    "MeetingProfileViewModel",
                    "limit",
                    limit,
                    "concurLimitMsg",
                    concurLimitMsg?.toUtf8String()
                )
                // The info icon appears only when showCorpCertifyIntro is true. settingsRsp was
                // already replaced with this response, so the icon follows the current data, and
                // tapping it passes the tapped view to showFloatMenu.
                if (!WwUtil.isEmptyBytes(concurLimitMsg)) {
                    result.add(
                        buildSettingItem(
                            title = if (concurLimitMsg == null) "" else concurLimitMsg.toUtf8String() ?: "",
                            dataId = "meeting-profile-max-concurrent-limit",
                            needShowFloatMenu = this@MeetingProfileViewModel.settingsRsp?.txmeetingConcurrencyInfo?.showCorpCertifyIntro == true,
                            onFloatMenuClick = {
                                showFloatMenu(it)
                            }
                        )
                    )
                } else if (limit > 0) {
                    result.add(
                        buildSettingItem(
                            title = "${WwUtil.getStringRes(StringRes8.concurrent_limit_title)}${
                                WwUtil.formatStringRes(StringRes8.concurrent_limit_format, limit)}",
                            dataId = "meeting-profile-max-concurrent-limit",
                            needShowFloatMenu = this@MeetingProfileViewModel.settingsRsp?.txmeetingConcurrencyInfo?.showCorpCertifyIntro == true,
                            onFloatMenuClick = {
                                showFloatMenu(it)
                            }
                        )
                    )
                }
                // 记录存储空间
                val capacityInfo = businessVersionInfo?.capacityInfo
                // A storage row is added for the corp and another for the user, each only when its
                // capacity message bytes are non-empty. The usage text is joined after the title
                // in the secondary text colour, and a null usage becomes an empty string.
                if (!WwUtil.isEmptyBytes(capacityInfo?.corpCapacityMsg)) {
                    val builder = SpannableStringBuilder()
                    val title = capacityInfo?.corpCapacityMsg?.toUtf8String() ?: ""
                    val capacity = capacityInfo?.corpUsageMsg?.toUtf8String() ?: ""
                    builder.append(StringChecks.joinWithColor(title, capacity, WwUtil.getColorFallback(ColorRes8.text_secondary), 1F))
                    buildSettingItem(
                        builder,
                        dataId = "meeting-profile-record-corp-capacity",
                    ).toCell().let { cellData ->
                        result.add(cellData)
                    }
                }
                if (!WwUtil.isEmptyBytes(capacityInfo?.userCapacityMsg)) {
                    val builder = SpannableStringBuilder()
                    val title = capacityInfo?.userCapacityMsg?.toUtf8String() ?: ""
                    val capacity = capacityInfo?.userUsageMsg?.toUtf8String() ?: ""
                    builder.append(StringChecks.joinWithColor(title, capacity, WwUtil.getColorFallback(ColorRes8.text_secondary), 1F))
                    buildSettingItem(
                        builder,
                        dataId = "meeting-profile-record-user-capacity",
                    ).toCell().let { cellData ->
                        result.add(cellData)
                    }
                }
                // 付费版
                if (paidVersion && formatPersonalMeetingConfStr.isNotEmpty()) {
                    // Added only for paid corps that have at least one personal meeting
                    // configuration entry; the title is the resource text followed by the joined
                    // product list.
                    buildSettingItem(
                        title = "${WwUtil.getStringRes(StringRes8.exclusive_meeting_room_title).toString()}${formatPersonalMeetingConfStr}",
                        dataId = "meeting-profile-exclusive-meeting-room",
                    ).withDivider(
                        RecyclerDivider.createStartWithMargins(
                            space16,
                            space16,
                            WwUtil.getColorFallback(ColorRes8.divider),
                        )
                    ).let { cellData ->
                        cellData.refresh()
                        result.add(cellData)
                    }
                }
                // The professional introduction row is added only when its URL is non-empty; a tap
                // goes through openProfessionalIntro, which reports the click and then opens the
                // page.
                if (professionalIntroduceUrl.isNotEmpty()) {
                    buildTitleItem(
                        WwUtil.getStringRes(StringRes8.view_detail_h5_title)
                    ).withDivider(
                        RecyclerDivider.createStartWithMargins(
                            space16,
                            space16,
                            WwUtil.getColorFallback(ColorRes8.divider),
                        )
                    ).also {
                        it.setOnClick {
                            openProfessionalIntro()
                        }
                    }
                        .let { cellData ->
                            result.add(cellData)
                        }
                }
                // The business management row gets an 8 dp top margin. Its show event is
                // deduplicated with reportOnce, while its click event is counted on every tap when
                // fromPage is 1, before openWebUrl runs.
                if (meetingBusinessUrl.isNotEmpty()) {
                    if (profileParam?.fromPage == 1) {
                        reportOnce(79506359, "nmall_admin_collaboration_txmeeting_manage_show")
                    }
                    buildTitleItem(
                        WwUtil.getStringRes(StringRes8.professional_manager_title)
                    ).toCell()
                        .also {
                            it.cellViewData.margin = Rect(0, dpToPx(8), 0, 0)
                            it.setOnClick {
                                if (profileParam?.fromPage == 1) {
                                    SS.reportCount(
                                        79506359, "nmall_admin_collaboration_txmeeting_manage_click", 1
                                    )
                                }
                                openWebUrl(meetingBusinessUrl)
                            }
                        }
                        .let { cellData ->
                            result.add(cellData)
                        }
                }
                // isKolPage is true only for fromPage 0, and hasApply can only become true on that
                // page when the applicant list is non-empty. Both values are captured when the
                // cell is built, so a tap uses the state of the response that built the row.
                if (adminAdvancedLanguage.isNotEmpty() && adminAdvancedUrl.isNotEmpty()) {
                    val isKolPage = profileParam?.fromPage == 0
                    var hasApply = false
                    if (profileParam?.fromPage == 1) {
                        reportOnce(79506359, "nmall_admin_collaboration_txmeeting_buy_show", "collaboration")
                    }
                    if (isKolPage) {
                        val appUserLite = rsp.advancedFuncRsp?.applyUseInfo?.users
                        if (!appUserLite.isNullOrEmpty()) {
                            hasApply = true
                        }
                    }
                    if (hasApply) {
                        if (enterpriseAdmin) {
                            reportOnce(79506359, "nmall_admin_profile_txmeeting_buyapply_show")
                        } else {
                            reportOnce(79506359, "nmall_member_profile_txmeeting_buyapply_show")
                        }
                    }
                    // Show reports are deduplicated, but click reports are sent on every tap. The
                    // target URL goes through collaborationUrlOf, which adds the collaboration
                    // marker only when fromPage is 1.
                    MeetingPlayAdvanceFuncCellData(
                        rsp,
                        isKolPage,
                    ).toCell().also { cellItem ->
                        cellItem.cellViewData.margin = Rect(0, dpToPx(8), 0, 0)
                        cellItem.setOnClick {
                            if (profileParam?.fromPage == 1) {
                                SS.reportCount(
                                    79506359, "nmall_admin_collaboration_txmeeting_buy_click", 1
                                )
                            }
                            if (hasApply) {
                                if (enterpriseAdmin) {
                                    SS.reportCount(
                                        79506359, "nmall_admin_profile_txmeeting_buyapply_click", 1
                                    )
                                } else {
                                    SS.reportCount(
                                        79506359, "nmall_member_profile_txmeeting_buyapply_click", 1
                                    )
                                }
                            }
                            openWebUrl(collaborationUrlOf(adminAdvancedUrl))
                        }
                    }.let { cellItem ->
                        result.add(cellItem)
                    }
                }

                // The sync-order row needs both non-empty tips and a non-empty jump URL.
                // hasSyncOrderJumpUrl is true when the row should be skipped. For example, tips
                // "x" with an empty jump URL gives true, and no row is added.
                val hasSyncOrderTips = (syncTxhyOrderTips?.tips != null && syncTxhyOrderTips.tips.length > 0)
                val hasSyncOrderJumpUrl = !(hasSyncOrderTips && syncTxhyOrderTips?.jumpUrl != null && syncTxhyOrderTips.jumpUrl.length > 0)
                val syncOrderJumpUrl = syncTxhyOrderTips?.jumpUrl ?: ""
                if (!hasSyncOrderJumpUrl) {
                    ImgPhotoTextImgCellData(
                        reuseId = "meeting_profile_sync_order",
                        iconDrawableParam = DrawableParam(
                            drawableRes = DrawableRes4.sync_order_icon,
                            drawableColor = getColor2(ColorRes8.sync_icon_tint),
                            drawableWidth = space20,
                            drawableHeight = space20,
                            padding = Rect(space16, 0, 0, 0)
                        ),
                        cellData = ButtonOptions(
                            text = syncTxhyOrderTips?.tips ?: "",
                            textSize = 17,
                            textColor = getColor2(ColorRes8.text_primary),
                            padding = Rect(space4, 0, 0, 0)
                        ),
                        rightIconDrawableParam = DrawableParam(
                            drawableRes = DrawableRes4.arrow_right,
                            drawableColor = getColor2(ColorRes8.arrow_tint),
                            padding = Rect(0, 0, space16, 0),
                        )
                    ).withDivider(
                        RecyclerDivider.createStartWithMargins(
                            space16,
                            space16,
                            WwUtil.getColorFallback(ColorRes8.divider),
                        )
                    ).also {
                        // Trial corps (versionType 2) get an extra 8 dp gap above this row.
                        if (versionType == 2) {
                            it.cellViewData.margin = Rect(0, space8, 0, 0)
                        }
                        it.setBgColor(getColor2(ColorRes8.cell_bg))
                        it.cellViewData.minHeight = space50
                        // Opens the jump URL captured when the row was built; if the view has no
                        // context, the current top activity is used instead.
                        it.setOnClick { view ->
                            val webLauncher = JsWebLauncher.Params()
                            webLauncher.url = syncOrderJumpUrl
                            FeedbackService.get().startWebActivityForCommon_JsWebActivity(
                                view.context ?: WwUtil.getTopActivity(), "", webLauncher.url
                            )
                        }
                    }.let {
                        result.add(it)
                    }
                }

                // The apply cell is built with a padding of 16 for paid corps and 20 otherwise.
                // addApplyCellFor may also update jumpUrl, which is why it runs before the
                // completion check below.
                if (paidVersion) {
                    addApplyCellFor(result, rsp, 16f)
                } else {
                    addApplyCellFor(result, rsp, 20f)
                }
                // When the response is not marked completed, the page immediately opens jumpUrl on
                // the top activity. jumpUrl holds whatever addApplyCellFor last stored, during
                // this pass or an earlier one, or an empty string if it never ran its body.
                if (!rsp.isCompleted) {
                    WwUtil.getTopActivity()?.run {
                        FeedbackService.get()
                            .startWebActivityForCommon_JsWebActivity(
                                this, "", jumpUrl,
                            )
                    }
                }
                // Returns a read-only copy of the collected rows.
                return result.toList()
            }
        }, object : DataSrc<AppDetailRequest, AppDetailResponse>(appDetailLoader::request) {
            init {
                this.setCacheEnable(false)
                this.setPageEnable(false)
            }

            // Produces at most one row: a centred status text for the app, shown only when
            // fromPage is 1 and the current user is an enterprise admin. A null app detail or
            // appOpen counts as closed, so it gets the closed wording and the closed colour.
            override fun transferData(rsp: AppDetailResponse): List<ListItemData> {
                val list = ArrayList<BaseCellData>()
                if (profileParam?.fromPage == 1 && AccountManager3.get()
                        .isCurrentUserEnterpriseAdmin()
                ) {
                    val viewModel = this@MeetingProfileViewModel
                    list.add(
                        TextCellData(
                            ButtonOptions(
                                text = WwUtil.getStringRes(
                                    if (rsp.appDetail?.appOpen == true) {
                                        StringRes8.app_opened
                                    } else {
                                        StringRes8.app_closed
                                    }
                                ),
                                textSize = 16,
                                textColor = WwUtil.getColorFallback(
                                    if (rsp.appDetail?.appOpen == true) {
                                        ColorRes8.app_opened_text
                                    } else {
                                        ColorRes8.app_closed_text
                                    }
                                ),
                                textGravity = Gravity.CENTER,
                                margin = Rect(dpToPx(16), dpToPx(16), dpToPx(16),
                                    dpToPx(16)),
                                padding = Rect(0, dpToPx(8), 0, 0),
                                bgColor = WwUtil.getColorFallback(ColorRes8.cell_bg)
                            )
                        ).also {
                            // The title resource is chosen with the same open or closed test as
                            // the text, so the two always match.
                            it.setTitleRes(
                                if (rsp.appDetail?.appOpen == true) StringRes8.app_opened else StringRes8.app_closed
                            )
                            it.toCell()
                            // 跳转应用详情
                            it.setOnClick(View.OnClickListener { view ->
                                AppDetailCgi.launchAppDetailPage(view, rsp.appDetail, viewModel.profileParam)
                            })
                        }
                    )
                }
                return list.toList()
            }

            override fun buildRequest(args: Bundle?): AppDetailRequest {
                // The request ignores the arguments and always asks for the same fixed app id.
                return AppDetailRequest(10085L)
            }
        })
    }

    // 处理版本显示
    private fun buildVersionItem(
        versionWording: CharSequence, trialWording: String,
        needShowFloatMenu: Boolean? = false,
        onFloatMenuClick: View.OnClickListener? = null
    ): BaseCellData {
        // Font padding is turned off so the version text lines up vertically with the badge and
        // the trial text.
        val midText1Data = ButtonOptions(
            text = versionWording,
            textColor = WwUtil.getColorFallback(ColorRes8.text_primary),
            textSizeDp = DimenRes5.version_text_size,
            margin = marginRect,
            padding = paddingRect,
        ).config {
            includeFontPadding = false
        }
        // Paid corps get bold text and a badge drawable sized 18 x 24 dp on the right with a 4 dp
        // gap. If the drawable cannot be loaded, the badge is skipped but the text still turns
        // bold.
        if (paidVersion) {
            midText1Data.config {
                val drawable = WwUtil.getDrawableSafe(DrawableRes4.paid_badge)
                if (drawable != null) {
                    drawable.setBounds(0, 0, space18, space24)
                    setCompoundDrawables(null, null, drawable, null)
                    compoundDrawablePadding = space4
                }
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
        val trialTextData = ButtonOptions(
            text = trialWording,
            textSize = 17,
            textColor = WwUtil.getColorFallback(ColorRes8.text_secondary),
            margin = marginRect,
            padding = Rect(space6, 0, 0, 0)
        )
        val finalCellData: MultiTextPackedCellData
        // Non-empty trial wording takes priority and uses the trial reuse id with the trial text
        // on the right. Paid corps get the plain row, and free corps get the plain row with an
        // info icon only when needShowFloatMenu is true. For example, a free trial corp gets no
        // icon even if one was requested.
        if (trialWording.isNotEmpty()) {
            finalCellData = MultiTextPackedCellData(
                "meeting-profile-version-trial", midText1Data, rightTextData = trialTextData
            )
        } else if (paidVersion) {
            finalCellData = MultiTextPackedCellData("meeting-profile-version", midText1Data)
        } else {
            finalCellData = MultiTextPackedCellData("meeting-profile-version", midText1Data)
            if (needShowFloatMenu == true) {
                finalCellData.rightIconDrawableParam = DrawableParam(
                    drawableRes = DrawableRes4.version_info_icon,
                    padding = Rect(space4, 0, 0, 0),
                ).config {
                    setOnClickListener(onFloatMenuClick)
                }
            }
        }

        // Vertical padding is zero here; the row height comes from the 50 dp minimum applied on
        // return.
        finalCellData.cellViewData.apply {
            bgColor = WwUtil.getColorFallback(ColorRes8.cell_bg)
            padding = Rect(space16, 0, space16, 0)
        }

        return finalCellData
            .withMinHeight(space50)
            .withDivider(RecyclerDivider.createWithMargins(space16, space16, WwUtil.getColorFallback(ColorRes8.divider)))
    }

    // 处理会议种类统计
    private fun formatPersonalMeetingConf(advancedFunction: TencentMeetingProtocol.MeetingAdvancedFunctionConf?): String {
        // Joins each entry as name, count and the unit resource, separated by a full-width comma.
        // For example, two entries A×2 and B×1 give "A2<unit>，B1<unit>". A null function config or
        // list gives an empty string, and a null product name is appended as the text "null".
        val builder = StringBuilder()
        advancedFunction?.personalMeetingConf?.forEachIndexed { index, personalMeetingConf ->
            val productName = personalMeetingConf.productName
            val productCnt = personalMeetingConf.productCnt
            if (index > 0) {
                builder.append("，")
            }
            builder.append(productName?.toUtf8String()).append(productCnt).append(WwUtil.getStringRes(StringRes8.personal_meeting_unit))
        }
        return builder.toString()
    }

    // 跳转专业版介绍页面
    private fun openProfessionalIntro() {
        // An empty URL only writes a debug log. Otherwise the click is reported with the
        // user-admin flag first, and then the page opens with the introduction title.
        professionalIntroduceUrl.takeIf { it.isNotEmpty() }?.let { url ->
            MeetingEditionReport.report_user_click(
                this.settingsRsp, ReportType.OpenDescH5, if (userAdmin) 1 else 0
            )
            JsWebLauncher.Params().also {
                it.title = WwUtil.getStringRes(StringRes8.professional_intro_title)
                it.url = url
                UrlRouter.openWeb(WwUtil.getTopActivity(), it)
            }
        } ?: WwLog.logDebug("MeetingProfileViewModel", "professional_introduce_url is empty")
    }

    /**
     * The debug log also fires when there is no top activity, because the inner also then yields
     * null and falls through to the elvis; in that case no page opens.
     */
    private fun openWebUrl(url: String?) {
        url?.takeIf {
            it.isNotEmpty()
        }?.let { nextUrl ->
            WwUtil.getTopActivity()?.also { activity ->
                val webLauncher = JsWebLauncher.Params()
                webLauncher.url = nextUrl
                FeedbackService.get()
                    .startWebActivityForCommon_JsWebActivity(
                        activity, "", webLauncher.url
                    )
            }
        } ?: WwLog.logDebug("MeetingProfileViewModel", "url is empty")
    }

    // 处理浮层打开
    private fun showFloatMenu(it: View?) {
        // A null view returns silently. Everything else runs inside a try block, so a failure
        // anywhere in building or showing the menu is logged instead of thrown.
        it ?: return
        try {
            // The menu is anchored on the view four parents above the tapped icon, shifted by
            // minus 1 dp. A missing parent or a non-ViewGroup ancestor throws, and the catch logs
            // it.
            val allRootView = it.parent.parent.parent.parent as ViewGroup
            val menu = CommonFloatMenuHelper(
                allRootView, -WwUtil.dpToPxInt(1f)
            )
            // The click listener returns false for every menu item.
            menu.setOnMenuClickListener(CommonFloatMenuHelper.OnMenuClickListener { _, _ ->
                false
            })
            // Shows the certified concurrency maximum, 0 when missing, followed by a space and a
            // link-coloured hint. The hint is the admin wording or the member wording, chosen by
            // the current enterprise admin check.
            val corpCertifiedMaxMeetingConcurrent =
                settingsRsp?.txmeetingConcurrencyInfo?.corpCertifiedMaxMeetingConcurrent ?: 0
            val builder = SpannableStringBuilder(
                WwUtil.formatStringRes(StringRes8.concurrency_tips_format, corpCertifiedMaxMeetingConcurrent)
            )
            builder.append(" ")
            if (CorpManager.get().isCurrentEnterpriseAdmin()) {
                builder.append(
                    StringUtil.coloredText(
                        getString3(StringRes8.admin_certify_link),
                        getColor2(ColorRes8.link)
                    )
                )
            } else {
                builder.append(
                    StringUtil.coloredText(
                        getString3(StringRes8.member_certify_link),
                        getColor2(ColorRes8.link)
                    )
                )
            }
            menu.show(it, builder)
        } catch (e: Exception) {
            WwLog.logAssert("MeetingProfileViewModel", "onClickFloatMenu error", e)
        }
    }

    /**
     * Builds a text row that can span many lines for server messages and limits. The info icon is
     * added only when needShowFloatMenu is true; if the listener is null, the icon is shown
     * without a click action. Padding is 14 dp on top and 13 dp on the bottom.
     */
    private fun buildSettingItem(
        title: CharSequence,
        dataId: String = "",
        needShowFloatMenu: Boolean? = false,
        onFloatMenuClick: View.OnClickListener? = null,
    ): MultiTextPackedCellData {
        val data = MultiTextPackedCellData(
            dataId,
            ButtonOptions(
                text = title,
                textSize = 17,
                textColor = WwUtil.getColorFallback(ColorRes8.text_primary),
                maxLine = Int.MAX_VALUE,
                margin = marginRect,
                padding = paddingRect,
            )
        )
        if (needShowFloatMenu == true) {
            data.rightIconDrawableParam = DrawableParam(
                drawableRes = DrawableRes4.setting_info_icon,
                padding = Rect(space4, 0, 0, 0),
            ).config {
                setOnClickListener(onFloatMenuClick)
            }
        }
        data.cellViewData.apply {
            bgColor = WwUtil.getColorFallback(ColorRes8.cell_bg)
            padding = Rect(space16, space14, space16, space13)
        }
        return data
    }

    // 跳转协同
    private fun collaborationUrlOf(url: String): String {
        // Only when fromPage is 1, the URL is rebuilt with the query parameter from=collaboration
        // appended after any existing parameters; for example, a URL ending in ?a=1 becomes one
        // ending in ?a=1&from=collaboration. If parsing throws, the exception is logged and the
        // URL is returned unchanged.
        return if (profileParam?.fromPage == 1) {
            try {
                val parse = Uri.parse(url)
                return parse.buildUpon()
                    .appendQueryParameter("from", "collaboration").build().toString()
            } catch (e: Throwable) {
                WwLog.logException("MeetingProfileViewModel", e)
                url
            }
        } else {
            url
        }
    }

    /**
     * Both link rows built here share the reuse id "meeting-profile-view-h5". The right arrow is
     * tinted with the arrow colour, and the padding is 13 dp on top and 14 dp on the bottom.
     */
    private fun buildTitleItem(title: CharSequence): MultiTextPackedCellData {
        return MultiTextPackedCellData(
            "meeting-profile-view-h5",
            ButtonOptions(
                text = title,
                textSize = 17,
                margin = marginRect,
                padding = paddingRect,
            ),
            rightIconDrawableParam = DrawableParam(
                drawable = ImageUtils.tintDrawable(
                    WwUtil.getDrawableSafe(DrawableRes4.arrow_right),
                    WwUtil.getColorFallback(ColorRes8.arrow_tint)
                ),
                margin = marginRect,
                padding = paddingRect,
            )
        ).also {
            it.cellViewData.bgColor = WwUtil.getColorFallback(ColorRes8.cell_bg)
            it.cellViewData.padding = Rect(
                space16,
                space13,
                space16,
                space14,
            )
        }
    }

    // 申请列表
    private fun addApplyCellFor(
        dataList: MutableList<BaseCellData>,
        rsp: MeetingSettingsCgi.Response,
        padding: Float
    ) {
        // Does nothing unless fromPage is 1 and the total apply count, with null treated as 0, is
        // above 0. In that case it reports the show event with an extra value such as "apply3" for
        // a count of 3, stores the jump URL for the completion check in transferData, and appends
        // the apply cell.
        if (profileParam?.fromPage != 1) {
            return
        }
        rsp.advancedFuncRsp?.takeIf {
            (it.applyUseInfo?.totalApplyCount ?: 0L) > 0L
        }?.also {
            reportOnce(79506359, "nmall_admin_collaboration_txmeeting_apply_show", "apply${it.applyUseInfo?.totalApplyCount ?: 0L}")
            jumpUrl = ByteStringUtil.toUtf8(it.jumpUrl)
            dataList.add(MeetingAdvanceFuncCellData(it, padding))
        }
    }

    // 字符相同只上报一次
    private fun reportOnce(id: Int, act: String, data: String? = null) {
        // Deduplicates by the act string alone, so a later call with the same act but different
        // data is dropped. The set lives as long as the view model does. An empty or null data
        // value sends a plain count; anything else sends the count with extra data.
        if (loggedItems.contains(act)) {
            return
        }
        loggedItems.add(act)
        if (data.isNullOrEmpty()) {
            SS.reportCount(id, act, 1)
        } else {
            SS.reportCountWithExt(79506359, act, 1L, data)
        }
    }

    companion object
}
