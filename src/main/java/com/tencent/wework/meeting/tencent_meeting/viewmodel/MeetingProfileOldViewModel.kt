/*
 * Builds the cell list for a meeting edition profile screen: a fixed header and footer, plus cells
 * filled from two data sources, both of which have auto-loading turned off. When the
 * meeting-settings source gets a response, it first stores the response and copies the version
 * flag and professional-introduction strings into this view model's fields. Only then does it call
 * the build helpers, which read those fields, so those setters must run before the builders. The
 * app-detail source adds a status cell only for an enterprise admin whose profile parameter has
 * fromPage 1. Link cells all route through openProfessionalIntroduce, which opens a web page only
 * when the stored URL is non-empty.
 */
package com.tencent.wework.meeting.tencent_meeting.viewmodel

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.tencent.wework.common.list.datalist.MultiListViewModel
import com.tencent.wework.common.list.datalist.celldata.MultiTextCellData
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.cgi.DataSrc
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.setOnClick
import com.tencent.wework.common.list.datalist.data.withDefaultStyle
import com.tencent.wework.common.list.datalist.data.withDivider
import com.tencent.wework.common.list.datalist.data.withMinHeight
import com.tencent.wework.common.list.datalist.data.withTag
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.utils.DrawableUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.TencentMeetingProfileParam
import com.tencent.wework.meeting.tencent_meeting.controller.ReportType
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import java.util.LinkedList
import unnamed.AccountManager
import unnamed.AppDetailRequest
import unnamed.AppDetailResponse
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.ColorRes
import unnamed.IDataSrc
import unnamed.DrawableParam
import unnamed.DrawableRes
import unnamed.ListItemData
import unnamed.ListLoader
import unnamed.MeetingEditionReport
import unnamed.RecyclerDivider
import unnamed.RequestHelper
import unnamed.StringRes
import unnamed.TextStyleRes
import unnamed.UrlRouter
import unnamed.WwLog
import unnamed.config

/**
 * List view model whose mutable fields are shared between the data-source callbacks, the cell
 * builders and the click handlers; the last response written wins.
 */
class MeetingProfileOldViewModel : MultiListViewModel() {
    /**
     * Parsed from the "param" argument in onInit; stays null if the argument is missing or cannot
     * be read.
     */
    private var profileParam: TencentMeetingProfileParam? = null
    /**
     * Seeded from profileParam in onInit, then replaced by each settings response;
     * openProfessionalIntroduce passes it to the report call.
     */
    private var settingsRsp: TencentMeetingProtocol.GetTmMeetingSettingsRsp? = null
    private val requestHelper: RequestHelper = RequestHelper()
    private val listLoader: ListLoader = ListLoader()

    /**
     * Captured once in onInit; the app-detail source asks AccountManager again rather than reading
     * this field.
     */
    private var enterpriseAdmin = false
    /**
     * Set from each settings response as the negation of the plugin service's isFreeMeetingVersion
     * answer, and false when no service exists; true selects the professional icon, footer and
     * detail link.
     */
    private var freeMeetingVersion = false
    private var professionalIntroduceRemind: String = ""
    /**
     * Link label for the version row; an empty value suppresses the link.
     */
    private var knowProfessional: String = ""
    /**
     * Empty means clicking the introduction links only logs.
     */
    private var professionalIntroduceUrl: String = ""

    /**
     * The list is loaded without pull-to-refresh and without the loading indicator.
     */
    init {
        setPullRefresh(false)
        setShowLoading(false)
    }

    /**
     * 构建版本信息ItemView
     */
    fun buildVersionItem(versionWording: CharSequence, trialWording: String): BaseCellData {
        // Left label of the version row, built with zero margins and without font padding so its
        // height is set by the cell padding and the minimum height.
        val midText1Data = ButtonOptions(
            text = versionWording,
            textSize = 17,
            margin = zeroRect,
            padding = emptyRect
        ).config {
            includeFontPadding = false
        }

        // 专业版增加icon图标
        if (freeMeetingVersion) {
            // When freeMeetingVersion is true, the label gets bold text and a 16dp square icon to
            // its right; if the drawable cannot be loaded, only the bold style applies.
            midText1Data.config {
                //添加icon
                val professionIcon = WwUtil.getDrawableSafe(DrawableRes.professionalIcon)
                if (professionIcon != null) {
                    professionIcon.setBounds(0, 0, spacing16, spacing16)
                    setCompoundDrawables(null, null, professionIcon, null)
                    compoundDrawablePadding = spacing8
                }

                //字体加粗
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }

        // Trial badge placed 6dp after the version label; it is used only when trialWording is
        // non-empty.
        val rightTextData = ButtonOptions(
            text = trialWording,
            textSize = 13,
            textColor = WwUtil.getColorFallback(ColorRes.trialText),
            margin = zeroRect,
            padding = Rect(spacing6, 0, 0, 0)
        )


        // Three outcomes: a non-empty trialWording gives the trial cell id with the badge;
        // otherwise the version cell id is used with the optional link. When freeMeetingVersion is
        // false, the link is pushed to the end edge. For example, trialWording "" and
        // knowProfessional "X" with freeMeetingVersion false give a right-aligned "X" link.
        val finalCellData = if(trialWording.length > 0) {
            MultiTextPackedCellData(
                dataId = "meeting-profile-version-trial",
                text1Data = midText1Data,
                text2Data = rightTextData
            )
        } else {
            // Null when freeMeetingVersion is true or knowProfessional is empty; the cell is then
            // built without a second text.
            val versionRightTextData = getVersionItemRightTextData()
            if (freeMeetingVersion) {
                MultiTextPackedCellData(
                    dataId = "meeting-profile-version",
                    text1Data = midText1Data,
                    text2Data = versionRightTextData
                )
            } else {
                // The safe call keeps a null link as null instead of styling it.
                MultiTextPackedCellData(
                    dataId = "meeting-profile-version",
                    text1Data = midText1Data,
                    text2Data = versionRightTextData?.config {
                        gravity = Gravity.END
                    }
                )
            }
        }

        // The 8dp top margin separates the version row from the header cells above it.
        finalCellData.cellViewData.run {
            setBackgroundColor(WwUtil.getColorFallback(ColorRes.cellBackground))
            setPadding(Rect(spacing16, 0, spacing16, 0))
            setMargin(Rect(0, spacing8, 0, 0))
        }

        // A 50dp minimum height, plus a divider inset 16dp on both sides.
        return finalCellData.withMinHeight(spacing50).withDivider(
            RecyclerDivider.createWithMargins(
                spacing16,
                spacing16,
                WwUtil.getColorFallback(ColorRes.divider)
            )
        )
    }

    /**
     * Builds the tappable link that sits beside the version label, or returns null.
     */
    fun getVersionItemRightTextData(): ButtonOptions? {
        var rightTextData: ButtonOptions? = null
        // The link needs both conditions: freeMeetingVersion false and a non-empty
        // knowProfessional from the latest response.
        if (!freeMeetingVersion && knowProfessional.length > 0) {
            rightTextData = ButtonOptions(
                text = knowProfessional,
                textSize = 13,
                textColor = WwUtil.getColorFallback(ColorRes.linkText),
                margin = Rect(spacing10, spacing4, spacing8, spacing4),
                padding = Rect(spacing8, 0, 0, 0),
                leftDrawable = WwUtil.getDrawableSafe(DrawableRes.linkBackground),
                leftTouchListener = View.OnClickListener {
                    openProfessionalIntroduce()
                },
                maxLine = 1,
                ellipsize = TextUtils.TruncateAt.END
            ).config {
                // Adds a 6x10dp right arrow tinted in the link colour; it is skipped if the
                // drawable cannot be loaded.
                val arrow = DrawableUtils.tint(
                    WwUtil.getDrawableSafe(DrawableRes.arrowRight),
                    WwUtil.getColorFallback(ColorRes.linkText)
                )
                if (arrow != null) {
                    arrow.setBounds(0, 0, spacing6, spacing10)
                    setCompoundDrawables(null, null, arrow, null)
                    compoundDrawablePadding = spacing4
                }
            }
        }
        return rightTextData
    }

    /**
     * 构建详情入口
     */
    fun buildDetailLinkCell(wording: CharSequence): MultiTextPackedCellData {
        val leftTextData = ButtonOptions(
            text = wording,
            textSize = 17,
            margin = zeroRect,
            padding = emptyRect
        )

        // Chevron tinted with the arrow colour; it goes in the right slot as an image rather than
        // as text.
        val icon = DrawableUtils.tint(
            WwUtil.getDrawableSafe(DrawableRes.arrowRight),
            WwUtil.getColorFallback(ColorRes.arrowTint)
        )
        val rightImageData = DrawableParam(
            leftDrawable = icon,
            margin = zeroRect,
            padding = emptyRect
        )

        // The fixed data id means at most one such cell is expected per list; the caller attaches
        // the click handler.
        val item = MultiTextPackedCellData(
            dataId = "meeting-profile-view-h5",
            text1Data = leftTextData,
            right = rightImageData
        )

        item.cellViewData.run {
            setBackgroundColor(WwUtil.getColorFallback(ColorRes.cellBackground))
            setPadding(Rect(spacing16, spacing13, spacing16, spacing13))
        }

        return item
    }

    /**
     * 构建一项
     **/
    fun buildMaxLimitCell(
        wording: CharSequence,
        count: CharSequence,
        dataId: String,
    ): MultiTextCellData {

        // Two-column row: the label on the left and the value on the right in the secondary
        // colour, both 17sp.
        val leftTextData = ButtonOptions(
            text = wording,
            textSize = 17,
            margin = zeroRect,
            padding = emptyRect
        )

        val rightTextData = ButtonOptions(
            text = count,
            textSize = 17,
            textColor = WwUtil.getColorFallback(ColorRes.secondaryText),
            margin = zeroRect,
            padding = emptyRect
        )

        // The caller passes the dataId, so each limit row stays distinct even though the layout is
        // shared.
        val singleCell = MultiTextCellData(
            dataId = dataId,
            text1Data = leftTextData,
            text2Data = rightTextData
        )

        singleCell.cellViewData.run {
            setBackgroundColor(WwUtil.getColorFallback(ColorRes.cellBackground))
            setPadding(Rect(spacing16, spacing13, spacing16, spacing13))
        }

        return singleCell
    }

    /**
     * Static part of the list: the header with the icon and title, and the footer text; the data
     * sources supply the rows in between.
     */
    override fun buildCellDataList(): List<CellData> {
        // Reads freeMeetingVersion when this runs, so the footer matches the latest settings
        // response only if the list is rebuilt after that response.
        val footerText = if (freeMeetingVersion) {
            WwUtil.getStringRes(StringRes.footerProfessional)
        } else {
            WwUtil.getStringRes(StringRes.footerBasic)
        }

        // 64dp square meeting icon, converted to pixels here.
        val leftImgData = ListItemData(
            imageRes = DrawableRes.meetingProfileIcon,
            isSquare = true,
            width = 64.dpToPx(),
            height = 64.dpToPx(),
            margin = emptyRect
        )

        val rightTextData = ButtonOptions(
            text = WwUtil.getStringRes(StringRes.profileTitle),
            textSize = 18,
            textColor = WwUtil.getColorFallback(ColorRes.primaryText),
            textStyle = TextStyleRes.title,
            margin = zeroRect,
            padding = Rect(spacing16, 0, 0, 0)
        )

        val iconItem = PhotoTextCellData(
            dataId = "meeting-profile-icon",
            leftImageData = leftImgData,
            rightTextData = rightTextData
        ).withDefaultStyle()

        iconItem.cellViewData.run {
            setBackgroundColor(WwUtil.getColorFallback(ColorRes.cellBackground))
            setPadding(Rect(spacing16, spacing14, spacing16, spacing14))
        }

        // The footer margins give 16dp on each side and 20dp below the text.
        val footerItem = TextCellData(
            ButtonOptions(
                text = footerText,
                textSize = 15,
                textColor = WwUtil.getColorFallback(ColorRes.secondaryText),
                margin = Rect(spacing16, 0, spacing16, spacing20),
                padding = emptyRect
            )
        )
        footerItem.cellViewData.setBackgroundColor(WwUtil.getColorFallback(ColorRes.cellBackground))

        // Only the header and footer are returned; they share the default cell background.
        return mutableListOf(iconItem, footerItem)
    }

    /**
     * Two sources are returned in this order: meeting settings first, then app detail.
     */
    override fun initDataSrcList(): List<IDataSrc<*, *>> {
        // Fetches the meeting settings through requestHelper and turns one response into the
        // version, limit, recording and link rows.
        val settingsDataSrc = object : DataSrc<TencentMeetingProtocol.GetTmMeetingSettingsReq,
                TencentMeetingProtocol.GetTmMeetingSettingsRsp>(requestHelper::getMeetingSettings) {
            // Auto-loading is off, so this request runs only when something else triggers it.
            init {
                setAutoLoad(false)
            }

            override fun buildCellList(data: TencentMeetingProtocol.GetTmMeetingSettingsRsp): List<CellData> {
                // Stored first, so the report made from openProfessionalIntroduce uses this
                // response.
                setSettingsRsp(data)

                // A missing versionType reads as 0, and an index outside the enum's range falls
                // back to Basic, so an unknown version shows as basic.
                val businessVersionType =
                    BusinessVersionType.values()
                        .getOrNull(data.businessVersionInfo?.versionType ?: 0)
                        ?: BusinessVersionType.Basic

                val service = MeetingPluginService.getService()
                // Must be assigned before buildVersionItem and the isFreeMeetingVersion checks
                // below, since they all read this field.
                freeMeetingVersion =
                    !(service?.isFreeMeetingVersion(data) ?: true)
                // Missing business info makes each of these counts 0.
                val inmeeting_limit = data.businessVersionInfo?.inmeetingLimit ?: 0
                val cloud_rec_capacity = data.businessVersionInfo?.cloudRecordCapacity ?: 0
                val cloud_rec_used = data.businessVersionInfo?.cloudRecordUsed ?: 0

                // These setters must run before buildVersionItem, which reads knowProfessional
                // through getVersionItemRightTextData.
                setProfessionalIntroduceRemind(data.businessVersionInfo?.professionalIntroduceRemind ?: "")
                setKnowProfessional(data.businessVersionInfo?.knowProfessional ?: "")
                setProfessionalIntroduceUrl(data.businessVersionInfo?.professionalIntroduceUrl ?: "")

                // Professional and FreeTrial share one label; FreeTrial adds the separate trial
                // badge instead.
                val versionWording = when (businessVersionType) {
                    BusinessVersionType.Basic -> {
                        WwUtil.getStringRes(StringRes.versionBasic)
                    }
                    BusinessVersionType.Professional,
                    BusinessVersionType.FreeTrial -> {
                        WwUtil.getStringRes(StringRes.versionProfessional)
                    }
                }

                // An empty string tells buildVersionItem to use the non-trial layout.
                val trialWording =
                    if (businessVersionType == BusinessVersionType.FreeTrial) {
                        WwUtil.getStringRes(StringRes.versionFreeTrial)
                    } else {
                        ""
                    }
                val inMeetingLimitWording =
                    WwUtil.formatStringRes(
                        StringRes.inMeetingLimit, inmeeting_limit.toString()
                    )

                // If freeMeetingVersion is true and the capacity is 0, admins with usage see the
                // used-only text and everyone else sees the no-recording text. Example: capacity
                // 0, used 30, admin gives cloudRecordUsed with "30"; used 0 gives cloudRecordNone.
                val cloudRecordCapacityWording = if (isFreeMeetingVersion() && cloud_rec_capacity == 0) {
                    if (isEnterpriseAdmin()) {
                        if (cloud_rec_used > 0) {
                            WwUtil.formatStringRes(
                                StringRes.cloudRecordUsed, cloud_rec_used.toString()
                            )
                        } else {
                            WwUtil.getStringRes(StringRes.cloudRecordNone)
                        }
                    } else {
                        WwUtil.getStringRes(StringRes.cloudRecordNone)
                    }
                } else {
                    // Otherwise admins with usage see capacity and usage, e.g. capacity 100, used
                    // 20 gives cloudRecordCapacityUsed with "100" and "20"; non-admins, or admins
                    // with no usage, see only the capacity.
                    if (isEnterpriseAdmin()) {
                        // 已使用时长文案
                        if (cloud_rec_used > 0) {
                            WwUtil.formatStringRes(
                                StringRes.cloudRecordCapacityUsed,
                                cloud_rec_capacity.toString(),
                                cloud_rec_used.toString()
                            )
                        } else {
                            WwUtil.formatStringRes(
                                StringRes.cloudRecordCapacity,
                                cloud_rec_capacity.toString()
                            )
                        }
                    } else {
                        WwUtil.formatStringRes(
                            StringRes.cloudRecordCapacity,
                            cloud_rec_capacity.toString()
                        )
                    }
                }

                // Rows are added in display order: version, in-meeting limit, the optional
                // concurrency limit, recording capacity, and the optional detail link.
                val cellList = LinkedList<CellData>()

                /**
                 *  版本信息:
                 *  基础版、专业版
                 */
                cellList.add(buildVersionItem(versionWording, trialWording))

                /**
                 * 会中人数上限
                 * */
                cellList.add(
                    buildMaxLimitCell(
                        wording = WwUtil.getStringRes(StringRes.inMeetingLimitTitle),
                        count = inMeetingLimitWording,
                        "meeting-profile-max-limit"
                    ).withDefaultStyle()
                        .withDivider(
                            RecyclerDivider.createWithMargins(
                                spacing16, spacing16, WwUtil.getColorFallback(
                                    ColorRes.divider
                                )
                            )
                        )
                )

                // When freeMeetingVersion is false, the rows use the enterprise recording title
                // and may include the concurrency limit.
                if (!isFreeMeetingVersion()) {
                    /**
                     *  同时参加会议数上限
                     */
                    val limit = data.txmeetingConcurrencyInfo?.meetingConcurrentLimit ?: 0
                    WwLog.i(TAG, "limit", limit)
                    // A limit of 0, including a missing concurrency block, hides the row
                    // completely.
                    if (limit > 0) {
                        cellList.add(
                            buildMaxLimitCell(
                                wording = WwUtil.getStringRes(StringRes.concurrentLimitTitle),
                                count = WwUtil.formatStringRes(
                                    StringRes.concurrentLimit, limit
                                ),
                                "meeting-profile-max-concurrent-limit"
                            )
                        )
                    }

                    /**
                     * 企业云录制容量
                     */
                    cellList.add(
                        buildMaxLimitCell(
                            wording = WwUtil.getStringRes(StringRes.corpCloudRecordCapacityTitle),
                            count = cloudRecordCapacityWording,
                            "meeting-profile-record-capacity"
                        ).withDefaultStyle()
                    )

                } else {
                    /**
                     * 云录制容量
                     */
                    cellList.add(
                        buildMaxLimitCell(
                            wording = WwUtil.getStringRes(StringRes.cloudRecordCapacityTitle),
                            count = cloudRecordCapacityWording,
                            "meeting-profile-record-capacity"
                        ).withDefaultStyle()
                    )
                }

                // The detail link appears only when freeMeetingVersion is true; in the other case
                // the version row carries the link.
                if (isFreeMeetingVersion()) {
                    /**
                     * 专业版高级会议功能介绍链接入口
                     * */
                    val detailLinkCell = buildDetailLinkCell(WwUtil.getStringRes(StringRes.viewDetailH5Title))
                        .withDivider(
                            RecyclerDivider.createStartWithMargins(
                                spacing16,
                                spacing16,
                                WwUtil.getColorFallback(
                                    ColorRes.divider
                                )
                            )
                        )
                    // Same target as the version-row link, so an empty introduction URL makes this
                    // tap only log.
                    detailLinkCell.setOnClick {
                        openProfessionalIntroduce()
                    }
                    cellList.add(detailLinkCell)
                }
                // Returns an immutable copy of the linked list.
                return cellList.toList()
            }

            // The request carries no fields; the arguments bundle is ignored.
            override fun createRequest(arguments: Bundle?): TencentMeetingProtocol.GetTmMeetingSettingsReq {
                return TencentMeetingProtocol.GetTmMeetingSettingsReq()
            }
        }

        // Loads app detail through listLoader; at most one cell comes out, and only for admins.
        val appDataSrc = object : DataSrc<AppDetailRequest, AppDetailResponse>(listLoader::getAppDetail) {
            init {
                setAutoLoad(false)
            }

            override fun buildCellList(data: AppDetailResponse): List<CellData> {
                val cells = ArrayList<CellData>()
                val profileParam = getProfileParam()
                // Both the fromPage value of 1 and the current admin status are required;
                // otherwise an empty list is returned.
                if (profileParam?.fromPage == 1
                    && AccountManager.getInstance().isCurrentUserEnterpriseAdmin()) {

                    /**
                     * 应用开启状态入口
                     * */
                    val appEntryCell = TextCellData(
                        ButtonOptions(
                            text = WwUtil.getStringRes(
                                if (data.appDetail?.appOpen == true) {
                                    StringRes.appOpened
                                } else {
                                    StringRes.appNotOpened
                                }
                            ),
                            textColor =  WwUtil.getColorFallback(
                                if(data.appDetail?.appOpen == true) {
                                    ColorRes.appOpenedText
                                } else {
                                    ColorRes.appClosedText
                                }
                            ),
                            textSize =  16,
                            gravity =  Gravity.CENTER,
                            margin =  Rect(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx()),
                            padding =  Rect(0, 8.dpToPx(), 0, 0),
                            backgroundColor =  WwUtil.getColorFallback(ColorRes.cellBackground)
                        )
                    ).apply {
                        // The tag is the "opened" string resource whatever the app state is, while
                        // the text and colour switch on appOpen; a tap only logs the state.
                        withTag(StringRes.appOpened)
                        withDefaultStyle()
                        setOnClick {
                            // 点击时记录应用开启状态
                            WwLog.i(TAG, "app entry click", data.appDetail?.appOpen)
                        }
                    }
                    cells.add(appEntryCell)
                }
                return cells.toList()
            }

            override fun createRequest(arguments: Bundle?): AppDetailRequest {
                // The request is built with the same fixed numeric argument on every load.
                return AppDetailRequest(10085L)
            }
        }

        // The settings rows come before the app-status cell in this list.
        return listOf(settingsDataSrc, appDataSrc)
    }

    /**
     * Runs the base setup first, then reads the arguments that the app-detail source and the
     * reports depend on.
     */
    override fun onInit() {
        super.onInit()
        // Any exception while reading the parcelable leaves profileParam null instead of failing
        // the screen.
        profileParam = try {
            arguments.getParcelable<TencentMeetingProfileParam>("param")
        } catch (ignored: Exception) {
            null
        }
        // Gives the report a response to use before the first settings load replaces it.
        settingsRsp = profileParam?.settingsRsp
        setFragmentStyle(ListFragmentStyle.defaultStyle)

        topBar.setTopBarData(
            ListTopBarData.create(
                "", 2
            ).configure { }
        )

        topBar.setBackgroundColor(
            WwUtil.getColorFallback(ColorRes.topBarBackground)
        )
        // Sampled once here; a change in admin status during the screen's life is not reflected in
        // this field.
        enterpriseAdmin = AccountManager.getInstance().isCurrentUserEnterpriseAdmin()
    }

    /**
     * Opens the introduction page in the in-app web view, titled with the introduction string.
     */
    fun openProfessionalIntroduce() {
        val url = if (professionalIntroduceUrl.isNotEmpty()) {
            professionalIntroduceUrl
        } else {
            null
        }
        // The report is sent only when a URL exists, with admin status passed as 1 or 0.
        if (url != null) {
            MeetingEditionReport.reportOpenDesc(
                settingsRsp, ReportType.OpenDescH5,
                if (isEnterpriseAdmin()) 1 else 0
            )
            UrlRouter.open(
                WwUtil.getTopActivity(),
                JsWebLauncher.Builder().apply {
                    title = WwUtil.getStringRes(StringRes.professionalIntroduceTitle)
                    this.url = url
                })
        } else {
            // With no URL, nothing opens and nothing is reported.
            WwLog.i(TAG, "professional_introduce_url is empty")
        }
    }

    companion object {
        private const val TAG = "MeetingProfileOldViewModel"
    }

    fun isEnterpriseAdmin(): Boolean {
        return enterpriseAdmin
    }

    /**
     * Returns the negated service answer stored by the latest settings response, and false before
     * any response.
     */
    fun isFreeMeetingVersion(): Boolean {
        return freeMeetingVersion
    }

    fun setKnowProfessional(number: String) {
        knowProfessional = number
    }
    fun setFreeMeetingVersion(version: Boolean) {
        freeMeetingVersion = version
    }

    fun setProfessionalIntroduceRemind(text: String) {
        professionalIntroduceRemind = text
    }

    fun setProfessionalIntroduceUrl(url: String) {
        professionalIntroduceUrl = url
    }

    fun getProfileParam(): TencentMeetingProfileParam? {
        return profileParam
    }

    /**
     * Accepts null, which would send the next report without a settings response.
     */
    fun setSettingsRsp(rsp: TencentMeetingProtocol.GetTmMeetingSettingsRsp?) {
        settingsRsp = rsp
    }

    /**
     * One Rect instance is held for each of these names and is passed to many cells.
     */
    private val zeroRect = Rect(0, 0, 0, 0)
    private val emptyRect = Rect(0, 0, 0, 0)

    /**
     * Pixel values are computed when the view model is constructed.
     */
    private val spacing2 = 2.dpToPx()
    private val spacing4 = 4.dpToPx()
    private val spacing5 = 5.dpToPx()
    private val spacing6 = 6.dpToPx()
    private val spacing8 = 8.dpToPx()
    private val spacing10 = 10.dpToPx()
    private val spacing12 = 12.dpToPx()
    private val spacing13 = 13.dpToPx()
    private val spacing14 = 14.dpToPx()
    private val spacing16 = 16.dpToPx()

    private val spacing19 = 19.dpToPx()
    private val spacing20 = 20.dpToPx()
    private val spacing22 = 22.dpToPx()
    private val spacing50 = 50.dpToPx()
}
