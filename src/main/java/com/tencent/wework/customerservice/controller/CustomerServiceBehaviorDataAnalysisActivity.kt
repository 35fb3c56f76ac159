package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.wecomponent.MK
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.WwWebView
import com.tencent.wework.common.web.IJsonData
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.customerservice.model.BeHaviorDate
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.utils.VidConverter
import unnamed.AccountManager3 as AccountServices
import unnamed.ClickFilter
import unnamed.CorpManager
import unnamed.CurrentAccount
import unnamed.DrawableRes6
import unnamed.JsBridge
import unnamed.LayoutIds7
import unnamed.StringReplacer
import unnamed.StringRes9
import unnamed.ThreadUtil
import unnamed.TimeFormatUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds
import unnamed.WwLog
import unnamed.loadTemplate
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

class CustomerServiceBehaviorDataAnalysisActivity : CustomerServiceBehaviorDataAnalysisBaseActivity() {
    /**
     * Each assignment, even of the same value, pushes the string into the page at once.
     */
    var initData: String by Delegates.observable("") { _, _, newValue ->
        notifyClientData(newValue)
    }
    /**
     * Assigned from the response observer and pushed at once, even if the page has not rendered
     * yet; firstWebRender and onWebPageReady send it again later, so data fetched early is not
     * lost.
     */
    var updateData: String by Delegates.observable("") { _, _, newValue ->
        notifyClientData(newValue)
    }
    /**
     * Set true on every onPageFinished, and the observer fires each time, so each finished load
     * re-sends the latest updateData. It also decides whether loadData shows a progress dialog and
     * whether a reconnect refetches.
     */
    var firstWebRender: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            notifyClientData(updateData)
        }
    }
    /**
     * Filled from the "rankSwitch" intent extra in onCreate; before that it is false.
     */
    var rankSwitch = false
        private set

    lateinit var topbar: TopBarView
    lateinit var webview_with_api: WwWebView

    /**
     * Fixed at construction and then mutated in place by the filters; sync reads its fields when
     * it runs.
     */
    val request: CSBDataAnalysisRequest
    init {
        // Enterprise admins query the whole corp by corpId with selectAll left true. Group owners
        // who pass the hasDefaultGroupRight(256) check query their admin group. Everyone else
        // queries only their own vid with selectAll false, under the admin group id if the right
        // check passes, else 0.
        request = if (MK.service(IAccount::class.java).isCurrentUserEnterpriseAdmin) {
            CSBDataAnalysisRequest(MK.service(IAccount::class.java).corpId)
        } else if (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() && EnterpriseCustomerManageEngine.hasDefaultGroupRight(256)) {
            CSBDataAnalysisRequest(EnterpriseCustomerManageEngine.getDefaultOwnerAdminGroupId())
        } else {
            val gropid = if (EnterpriseCustomerManageEngine.hasDefaultGroupRight(256)) {
                EnterpriseCustomerManageEngine.getDefaultOwnerAdminGroupId()
            } else {
                0L
            }
            CSBDataAnalysisRequest(gropid, DataType.DEFAULT, longArrayOf(CurrentAccount.getVid()), null, false)
        }
        // These labels are copied into filterInfo of every response, so they must be refreshed
        // whenever the member filter changes (see onMemberSelected).
        request.partyNameT = getMemberFilterStr()
        request.partyNameHiglightT = getHighLightMemberFilter()
    }

    /**
     * A null assignment is ignored, so the page keeps its last data.
     */
    var response: CSBDataAnalysisResponse? by Delegates.observable<CSBDataAnalysisResponse?>(null) { _, _, newValue ->
        if (newValue != null) {
            updateData = newValue.toJson()
        }
    }

    private val clickFilter = ClickFilter()
    /**
     * Keys are the values of the target query parameter. An unknown target looks up null and does
     * nothing, but the URL is still consumed.
     */
    val urlHandlers: Map<String, UrlHandler> by lazy {
        LinkedHashMap<String, UrlHandler>().apply {
            put("member_analysis_record", MemberAnalysisRecordHandler())
            put("member_analysis_filter", MemberAnalysisFilterHandler())
            put("member_analysis_filter_datePicker", DatePickerHandler())
            put("member_analysis_filter_partyPicker", PartyPickerHandler())
            put("member_analysis_service_data_introduction", ServiceDataIntroductionHandler())
            put("statistic_description", StatisticDescriptionHandler())
            put("member_analysis_set_top_rank_switch", RankSwitchHandler())
        }
    }

    /**
     * Last date the user picked by hand; reportFilterClick reports only changes against it.
     */
    private var mDate: String = "yesterday"

    /**
     * Last metric the user picked by hand, compared the same way as mDate.
     */
    private var mType: String = "chatNum"

    private val gson: Gson = Gson()

    /**
     * Lazy, so rankSwitch is captured at the first read; reading it before onCreate sets
     * rankSwitch would fix the template to false.
     */
    val tempHtmlText: String by lazy {
        loadTemplate(this, "memberAnalysis/analysis/analysis.html", rankSwitch).toString()
    }

    override fun addWebViewForeground(webviewForegroundContainer: ViewGroup) {
        LayoutInflater.from(this).inflate(LayoutIds7.analysis_web_foreground, webviewForegroundContainer, true)
    }

    /**
     * Picker times arrive in milliseconds and are stored as absolute Time seconds, which replaces
     * any literal range. filterInfo then shows a formatted range instead of a label.
     */
    override fun onTimeRangeSelected(beginTs: Long, endTs: Long) {
        request.beginTs = AnalysisDate.Time(beginTs.toSeconds())
        request.endTs = AnalysisDate.Time(endTs.toSeconds())
        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTICS_FILTER_SELECTED_DAYS, 1)
        loadData()
    }

    override fun isWebPage(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return ""
    }

    /**
     * Null lists become null arrays. selectAll is true only when both the user and party
     * selections are null or empty; picking one user gives vids=[id] and selectAll=false.
     */
    override fun onMemberSelected(
        userList: MutableList<out IContactItem>?,
        departList: MutableList<out IContactItem>?,
        userIdList: List<Long>?,
        partIdList: List<Long>?
    ) {
        request.vids = userIdList?.toLongArray()
        request.partyIds = partIdList?.toLongArray()
        request.selectAll = request.vids.isNullOrEmpty() && request.partyIds.isNullOrEmpty()
        request.partyNameT = getMemberFilterStr()
        request.partyNameHiglightT = getHighLightMemberFilter()
        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTICS_FILTER_MEMBER, 1)
        loadData()
    }

    override fun bindView() {
        super.bindView()
        topbar = getTopBar()
        webview_with_api = findViewById(ViewIds.web_view)
    }

    /**
     * Shared by the nested request and callback classes through the tag getter.
     */
    companion object {
        private var TAG = "CustomerServiceBehaviorDataAnalysisActivity"

        /**
         * Admins in corps where the rank is available ask the server for the rank switch first,
         * and the activity starts only inside that callback. The extra is true only when ret is 0
         * and enableSet is true. Every other account starts directly, so onCreate reads the
         * default false.
         */
        @JvmStatic
        fun launch(context: Activity) {
            if (AccountServices.get().isCurrentUserEnterpriseAdmin && isRankAvailable) {
                val req = WwCustomer.GetStatisticsTopRankSwitchReq()
                req.type = 1
                CustomerServiceToolService.getService().GetStatisticsTopRankSwitch(req, object : WwCustomer.GetStatisticsTopRankSwitchCallback {
                    override fun OnCallback(ret: Long, rsp: WwCustomer.GetStatisticsTopRankSwitchRsp?) {
                        val intent = Intent(context, CustomerServiceBehaviorDataAnalysisActivity::class.java)
                        intent.putExtra("rankSwitch", ret == 0L && rsp?.enableSet == true)
                        WwUtil.startActivitySimple(context, intent)
                    }

                    override fun getTag(): String = "GetStatisticsTopRankSwitch"
                })
            } else {
                WwUtil.startActivitySimple(context, Intent(context, CustomerServiceBehaviorDataAnalysisActivity::class.java))
            }
        }

        /**
         * False for government- or education-industry corps, which skips the rank lookup in
         * launch.
         */
        @JvmStatic
        val isRankAvailable: Boolean
            get() = !CorpManager.get().isCurrentCorpGovIndustry() &&
                    !CorpManager.get().isCurrentCorpEducationIndustry()

        val tag: String
            get() {
                return TAG
            }
    }

    /**
     * Auto calls report one tab category per metric group and leave mType/mDate alone; unknown
     * types report nothing. Manual calls report a metric change first, and a date change only when
     * the metric is unchanged, so switching both reports just the metric. For example, with mType
     * chatNum, a manual sendMsgNum plus week reports only SELECT_MESSAGES_SENT and then stores
     * sendMsgNum and week.
     */
    fun reportFilterClick(type: String, date: String, isAuto: Boolean) {
        if (isAuto) {
            when (type) {
                "chatNum", "sendMsgNum", "replyPer", "firstReplyTime" -> {
                    SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTIC_TAB_CONTACT_CUSTOMER, 1)
                }
                "customerIncr", "applyContactNum" -> {
                    SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTIC_TAB_ADD_CUSTOMER, 1)
                }
                "feedbackNum" -> {
                    SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTIC_TAB_LOST_CUSTOMER, 1)
                }
            }
        } else {
            if (!type.equals(mType)) {
                when (type) {
                    "chatNum" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTICS_SELECT_TOTAL_CHATS, 1)
                    }
                    "sendMsgNum" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTICS_SELECT_MESSAGES_SENT, 1)
                    }
                    "replyPer" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTICS_SELECT_CHATS_RELIED, 1)
                    }
                    "firstReplyTime" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTICS_SELECT_AVG_TIME_TO_1ST_REPLY, 1)
                    }
                    "feedbackNum" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTIC_SELECT_NEGATIVE_FEEDBACK, 1)
                    }
                    "applyContactNum" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTIC_SELECT_APPLY, 1)
                    }
                    "customerIncr" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTIC_SELECT_NEW_CUSTOMER, 1)
                    }
                }
            } else if (!date.equals(mDate)) {
                when (date) {
                    "week" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTICS_FILTER_7DAYS, 1)
                    }
                    "month" -> {
                        SS.report(SS.EmCountReportItem.BEHAVIOR_STATISTICS_FILTER_30DAYS, 1)
                    }
                }
            }
            mType = type
            mDate = date
        }
    }

    /**
     * Education-industry corps get their own title string; all others use the localized analysis
     * title.
     */
    fun initTopBarView() {
        val topBar: TopBarView = topbar
        val virtualNameHint = StringReplacer.getLocalizedString(StringRes9.analysis_title)
        val title = if (CorpManager.get().isCurrentCorpEducationIndustry()) {
            WwUtil.getStringRes(StringRes9.analysis_title_education)
        } else {
            virtualNameHint
        }
        topBar.setButton(1, DrawableRes6.icon_back, 0)
        topBar.setButton(2, 0, title)
        topBar.setOnButtonClickedListener { v: View?, buttonId: Int ->
            when (buttonId) {
                // This button re-reads the rank switch from the server; RankSwitchCallback
                // forwards the result to the page.
                8 -> {
                    val req = WwCustomer.GetStatisticsTopRankSwitchReq()
                    req.type = 1
                    CustomerServiceToolService.getService().GetStatisticsTopRankSwitch(req, RankSwitchCallback(this))
                }
                1 -> finish()
            }
        }
    }

    /**
     * True once the 3 s wait has passed while the page was still loading.
     */
    private var loadingLayerDue = false

    /**
     * Checked once, 3 s after initWebView; if the page has not finished by then the layer is
     * hidden when it finishes.
     */
    private fun hideLoadingLayer(loadingLayer: FrameLayout) {
        // If the page already rendered, hide now; otherwise leave it up and let onPageFinished
        // hide it.
        if (firstWebRender) {
            loadingLayer.visibility = View.GONE
        } else {
            loadingLayerDue = true
        }
    }

    /**
     * Runs once, 500 ms after initWebView, and shows the spinner only if the page has not rendered
     * by then.
     */
    private fun updateProgressBar(progressLoading: ProgressBar) {
        if (firstWebRender) {
            progressLoading.visibility = View.GONE
        } else {
            progressLoading.visibility = View.VISIBLE
        }
    }

    /**
     * Needs bindView to have run, since it uses the lateinit webview_with_api. The delayed lambdas
     * hold the found views until they fire.
     */
    fun initWebView() {
        findViewById<FrameLayout>(ViewIds.loading_layer)?.run {
            visibility = View.VISIBLE
            ThreadUtil.postDelayed({ hideLoadingLayer(this) }, 3_000L)
        }
        findViewById<ProgressBar>(ViewIds.loading_progress)?.run {
            ThreadUtil.postDelayed({ updateProgressBar(this) }, 500L)
        }
        webview_with_api.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                firstWebRender = true
                // Set only by hideLoadingLayer, so a page that finishes before the 3 s check
                // leaves the layer to that check.
                if (loadingLayerDue) {
                    findViewById<FrameLayout>(ViewIds.loading_layer)?.visibility = View.GONE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                url ?: return false
                if (url.startsWith("wxwork://jump?", true)) {
                    runCatching {
                        val uri = Uri.parse(url)
                        val target = uri.getQueryParameter("target")
                        urlHandlers[target]?.handle(uri.parseQueryParams())
                    }.onFailure {
                        WwLog.logWarnDev(tag, "shouldOverrideUrlLoading err:", it)
                    }
                    return true
                }
                return false
            }
        })
    }

    /**
     * Before the first render the loading layer covers the page, so the dialog is shown only
     * afterwards, with 500 and 15_000 passed to showProgress.
     */
    fun loadData() {
        if (firstWebRender) {
            showProgress(WwUtil.getStringRes(StringRes9.loading), 500, 15_000)
        }
        // sync reads request.vids when it is called, so the converted ids reach this fetch only if
        // the converter has already called back by then. The new array takes the order of the
        // map's values.
        VidConverter.convertVidsToSaas(request.vids) { saasIdMaps: Map<Long, Long> ->
            request.vids = saasIdMaps.values.toLongArray()
        }
        // On a non-zero error code sync calls only fail, which is not passed here, so response
        // keeps its previous value.
        request.sync(done = {
            dismissProgress()
            response = it
        })
    }

    /**
     * Gson serializes the nested GeneralInfo, FilterInfo and ListDataItem objects through their
     * fields; the JSON is also logged.
     */
    fun CSBDataAnalysisResponse.toJson(): String {
        val json = gson.toJson(this)
        WwLog.logWarnDev(TAG, "CSBDataAnalysisResponse json=", json)
        return json
    }

    fun notifyRankSwitch(rankSwitch: Boolean) {
        webview_with_api?.let { view ->
            val script = "javascript:JSAPI.upDataForDailyPushStatus(" + (if (rankSwitch) "1" else "0") + ")"
            JsBridge.get().executeJavaScript(view, script, null)
        }
    }

    fun notifyClientData(jsonValue: String) {
        webview_with_api?.let { view ->
            val script = "javascript:JSAPI.upDataForClient($jsonValue)"
            JsBridge.get().executeJavaScript(view, script, null)
        }
    }

    /**
     * Keeps parameter order. For a repeated name only the first value is kept, and a missing value
     * or an exception becomes "".
     */
    fun Uri.parseQueryParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        for (name in queryParameterNames) {
            val value = try {
                getQueryParameter(name)!!
            } catch (e: Throwable) {
                ""
            }
            params[name] = value
        }
        return params
    }

    /**
     * A key that is present with an empty value returns "" rather than def; for example, type=
     * then parses to DataType.DEFAULT.
     */
    fun Map<String, String>.getParamOrDefault(key: String, def: String): String {
        return try {
            this[key] ?: def
        } catch (e: Throwable) {
            def
        }
    }

    // A date literal such as "week" starts the range and the range ends with yesterday.
    fun String.parseDateRange(beginTs: AnalysisDate, endTs: AnalysisDate): Pair<AnalysisDate, AnalysisDate> {
        // If building the LiteralDate or the end time throws, neither variable changes, so the
        // caller's begin and end, such as a custom picked range, come back unchanged.
        var begin = beginTs
        var end = endTs
        try {
            val literal = AnalysisDate.LiteralDate(this)
            end = AnalysisDate.endOfYesterday()
            begin = literal
        } catch (e: Exception) {
        }
        return Pair(begin, end)
    }

    /**
     * Integer division truncates, so 1_999 ms becomes 1 s; toInt wraps if the seconds exceed
     * Int.MAX_VALUE.
     */
    fun Long.toSeconds(): Int = (this / 1000).toInt()

    fun hideEmptyLayer() {
        findViewById<RelativeLayout>(ViewIds.empty_layer)?.visibility = View.GONE
    }

    /**
     * Built fresh by sync for each fetch. The update helpers apply their lambdas to the nested
     * mutable objects, and fillListData replaces listdata with an array built index by index.
     */
    data class CSBDataAnalysisResponse(val generalInfo: GeneralInfo = GeneralInfo(),
                                       val filterInfo: FilterInfo = FilterInfo(),
                                       var listdata: Array<ListDataItem>? = null
    ) : IJsonData {
        fun updateFilterInfo(updater: FilterInfo.() -> Unit) = filterInfo.apply(updater)
        fun updateGeneralInfo(updater: GeneralInfo.() -> Unit) = generalInfo.apply(updater)
        fun fillListData(size: Int, provider: (Int) -> ListDataItem) {
            listdata = Array(size, provider)
        }
    }

    /**
     * Every event is handed to TpfEventDispatcher with this activity as the target.
     */
    override fun onTPFEvent(tpfEvent: TpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }

    /**
     * rankSwitch is read first so that anything reading tempHtmlText afterwards sees the real
     * value. loadData runs while the page is still loading; its result reaches the page through
     * the firstWebRender and onWebPageReady resends.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rankSwitch = intent.getBooleanExtra("rankSwitch", false)

        initTopBarView()
        initWebView()
        loadWebPage()
        loadData()
        hideEmptyLayer()
    }

    /**
     * Refetches on reconnect only while the page has not rendered yet.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        if (isConnected && !firstWebRender) {
            loadData()
        }
    }

    /**
     * Re-sends the latest data, which is still "" if no fetch has completed.
     */
    override fun onWebPageReady() {
        notifyClientData(updateData)
    }

    /**
     * args holds every query parameter of the jump URL, including target itself.
     */
    interface UrlHandler {
        fun handle(args: Map<String, String>)
    }

    inner class MemberAnalysisRecordHandler : UrlHandler {
        override fun handle(args: Map<String, String>) {
            WwLog.logWarnDev(tag, "MemberAnalysisRecordHandler start.")
            showList()
        }
    }

    inner class MemberAnalysisFilterHandler : UrlHandler {
        override fun handle(args: Map<String, String>) {
            WwLog.logWarnDev(tag, "MemberAnalysisFilterHandler start.")
            // Missing parameters fall back to chatNum and yesterday. The type is normalised before
            // reporting, so an unknown type is reported as applyContactNum. The report runs before
            // dataType changes so it compares against the previous mType. For example,
            // type=replyPer&date=month sets REPLY and the range from LiteralDate("month") to the
            // end of yesterday.
            val type = args.getParamOrDefault("type", "chatNum")
            val date = args.getParamOrDefault("date", "yesterday")
            reportFilterClick(type.parseDataType().str, date, false)
            request.dataType = type.parseDataType()
            val (beginTs, endTs) = date.parseDateRange(request.beginTs, request.endTs)
            request.beginTs = beginTs
            request.endTs = endTs
            loadData()
        }
    }

    inner class DatePickerHandler : UrlHandler {
        override fun handle(args: Map<String, String>) {
            WwLog.logWarnDev(tag, "DatePickerHandler start.")
            // Opens the date picker through mPresenter.
            mPresenter.openDatePicker()
        }
    }

    inner class PartyPickerHandler : UrlHandler {
        override fun handle(args: Map<String, String>) {
            WwLog.logWarnDev(tag, "MemberAnalysisFilterPartyHandler start.")
            // Opens the party picker through mPresenter, passing 0.
            mPresenter.openPartyPicker2(0)
        }
    }

    inner class ServiceDataIntroductionHandler : UrlHandler {
        override fun handle(args: Map<String, String>) {
            // Only logs; no other action.
            WwLog.logWarnDev(tag, "ServiceDataIntroductionHandler start.")
        }
    }

    inner class StatisticDescriptionHandler : UrlHandler {
        override fun handle(args: Map<String, String>) {
            // Only logs; no other action.
            WwLog.logWarnDev(tag, "StatisticDescriptionHandler start.")
        }
    }

    inner class RankSwitchHandler : UrlHandler {
        override fun handle(args: Map<String, String>) {
            WwLog.logWarnDev(tag, "RankSwitchHandler start.")
            // Only "1" counts as on; a missing or any other value sends 0 back to the page.
            notifyRankSwitch(args.getParamOrDefault("switch", "0") == "1")
        }
    }

    /**
     * Passes the fetched top-rank switch on to the page.
     */
    private class RankSwitchCallback constructor(activity: CustomerServiceBehaviorDataAnalysisActivity) : WwCustomer.GetStatisticsTopRankSwitchCallback {
        /**
         * The activity is held weakly so a late server reply does not keep it alive; if it has
         * been collected, the reply is dropped.
         */
        private val activityWeakRef = WeakReference(activity)

        override fun getTag(): String = TAG

        /**
         * Only ret 0 updates the page, and a null response is treated as switched off.
         */
        override fun OnCallback(ret: Long, resp: WwCustomer.GetStatisticsTopRankSwitchRsp?) {
            activityWeakRef.get()?.run {
                WwLog.logInfo(tag, "get rank setting, ret=$ret")
                if (ret == 0L) {
                    notifyRankSwitch(resp?.enableSet ?: false)
                }
            }
        }

    }

    /**
     * Dates default to the literal yesterday, ending at the last second of yesterday. groupId is
     * fixed; the filter fields are changed in place by the activity.
     */
    data class CSBDataAnalysisRequest(val groupId: Long,
                                      var dataType: DataType = DataType.DEFAULT,
                                      var vids: LongArray? = null,
                                      var partyIds: LongArray? = null,
                                      var selectAll: Boolean = true,
                                      var beginTs: AnalysisDate = AnalysisDate.yesterday(),
                                      var endTs: AnalysisDate = AnalysisDate.endOfYesterday(),
                                      var partyNameT: String = "",
                                      var partyNameHiglightT: String = "false") {

        /**
         * The callback reads dataType, dates and labels from this request when it fires, so
         * changes made between the call and the reply appear in the response. A missing
         * generalData leaves every total at zero.
         */
        fun sync(done: (CSBDataAnalysisResponse) -> Unit, fail: ((Int) -> Unit)? = null) {
            WwLog.logInfo(tag, "sync ts [begin, end]=", TimeFormatUtil.formatTime(System.currentTimeMillis()),
                TimeFormatUtil.formatTime(beginTs.seconds * 1000L), TimeFormatUtil.formatTime(endTs.seconds * 1000L))
            val request = this
            EnterpriseCustomerManageEngine.getInstance().getBehaviorData(groupId,
                vids, partyIds, selectAll,
                beginTs.seconds, endTs.seconds) { errorCode: Int,
                                                    generalData: WwCustomer.BehaviorDataItem?,
                                                    listData: WwCustomer.BehaviorDataTimeItemList? ->
                if (errorCode != 0) {
                    fail?.invoke(errorCode)
                    return@getBehaviorData
                }
                val response = CSBDataAnalysisResponse()
                response.updateGeneralInfo {
                    if (generalData != null) {
                        chatNum = generalData.chatNum
                        sendMsgNum = generalData.sendMsgNum
                        replyPer = generalData.replyPer
                        firstReplyTime = generalData.firstReplyTime
                        feedbackNum = generalData.feedbackNum
                        applyContactNum = generalData.applyContactNum
                        customerIncr = generalData.customerIncr
                        hongbao_cnt = generalData.hongbao_cnt
                        hongbao_money = generalData.hongbao_money
                    }
                }
                response.updateFilterInfo {
                    type = request.dataType.str
                    date = request.beginTs.formatRange(request.endTs)
                    partyName = request.partyNameT
                    partyNameHiglight = request.partyNameHiglightT
                }
                // A null listData gives size 0, so the !! below is reached only when listData and
                // its items exist.
                response.fillListData(listData?.items?.size ?: 0) { index ->
                    val item = listData!!.items[index]
                    // Picks the per-day value for the selected metric. Only DEFAULT reaches else,
                    // and it gets applyContactNum, the same as APPLYCONTACTNUM.
                    ListDataItem(item.time, when (request.dataType) {
                        DataType.CHAT -> item.chatNum
                        DataType.SEND_MSG -> item.sendMsgNum
                        DataType.REPLY -> item.replyPer
                        DataType.FIRST_REPLY -> item.firstReplyTime
                        DataType.FEEDBACK -> item.feedbackNum
                        DataType.APPLYCONTACTNUM -> item.applyContactNum
                        DataType.CUSTOMERINCR -> item.customerIncr
                        DataType.HONGBAO_CNT -> item.hongbao_cnt
                        DataType.HONGBAO_MONEY -> item.hongbao_money
                        else -> item.applyContactNum
                    })
                }
                done.invoke(response)
            }
        }
    }

    /**
     * Carried to the page as the active filter: type is the DataType string and date is the
     * display text built by formatRange.
     */
    data class FilterInfo constructor(
        var type: String = "",
        var date: String = "",
        var partyName: String = "",
        var partyNameHiglight: String = "false",
    ) : IJsonData

    /**
     * A date is either an absolute Time in seconds or a named LiteralDate resolved by
     * BeHaviorDate; both give seconds and display text.
     */
    sealed class AnalysisDate {
        companion object Companion {
            fun yesterday(): LiteralDate {
                return LiteralDate("yesterday")
            }

            fun endOfYesterday(): Time {
                // Adds one day minus one second to yesterday's begin, so begin B gives B+86399,
                // the last second of that day.
                return Time((yesterday().seconds + 86400L - 1L).toInt())
            }
        }

        /**
         * Neither subclass uses this 0; both override it.
         */
        open val seconds: Int
            get() = 0

        /**
         * When both ends fall in the current year, each end's toString is joined with "-" (M.d-M.d
         * for Time). Otherwise both ends are formatted from seconds as yy.M.d.
         */
        open infix fun formatRange(endTs: AnalysisDate): String {
            val startTimestamp = this.seconds * 1000L
            val endTimestamp = endTs.seconds * 1000L
            return if (TimeFormatUtil.isThisYear(startTimestamp) && TimeFormatUtil.isThisYear(endTimestamp))
                "$this-$endTs"
            else
                StringUtil.formatDate("yy.M.d", startTimestamp) + "-" + StringUtil.formatDate("yy.M.d", endTimestamp)
        }

        class Time(val ts: Int) : AnalysisDate() {
            /**
             * Computed once, so the this-year check is made at the first toString.
             */
            val _str: String by lazy {
                val timestamp = ts * 1000L
                if (TimeFormatUtil.isThisYear(timestamp)) {
                    StringUtil.formatDate("M.d", timestamp)
                } else {
                    StringUtil.formatDate("yy.M.d", timestamp)
                }
            }

            override val seconds: Int
                get() = ts

            override fun toString(): String {
                return _str
            }
        }

        class LiteralDate(val literal: String) : AnalysisDate() {
            /**
             * Built in the constructor, so a literal BeHaviorDate cannot handle fails at
             * construction; parseDateRange relies on that to keep the old range.
             */
            val _date = BeHaviorDate(literal)

            override fun toString(): String {
                return _date.str
            }

            override val seconds: Int
                get() = _date.beginTime

            /**
             * A literal range shows only its own label and ignores endTs.
             */
            override infix fun formatRange(endTs: AnalysisDate): String {
                return this@LiteralDate.toString()
            }
        }
    }

    /**
     * Totals copied field by field from BehaviorDataItem; replyPer is a Double and hongbao_money a
     * Long.
     */
    data class GeneralInfo constructor(var chatNum: Int = 0,
                                       var sendMsgNum: Int = 0,
                                       var replyPer: Double = 0.0,
                                       var firstReplyTime: Int = 0,
                                       var feedbackNum: Int = 0,
                                       var applyContactNum: Int = 0,
                                       var customerIncr: Int = 0,
                                       var hongbao_cnt: Int = 0,
                                       var hongbao_money: Long = 0) : IJsonData

    /**
     * total is a Number because the chosen metric may be an Int, Double or Long. Gson reads the
     * private fields directly.
     */
    data class ListDataItem constructor(private val date: Int,
                                        private val total: Number) : IJsonData

    /**
     * The first match in declaration order wins, so "applyContactNum" yields DEFAULT, not
     * APPLYCONTACTNUM; any unknown string also yields DEFAULT.
     */
    fun String.parseDataType(): DataType =
        DataType.values().firstOrNull { this == it.str } ?: DataType.DEFAULT

    /**
     * str is both the type key sent by the page and the value written to filterInfo.type.
     */
    enum class DataType(val str: String) {
        DEFAULT("applyContactNum"),
        CHAT("chatNum"),
        SEND_MSG("sendMsgNum"),
        REPLY("replyPer"),
        FIRST_REPLY("firstReplyTime"),
        FEEDBACK("feedbackNum"),
        APPLYCONTACTNUM("applyContactNum"),
        CUSTOMERINCR("customerIncr"),
        HONGBAO_CNT("hongbao_cnt"),
        HONGBAO_MONEY("hongbao_money"),
    }
}
